/*
 * Pairs the results screen's view, which shows an item list with its active filter mode, with a
 * presenter that handles filter buttons, question taps and selectable modes.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface CaseStudyResultsContract {
    interface View : BaseView {
        fun showItems(items: List<Item>, mode: Mode)
    }

    interface Presenter : BasePresenter {
        fun onBtnAll()
        fun onBtnCorrect()
        fun onBtnWrong()
        fun onBtnFlagged()
        val availableModes: Set<Mode>
        fun onQuestionItemClick(index: Int)
    }
}
