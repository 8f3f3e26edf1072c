/*
 * Runs the practical videos screen. On resume it shows the repository's sections and follows
 * download states, and on pause it drops that subscription. Tapping a locked clip opens the
 * upgrade screen. An unlocked clip plays when its pack path is known; otherwise the pack download
 * starts and the user is told to wait.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable

internal class PracticalVideosPresenter(
    private val view: PracticalVideosContract.View,
    navigator: Navigator,
    private val practicalVideosRepo: PracticalVideosRepo
) : HeaderPresenter(navigator), PracticalVideosContract.Presenter {

    private var disposable = CompositeDisposable()

    override fun onResume() {
        view.showVideos(practicalVideosRepo.sections())

        // The subscription is made on every resume and cleared on pause, so states reach the
        // screen only while it is resumed. Any other state type is ignored.
        disposable += practicalVideosRepo.subscribeForDownloadStates().subscribe { state ->
            when (state) {
                is DownloadInProgress -> view.showDownloadProgress(state.progress)
                is DownloadCompleted -> view.showDownloadFinished()
                is DownloadFailed -> view.showDownloadError(state.error)
                else -> {}
            }
        }
        // If the repository already reports the download as complete, the finished state is shown
        // directly, without waiting for the stream.
        if (practicalVideosRepo.isDownloadCompleted()) {
            view.showDownloadFinished()
        }
    }

    override fun onPause() {
        // clear disposes the current subscriptions but leaves the container usable, so the next
        // resume can add to it again.
        disposable.clear()
    }

    override fun onVideoClick(item: Item) {
        if (item is Clip) {
            if (item.isLocked) {
                navigator.showUpgradeFragment()
            } else {
                // The playable path is the pack directory joined to the clip's video name: pack
                // path p and name v give "p/v". It is null when the repository returns no path.
                val video = practicalVideosRepo.getVideoPath(item.data)?.let { packPath ->
                    "$packPath/${item.data.videoName}"
                }
                video?.let {
                    navigator.showPracticalVideoFragment(video)
                } ?: run {
                    // With no path available, the packs are requested and the user is asked to
                    // wait for the download.
                    practicalVideosRepo.downloadPacks()
                    view.showWaitForDownloadMessage()
                }
            }
        }
    }
}
