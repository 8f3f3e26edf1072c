package com.midenia.refactoring.presentation.insurance.login

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface LoginContract {

    /**
     * Implemented by LoginFragment. The presenter reaches the screen only through these calls.
     */
    interface View : HeaderContract.View {
        fun showError(error: String)
        fun showNoInternetError()
        fun setProgressView(visible: Boolean)
        fun showPassword()
        fun hidePassword()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onSubmitClick(email: String, password: String)
        /**
         * true shows the password as plain text, and false masks it again.
         */
        fun onShowPasswordChanged(checked: Boolean)
    }
}
