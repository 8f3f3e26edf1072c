/*
 * Declares the view and presenter contract for the island picker: the presenter takes taps, and
 * the view shows the chosen island.
 */
package com.midenia.refactoring.presentation.launch.select_island

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

class SelectIslandContract {

    interface View : BaseView {
        fun setCurrentIsland(island: String)
    }

    interface Presenter : BasePresenter {
        fun onIslandSelect(island: String)
        fun onNextClick()
    }
}
