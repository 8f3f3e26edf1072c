/*
 * Declares the user-facing contract for email, Facebook and Google sign-in, registration, logout
 * and insurance quote URL handling. Sign-in and registration return Rx Completables, and the quote
 * methods build, classify and remember URLs opened during a quote.
 */
package com.midenia.insurance.interactor

import com.midenia.insurance.data.model.UserCredentials
import io.reactivex.Completable

interface UserInteractor {

    fun isValidPassword(password: String): Boolean

    fun auth(email: String, password: String): Completable

    fun facebookAuth(userId: String, email: String): Completable

    fun googleAuth(userId: String, email: String): Completable

    fun register(email: String, password: String, firstName: String, lastName: String): Completable

    fun logout()

    fun userCredentials(): UserCredentials?

    fun newQuoteUrl(): String

    fun incompleteQuoteUrl(): String?

    fun hasIncompleteQuote(): Boolean

    /**
     * isCompleQuote says whether the url finished the quote, which decides between clearing or
     * saving the incomplete quote URL.
     */
    fun onQuoteUrlOpened(url: String, isCompleQuote: Boolean)

    fun isCompleteQuote(url: String): Boolean

    fun retrieveQuotesUrl(): String

    fun isRetrieveUrl(url: String): Boolean

    fun isLoggedIn(): Boolean

    fun isInsuranceUrl(url: String): Boolean

    fun wasFirstQuoteMade(): Boolean
}
