/*
 * Declares the two sides of the video list screen. The presenter receives button, video,
 * permission and alert events. The view shows sections with their statistics, the start button
 * state, selection counts, download progress and errors, and starts a test.
 */
package com.midenia.refactoring.presentation.hpt.videos

import com.midenia.hpt.Test
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface VideosContract {
    interface Presenter : HeaderContract.Presenter {
        fun onBtnIntroductionClick()
        fun onStatisticsClick()
        fun onBtnStartClick()
        fun onGetMoreAppsClick()
        fun onVideoClick(item: Item)
        /**
         * Takes a request id, as requestReadStoragePermission on the view does.
         */
        fun onReadStoragePermissionConfirmed(requestId: Int)
        /**
         * Takes an alert id, as requestPermissions on the view does, along with the id of the
         * pressed button.
         */
        fun onAlertButtonClicked(alertId: Int, buttonId: Int)
    }

    interface View : HeaderContract.View {
        fun showVideos(sections: List<SectionItem>, results: Map<String, StatisticsItem>)
        fun setStartButtonEnabled(enabled: Boolean)
        fun startTest(test: Test)
        fun requestPermissions(permissions: Array<String>, alertId: Int)
        fun requestReadStoragePermission(requestId: Int)
        fun setHeader(numberOfSelectedVideos: Int, totalNumberOfVideos: Int)
        fun showWaitForDownloadMessage(msgId: Int)
        fun showDownloadProgress(progress: Float)
        fun showDownloadFinished()
        fun showDownloadError(error: String)
    }
}
