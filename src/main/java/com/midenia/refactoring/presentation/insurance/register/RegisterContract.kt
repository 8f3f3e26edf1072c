/*
 * Defines the register screen's MVP pair: the presenter receives submit, existing-customer and
 * show-password events, and the view answers with progress, error messages and password
 * visibility. Both extend the header contract.
 */
package com.midenia.refactoring.presentation.insurance.register

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface RegisterContract {

    interface View: HeaderContract.View {
        fun showError(error: String)
        fun showNoValidPasswordError()
        fun showNoInternetError()
        fun setProgressView(visible: Boolean)
        fun showPassword()
        fun hidePassword()
    }

    interface Presenter: HeaderContract.Presenter {
        fun onSubmitClick(username: String, password: String, lastName: String, firstName: String)
        fun onExistingCustomerClick()
        fun onShowPasswordChanged(checked: Boolean)
    }

}
