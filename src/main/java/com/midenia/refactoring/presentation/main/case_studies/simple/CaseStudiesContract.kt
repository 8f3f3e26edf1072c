/*
 * Pairs the case-studies view and presenter over the header contract: the presenter takes row,
 * deselect and start taps, then shows items or help or starts a test.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CaseStudiesContract {

    interface View : HeaderContract.View {
        fun showCaseStudies(items: List<Item>)
        fun showHelp()
        fun startTest(caseStudies: List<Int>)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onCaseStudyClicked(id: Int)
        fun deselectAll()
        fun onStartClick()
    }
}
