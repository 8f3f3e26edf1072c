/*
 * Drives the video-selection screen: each resume re-renders the sections with statistics results,
 * refreshes the header count and start button, and streams asset download states to the view until
 * pause. Clicks toggle clip selection, open an upgrade screen for locked clips and advertisements,
 * or start the introduction or a test. Starting a test needs the selected clips' assets and then
 * loads their durations. Alert and permission callbacks route back through the same request ids.
 */
package com.midenia.refactoring.presentation.hpt.videos

import com.midenia.hpt.Test
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.ReadPermissionRejected
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable

class VideosPresenter constructor(
    private val view: VideosContract.View,
    navigator: Navigator,
    private val hptVideoRepo: HptVideoRepository,
    private val hptStatistics: HptStatistics,
    private val analytics: Analytics,
    private val config: Config
) : HeaderPresenter(navigator),
    VideosContract.Presenter {

    private val requestReadStoragePermissionForTestId = 1001
    private val requestReadStoragePermissionForIntroId = 1002
    private val waitMessageId = 1003

    /**
     * Holds the download-state subscription and any pending durations load. clear() in onPause
     * cancels them but leaves the container usable for the next onResume.
     */
    private var disposable = CompositeDisposable()

    override fun onResume() {
        showVideos()

        disposable += hptVideoRepo.subscribeForDownloadStates().subscribe { downloadState ->
            when (downloadState) {
                is DownloadInProgress -> view.showDownloadProgress(downloadState.progress)
                is DownloadCompleted -> view.showDownloadFinished()
                is DownloadFailed -> view.showDownloadError(downloadState.error)
                else -> {}
            }
        }

        // Reads the completion flag directly as well, so a finished download is shown from the
        // repository's current status and not only from states emitted after subscribing.
        if (hptVideoRepo.isDownloadCompleted()) {
            view.showDownloadFinished()
        }
    }

    override fun onPause() {
        disposable.clear()
    }

    override fun onBtnIntroductionClick() {
        actionWithVideos(requestReadStoragePermissionForIntroId) {
            navigator.showIntroductionHptFragment()
        }
    }

    override fun onBtnStartClick() {
        actionWithVideos(requestReadStoragePermissionForTestId) {
            startTest()
        }
    }

    /**
     * Executes the action right away; [requestId] is currently not used.
     */
    private fun actionWithVideos(requestId: Int, action: () -> Unit) {
        action()
    }

    private fun startTest() {
        val selected = hptVideoRepo.getSelected()
        // Without the selected clips' assets the test cannot start. The wait alert uses
        // waitMessageId, so its button clicks are ignored in onAlertButtonClicked.
        if (!hptVideoRepo.checkClipAssets(selected)) {
            view.showWaitForDownloadMessage(waitMessageId)
            return
        }

        // Durations arrive asynchronously. Pairing them with the selection lets the subscriber
        // build the Test from both values.
        disposable += hptVideoRepo.getDurations(selected)
            .map { selected to it } // Pair selected and durations
            .subscribe { (selected, durations) ->
                val test = Test.createTest(durations, selected)
                view.startTest(test)
            }
    }

    override fun onVideoClick(item: Item) {
        if (item is Clip) {
            if (item.data.isLocked) {
                showUpgrade()
            } else {
                // Flips the clip's current selection, then re-renders so the header count and
                // start button reflect the change.
                hptVideoRepo.onVideoSelectionChanged(item.data.name, !item.data.isSelected)
                showVideos()
            }
        } else {
            // Click on Advertisement
            if (item == Advertisement) {
                showUpgrade()
            }
        }
    }

    override fun onGetMoreAppsClick() {
        showUpgrade()
    }

    private fun showUpgrade() {
        // The Hpt app type has its own upgrade screen, and every other type shares the generic
        // one.
        when (config.appType) {
            AppType.Hpt -> navigator.showUpgradeHptFragment()
            else -> navigator.showUpgradeFragment()
        }
    }

    override fun onStatisticsClick() {
        navigator.showHptStatisticsFragment()
    }

    override fun onAlertButtonClicked(alertId: Int, buttonId: Int) {
        when (alertId) {
            waitMessageId -> Unit
            else -> when (buttonId) {
                1000 -> {
                    view.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), alertId)
                }
                1001 -> {
                    analytics.logEvent(ReadPermissionRejected)
                }
            }
        }
    }

    override fun onReadStoragePermissionConfirmed(requestId: Int) {
        if (requestId == requestReadStoragePermissionForTestId) {
            startTest()
        } else {
            if (requestId == requestReadStoragePermissionForIntroId) {
                navigator.showIntroductionHptFragment()
            }
        }
    }

    private fun showVideos() {
        val sections = hptVideoRepo.getSections()
        // Only VideoItem entries from all sections are counted for the header and the start
        // button.
        val videos = sections.flatMap { it.clips }.filterIsInstance<VideoItem>()

        view.showVideos(
            sections = sections,
            results = hptStatistics.getResults()
        )

        updateViewState(videos)
    }

    private fun updateViewState(videos: List<VideoItem>) {
        // For example, 2 selected out of 5 videos sets the header to 2 and 5 and enables start,
        // while 0 selected disables it.
        val numberOfSelected = videos.count { it.isSelected }

        view.setHeader(numberOfSelected, videos.size)
        view.setStartButtonEnabled(numberOfSelected > 0)
    }
}
