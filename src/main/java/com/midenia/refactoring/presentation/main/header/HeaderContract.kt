/*
 * Defines the header screen contract: presenters handle menu and back presses, and the view adds
 * nothing beyond its base.
 */
package com.midenia.refactoring.presentation.main.header

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface HeaderContract {
    interface Presenter : BasePresenter {
        fun onMenuButtonClicked()
        fun onBackButtonClicked()
    }

    interface View : BaseView
}
