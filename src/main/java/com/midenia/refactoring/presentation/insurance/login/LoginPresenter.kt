package com.midenia.refactoring.presentation.insurance.login

import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException

class LoginPresenter(val view: LoginContract.View,
                     navigator: Navigator,
                     val insuranceNavigator: InsuranceNavigator,
                     val userInteractor: UserInteractor) : HeaderPresenter(navigator), LoginContract.Presenter {

    private var disposable = CompositeDisposable()

    override fun onSubmitClick(email: String, password: String) {
        view.setProgressView(true)
        disposable += userInteractor.auth(email, password)
                .subscribe({
                    view.setProgressView(false)
                    insuranceNavigator.showMyQuotes()
                }) {
                    view.setProgressView(false)
                    // A refusal of the service carries its message; a failed connection does not.
                    if (it is IOException) {
                        view.showNoInternetError()
                    } else {
                        view.showError(it.message ?: "")
                    }
                }
    }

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
