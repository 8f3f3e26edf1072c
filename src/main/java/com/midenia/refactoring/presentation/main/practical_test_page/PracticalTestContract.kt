/*
 * Pairs a view that can open a link in a browser with a presenter that reacts to the link and
 * video clicks.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PracticalTestContract {
    interface View : HeaderContract.View {
        fun openOdiLink(url: String)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onOdiLinkClicked()
        fun onMovingOffVideoClick(videoFile: String)
    }
}
