/*
 * Delegates authentication, registration and credential lookups to UserRepository, wrapping the
 * email, Facebook and Google sign-ins so their analytics event is logged only after the returned
 * Completable completes. Quote URLs are built by putting the stored member uuid and email into
 * InsuranceRepo templates, with about:blank returned when no credentials are stored. Opening a
 * quote URL either saves it as the incomplete quote or, once the quote is complete, logs the
 * finish, deletes the saved URL and records the quote with both UserRepository and AccessService.
 */
package com.midenia.insurance.interactor

import com.midenia.insurance.data.InsuranceRepo
import com.midenia.insurance.data.UserRepository
import com.midenia.insurance.data.model.UserCredentials
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.EmailLoginSuccess
import com.midenia.refactoring.data.analytics.FbLoginSuccess
import com.midenia.refactoring.data.analytics.GoogleLoginSuccess
import com.midenia.refactoring.data.analytics.InsuranceLogout
import com.midenia.refactoring.data.analytics.QuoteFinished
import io.reactivex.Completable
import java.net.URI

class UserInteractorImpl(
    private val userRepository: UserRepository,
    private val accessService: AccessService,
    private val analytics: Analytics
) : UserInteractor {

    /**
     * Returned instead of a quote URL when no user is signed in, so callers still get a URL
     * string.
     */
    private val blankUrl = "about:blank"

    /**
     * Needs at least eight characters and one ASCII digit anywhere, so "abcdefg1" passes while
     * "abcdefgh" and "abc1" fail.
     */
    override fun isValidPassword(password: String): Boolean =
        password.length >= 8 && password.contains("[0-9]".toRegex())

    /**
     * doOnComplete runs only when the Completable is subscribed and succeeds, so failed logins log
     * nothing and errors pass through unchanged.
     */
    override fun auth(email: String, password: String): Completable =
        userRepository.auth(email, password).doOnComplete { analytics.logEvent(EmailLoginSuccess) }

    override fun facebookAuth(userId: String, email: String): Completable =
        userRepository.facebookAuth(userId, email).doOnComplete { analytics.logEvent(FbLoginSuccess) }

    override fun googleAuth(userId: String, email: String): Completable =
        userRepository.googleAuth(userId, email).doOnComplete { analytics.logEvent(GoogleLoginSuccess) }

    override fun register(email: String, password: String, firstName: String, lastName: String): Completable =
        userRepository.register(email, password, firstName, lastName)

    override fun logout() {
        analytics.logEvent(InsuranceLogout)
        userRepository.logout()
    }

    override fun userCredentials(): UserCredentials? = userRepository.userCredentials()

    override fun newQuoteUrl(): String {
        val userCredentials = userRepository.userCredentials()
        return if (userCredentials != null) {
            InsuranceRepo.newQuoteUrlTemplate
                .replace(InsuranceRepo.memberId, userCredentials.uuid)
                .replace(InsuranceRepo.email, userCredentials.email)
        } else blankUrl
    }

    override fun incompleteQuoteUrl(): String? = userRepository.incompleteQuoteUrl()

    /**
     * A null or empty saved URL both count as no incomplete quote.
     */
    override fun hasIncompleteQuote(): Boolean =
        incompleteQuoteUrl().isNullOrEmpty().not()

    override fun onQuoteUrlOpened(url: String, isCompleQuote: Boolean) {
        if (isCompleQuote) {
            analytics.logEvent(QuoteFinished)
            userRepository.deleteIncompleteQuoteUrl()
            userRepository.quoteWasMade()
            accessService.firstInsuranceQuotesWasMade()

        } else {
            userRepository.saveIncompleteQuoteUrl(url)
        }
    }

    /**
     * True when any completeQuoteParam entry appears as a plain substring anywhere in the URL,
     * including its query string.
     */
    override fun isCompleteQuote(url: String): Boolean = InsuranceRepo.completeQuoteParam.find(url::contains) != null

    override fun retrieveQuotesUrl(): String {
        val userCredentials = userRepository.userCredentials()
        return if (userCredentials != null) {
            InsuranceRepo.retrieveQuoteTemplate.replace(InsuranceRepo.memberId, userCredentials.uuid)

        } else blankUrl
    }

    override fun isRetrieveUrl(url: String) = url.contains(InsuranceRepo.retrieveUrlIndicator)

    override fun isLoggedIn() = userCredentials() != null

    /**
     * Accepted when the URL's host is a listed domain or one of its subdomains.
     */
    override fun isInsuranceUrl(url: String): Boolean {
        // Malformed URLs that make the URI constructor throw are rejected instead of propagating
        // the exception.
        val uri = runCatching { URI(url) }.getOrNull() ?: return false
        // A listed domain carries its port where the base URL names one.
        val host = uri.host?.let { if (uri.port == -1) it else "$it:${uri.port}" } ?: return false
        return InsuranceRepo.allowedDomains.any {
            host.equals(it, ignoreCase = true) || host.endsWith(".$it", ignoreCase = true)
        }
    }

    override fun wasFirstQuoteMade(): Boolean  = userRepository.wasFirstQuoteMade()
}
