/*
 * Handles the auth screen's actions. Each social login subscribes to the matching user interactor
 * call: on completion it hides progress and opens My Quotes, and on error it hides progress and
 * shows the message. On resume, help is shown once, guarded by a stored preference. Subscriptions
 * are kept until onDestroyView.
 */
package com.midenia.refactoring.presentation.insurance.auth

import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable

class AuthPresenter(
        private val view: AuthContract.View,
        navigator: Navigator,
        private val insuranceNavigator: InsuranceNavigator,
        private val userInteractor: UserInteractor,
        private val preferences: AppPreferences
) : HeaderPresenter(navigator), AuthContract.Presenter {

    /**
     * Holds the login subscriptions; clear, unlike dispose, leaves it usable, so logins still work
     * if the view is created again.
     */
    private var disposable = CompositeDisposable()

    override fun onFacebookLogin(userId: String, email: String) {
        disposable += userInteractor.facebookAuth(userId, email)
                .subscribe({
                    view.setProgressView(false)
                    insuranceNavigator.showMyQuotes()
                }, { e ->
                    view.setProgressView(false)
                    // Falls back to the exception's string form when it has no message, so the
                    // toast is never empty.
                    view.showError(e.message ?: e.toString())
                })
    }

    override fun onGoogleLogin(userId: String, email: String) {
        disposable += userInteractor.googleAuth(userId, email)
                .subscribe({
                    view.setProgressView(false)
                    insuranceNavigator.showMyQuotes()
                }, { e ->
                    view.setProgressView(false)
                    view.showError(e.message ?: e.toString())
                })
    }

    override fun onCreateAccountClick() {
        insuranceNavigator.showRegisterFragment()
    }

    override fun onResume() {
        super.onResume()
        // The flag is saved before the help is shown, so a later resume does not show it again
        // even if this screen is left early.
        if (!preferences.wasInsuranceHelpShowed()) {
            preferences.insuranceHelpWasShowed()
            view.showInsuranceHelp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }
}
