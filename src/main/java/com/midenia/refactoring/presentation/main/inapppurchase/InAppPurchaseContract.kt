/*
 * Declares the in-app purchase screen's view and presenter, extending the header contract with
 * unlock, login and post-success callbacks.
 */
package com.midenia.refactoring.presentation.main.inapppurchase

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface InAppPurchaseContract {
    interface View : HeaderContract.View
    interface Presenter : HeaderContract.Presenter {
        fun onUnlockExtraTopicsClick()
        fun onLoginButtonClick()
        fun onSuccessMessageWasShowed()
    }
}
