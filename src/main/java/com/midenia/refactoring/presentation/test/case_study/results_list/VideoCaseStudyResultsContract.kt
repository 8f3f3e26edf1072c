/*
 * Links the results screen and its presenter. The presenter handles filter buttons and question
 * clicks and exposes which modes are offered, while the view shows items for the chosen mode.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface VideoCaseStudyResultsContract {
    interface View : BaseView {
        fun showItems(items: List<Item>, mode: Mode)
    }

    interface Presenter : BasePresenter {
        fun onBtnAll()
        fun onBtnWrong()
        fun onBtnCorrect()
        fun onBtnFlagged()
        fun onQuestionItemClick(index: Int)
        val availableModes: Set<Mode>
    }
}
