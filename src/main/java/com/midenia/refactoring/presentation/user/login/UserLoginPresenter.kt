/*
 * Drives the login screen. On start it shows the login form only when the repository reports no
 * signed-in user. A login click runs the repository sign-in on the IO dispatcher, then switches
 * back to the main thread to update the view. A success whose result reports a valid date records
 * the full topic purchase and restarts the app, an invalid date logs out and restarts anyway, and
 * a failure shows the error. Coroutines live in a MainScope that onDestroy cancels.
 */
package com.midenia.refactoring.presentation.user.login

import android.util.Log
import arrow.core.Either
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.theorytest.app.AccessManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserLoginPresenter(
    navigator: Navigator,
    val view : UserLoginContract.View,
    val accessManager: AccessManager,
    private val userRepo: UserRepo
) : HeaderPresenter(navigator), UserLoginContract.Presenter {

    /**
     * Defaults to the main dispatcher; the sign-in launch overrides this with IO and returns to
     * Main for view calls.
     */
    private val scope = MainScope()

    override fun onStart() {
        super.onStart()
        // When already signed in, nothing is shown here and the wait screen is left as it was.
        if (!userRepo.isSignedIn()) {
            Log.v("Development", "not loggedIn")
            view.setWaitScreen(false)
            view.showLoginView()
        } else {
            Log.v("Development", "loggedIn")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onLoginClick(email: String, password: String) {
        // An empty email or password is ignored silently, with no wait screen and no error shown.
        if (email.isNotEmpty() && password.isNotEmpty()) {
            view.setWaitScreen(true)
            scope.launch(Dispatchers.IO) {
                val res = userRepo.signIn(email, password)
                // View updates must happen on the main thread, so the result is handled back on
                // Main.
                withContext(Dispatchers.Main) {
                    view.setWaitScreen(false)
                    when (res) {
                        is Either.Right -> {
                            // Both branches restart the app, but only a valid date marks the full
                            // topics as purchased; otherwise the session is logged out first.
                            if (res.b.isDateValid) {
                                accessManager.fullTopicsWerePurchased()
                                navigator.restartApp()
                            } else {
                                userRepo.logout()
                                navigator.restartApp()
                            }
                        }
                        is Either.Left -> view.showError(res.a)
                    }
                }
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
}
