/*
 * Validates a registration and routes its outcome. An invalid password stops before any request is
 * made. A successful registration opens the quotes screen, and a failure shows either the
 * repository's own message or a no-internet dialog. The request's subscription is kept in a
 * CompositeDisposable that is disposed when the view is destroyed.
 */
package com.midenia.refactoring.presentation.insurance.register

import com.midenia.insurance.data.UserRepository
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable

class RegisterPresenter(val view: RegisterContract.View,
                        navigator: Navigator,
                        val insuranceNavigator: InsuranceNavigator,
                        val userInteractor: UserInteractor): HeaderPresenter(navigator), RegisterContract.Presenter {

    /**
     * Disposing this in onDestroyView cancels a pending register call, so its callbacks do not
     * touch a destroyed view.
     */
    private var disposable = CompositeDisposable()

    override fun onSubmitClick(username: String, password: String, lastName: String, firstName: String) {
        if (!userInteractor.isValidPassword(password)) {
            view.showNoValidPasswordError()
        } else {
            // Progress is switched on before subscribing and switched off in both the success and
            // the error callback, so it is cleared whichever way the call ends.
            view.setProgressView(true)
            disposable += userInteractor.register(username, password, lastName, firstName)
                    .subscribe({
                        view.setProgressView(false)
                        insuranceNavigator.showMyQuotes()
                    }) {
                        view.setProgressView(false)
                        // Only a RegisterException is taken as a message to show to the user as it
                        // is; every other error type falls back to the no-internet dialog.
                        if (it is UserRepository.RegisterException) {
                            view.showError(it.message!!)
                        } else {
                            view.showNoInternetError()
                        }
                    }
        }
    }

    override fun onExistingCustomerClick() = insuranceNavigator.showLoginFragment()

    override fun onShowPasswordChanged(checked: Boolean) {
        if (checked) {
            view.showPassword()
        } else {
            view.hidePassword()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.dispose()
    }

}
