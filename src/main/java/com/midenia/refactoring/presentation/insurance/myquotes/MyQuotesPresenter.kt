/*
 * Runs the web page that lists the user's saved quotes. On resume it sets the incomplete-quote
 * button, loads the retrieve-quotes URL and may show a one-time tip. As the web view listener, it
 * keeps the retrieve page in place, sends insurance links to the quote or results screen through
 * insuranceNavigator, and blocks every other link. After each load it injects scripts. A load
 * error shows the offline message and schedules a reload, held in disposable until onPause
 * disposes it.
 */
package com.midenia.refactoring.presentation.insurance.myquotes

import com.midenia.insurance.data.InsuranceRepo
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.QuoteRestored
import com.midenia.refactoring.data.analytics.QuoteStarted
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.insurance.webview.InsuranceWebViewListener
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class MyQuotesPresenter(val view: MyQuotesContract.View,
                        navigator: Navigator,
                        val userInteractor: UserInteractor,
                        val analytics: Analytics,
                        val insuranceNavigator: InsuranceNavigator,
                        val preferences: AppPreferences) :
                        HeaderPresenter(navigator),
                        MyQuotesContract.Presenter,
                        InsuranceWebViewListener {

    /**
     * Delay in seconds before onError reloads the failed URL.
     */
    private val retryDelay = 5L
    /**
     * Pending retry timer: onError replaces it, and onPause disposes it so a reload cannot fire
     * while paused.
     */
    private var disposable: Disposable? = null

    override fun onResume() {
        super.onResume()
        view.setIncompleteQuoteButton(userInteractor.hasIncompleteQuote())
        view.loadUrl(userInteractor.retrieveQuotesUrl())

        // The preference is written before the tip is shown, so the tip appears once, and only
        // after a first quote exists.
        if (userInteractor.wasFirstQuoteMade() && !preferences.wasReuseDetailsTipShowed()) {
            preferences.reuseDetailsWasShowed()
            view.showReuseDetailsTip()
        }
    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
    }

    override fun onIncompleteQuoteClick() {
        analytics.logEvent(QuoteRestored)
        insuranceNavigator.showIncompleteQuote()
    }

    override fun onNewQuoteClick() {
        analytics.logEvent(QuoteStarted)
        insuranceNavigator.showNewQuote()
    }

    override fun onLogOutClick() {
        userInteractor.logout()
        insuranceNavigator.showAuthFragment()
    }

    override fun onPageStarted(url: String) {
        view.setProgressView(true)
    }

    /**
     * Returning false lets the web view load the URL itself, and true means it was handled or
     * blocked here. The retrieve check comes first, so it wins if a URL also passes
     * isInsuranceUrl.
     */
    override fun shouldOverrideUrlLoading(url: String): Boolean {
        return when {
            userInteractor.isRetrieveUrl(url) -> false
            userInteractor.isInsuranceUrl(url) -> {
                // Complete quotes open the results screen, and others reopen the quote flow; both
                // leave this page unchanged.
                if (userInteractor.isCompleteQuote(url)) {
                    insuranceNavigator.showResults(url)
                } else {
                    insuranceNavigator.showQuote(url)
                }
                true
            }
            // The page signals that there is nothing to list by navigating to this URL, which
            // switches to the empty state.
            url == InsuranceRepo.closeWebViewUrl -> {
                view.showNoQuotes()
                true
            }
            else -> true
        }
    }

    /**
     * The scripts hide the site's header and footer and check whether quotes exist. After a failed
     * load (success false) the progress view stays up instead of the web view.
     */
    override fun onPageFinished(url: String, success: Boolean) {
        view.loadJs(InsuranceRepo.hideHeaderCommand)
        view.loadJs(InsuranceRepo.hideFooterCommand)
        view.loadJs(InsuranceRepo.checkQuotesExistCommand)
        view.setProgressView(!success)
    }

    override fun onError(error: String, url: String) {
        view.setProgressView(true)
        view.showNoInternetError()
        // Retry loading the page after a short delay
        disposable?.dispose()
        disposable = Completable.complete().delay(retryDelay, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                view.loadUrl(url)
            }
    }

}
