package com.midenia.refactoring.presentation.main.header

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.base.BasePresenterImpl

/**
 * Default header behaviour: menu and back go straight to the navigator.
 */
open class HeaderPresenter(val navigator: Navigator) : BasePresenterImpl(), HeaderContract.Presenter {

    override fun onMenuButtonClicked() {
        navigator.showMenu()
    }

    override fun onBackButtonClicked() {
        navigator.back()
    }
}
