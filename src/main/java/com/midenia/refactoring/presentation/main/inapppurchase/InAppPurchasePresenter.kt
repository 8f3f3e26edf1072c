/*
 * Turns in-app purchase screen events into navigator calls, using the navigator held by the header
 * presenter.
 */
package com.midenia.refactoring.presentation.main.inapppurchase

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class InAppPurchasePresenter(
        navigator: Navigator
) : HeaderPresenter(navigator), InAppPurchaseContract.Presenter {
    override fun onUnlockExtraTopicsClick() {
        navigator.showShareFragment()
    }

    override fun onLoginButtonClick() {
        navigator.showUserLoginFragment()
    }

    /**
     * Once the success message has been shown, the menu is refreshed and then the navigator goes
     * back.
     */
    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }
}
