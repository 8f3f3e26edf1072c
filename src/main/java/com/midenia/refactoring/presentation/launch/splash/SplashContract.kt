/*
 * Contract for the splash screen: the presenter reveals the start button when ready and handles
 * its click.
 */
package com.midenia.refactoring.presentation.launch.splash

import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView

interface SplashContract {

    interface View : BaseView {
        fun showStartButton()
    }

    interface Presenter : BasePresenter {
        fun onStartButtonClicked()
    }
}
