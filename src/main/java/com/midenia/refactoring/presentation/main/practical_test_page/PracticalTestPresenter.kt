/*
 * Turns the practical test page's clicks into an analytics event followed by an action: opening a
 * fixed link through the view, or asking the navigator to show the video screen for the given file
 * path.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.MovingOffVideoStart
import com.midenia.refactoring.data.analytics.OdiLink
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class PracticalTestPresenter(
    private val view: PracticalTestContract.View,
    navigator: Navigator,
    val analytics: Analytics
) : HeaderPresenter(navigator),
    PracticalTestContract.Presenter {

    override fun onOdiLinkClicked() {
        analytics.logEvent(OdiLink)
        view.openOdiLink("http://www.partner-lessons.example")

    }

    override fun onMovingOffVideoClick(videoFile: String) {
        analytics.logEvent(MovingOffVideoStart)
        // videoFile is the full path the fragment built from the asset pack location.
        navigator.showPracticalVideoFragment(videoFile)
    }
}
