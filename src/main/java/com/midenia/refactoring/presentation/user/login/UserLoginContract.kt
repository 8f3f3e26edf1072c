/*
 * Login screen contract built on the header contract. The presenter receives the typed email and
 * password and the show-password toggle. The view exposes the login form, error messages, user
 * info, the wait screen and password masking.
 */
package com.midenia.refactoring.presentation.user.login

import com.midenia.refactoring.data.user.UserInfo
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface UserLoginContract {
    interface View : HeaderContract.View {
        fun showLoginView()
        fun showError(msg: String)
        fun showUserInfo(user: UserInfo)
        fun setWaitScreen(visible: Boolean)

        fun showPassword()
        fun hidePassword()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onLoginClick(email: String, password: String)
        fun onShowPasswordChanged(checked: Boolean)
    }
}
