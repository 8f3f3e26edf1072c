/*
 * Contract between the results screen and its presenter. The presenter handles filter buttons and
 * question clicks, and it pushes rows with the chosen mode to showItems.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface VideoCaseStudyResultsContract {
    interface View : BaseView {
        fun showItems(items: List<Item>, mode: Mode)
    }
    interface Presenter : BasePresenter {
        val availableModes: Set<Mode>
        fun onBtnCorrect()
        fun onBtnWrong()
        fun onBtnFlagged()
        fun onBtnAll()
        fun onQuestionItemClick(index: Int)
    }
}
