/*
 * Links the case-study list screen to its presenter: the presenter takes taps, start and deselect
 * actions, and the view shows items, starts tests or shows help.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface VideoCaseStudiesContract {
    interface View : HeaderContract.View {
        fun showCaseStudies(items: List<Item>)
        fun startTest(caseStudies: List<Int>)
        fun showHelp()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onCaseStudyClicked(id: Int)
        fun onStartClick()
        fun deselectAll()
    }
}
