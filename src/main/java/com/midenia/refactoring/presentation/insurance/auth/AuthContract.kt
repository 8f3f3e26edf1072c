/*
 * Pairs the auth screen's view, which shows help, errors and progress, with a presenter that takes
 * social login results and the create-account click; both extend the header contract.
 */
package com.midenia.refactoring.presentation.insurance.auth

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface AuthContract {

    interface View : HeaderContract.View {

        fun showInsuranceHelp()

        fun showError(error: String)

        fun setProgressView(visible: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {

        fun onFacebookLogin(userId: String, email: String)

        fun onGoogleLogin(userId: String, email: String)

        fun onCreateAccountClick()
    }
}
