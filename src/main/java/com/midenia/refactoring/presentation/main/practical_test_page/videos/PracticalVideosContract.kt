/*
 * Defines the calls between the practical videos screen and its presenter. The presenter pushes
 * sections, download progress, completion, errors and the wait message to the view, and the view
 * reports row taps.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import com.midenia.refactoring.data.practical_videos.PracticalSection
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PracticalVideosContract {

    interface View : HeaderContract.View {

        fun showVideos(sections: List<PracticalSection>)

        fun showDownloadProgress(progress: Float)

        fun showDownloadFinished()

        fun showDownloadError(error: String)

        fun showWaitForDownloadMessage()
    }

    interface Presenter : HeaderContract.Presenter {

        fun onVideoClick(item: Item)
    }
}
