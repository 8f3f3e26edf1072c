/*
 * Pairs the case-study screen's view and presenter interfaces, each extending the header contract.
 * Clicks reach the presenter as Int ids, the same type the adapter's listener passes.
 */
package com.midenia.refactoring.presentation.main.case_studies

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface VideoCaseStudiesContract {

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
