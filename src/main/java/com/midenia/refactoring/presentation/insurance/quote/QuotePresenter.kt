/*
 * Controls the quote web flow and decides which URLs the web view may load. Navigation passes
 * through handleUrl from shouldOverrideUrlLoading or from onPageStarted. lastHandledUrl stops the
 * same navigation from being handled twice. onPageFinished stores the URL and a completion flag in
 * the shared view model, which the fragment saves. Load errors trigger a delayed reload, which
 * onPause cancels.
 */
package com.midenia.refactoring.presentation.insurance.quote

import com.midenia.insurance.data.InsuranceRepo
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.QuotePurchaseSelected
import com.midenia.refactoring.data.analytics.QuoteTimeout
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.webview.InsuranceWebViewListener
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class QuotePresenter(val view: QuoteContract.View,
                     navigator: Navigator,
                     val viewModel: QuoteContract.ViewModel,
                     val userInteractor: UserInteractor,
                     val analytics: Analytics) :
                     HeaderPresenter(navigator),
                     QuoteContract.Presenter,
                     InsuranceWebViewListener {

    private val retryDelay = 5L
    private var disposable: Disposable? = null
    /**
     * URL just handled by shouldOverrideUrlLoading, so that the next onPageStarted for it does
     * nothing.
     */
    private var lastHandledUrl: String? = null

    override fun onResume() {
        view.loadUrl(viewModel.url)
    }

    override fun onPause() {
        disposable?.dispose()
    }

    /**
     * The reset to null after each start means only the start directly after an override is
     * skipped. Example: a click to X sets lastHandledUrl to X, onPageStarted(X) skips it and
     * clears the field, and a later start of X is handled. The return value is ignored here.
     */
    override fun onPageStarted(url: String) {
        view.setProgressView(true)
        if (url != lastHandledUrl) {
            handleUrl(url)
        }
        lastHandledUrl = null
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        lastHandledUrl = url
        return handleUrl(url)
    }

    /**
     * Returns true when the web view must not load the URL. Phone links open externally. Insurance
     * URLs load normally, and once the quote is complete so does any URL. Any other URL logs a
     * timeout and goes back.
     */
    private fun handleUrl(url: String): Boolean {
        return when {
            url.startsWith("tel") -> {
                view.openUrlInExternalBrowser(url)
                true
            }
            userInteractor.isInsuranceUrl(url) || viewModel.isCompleteQuote -> {
                // Leaving the insurance site after a complete quote means a purchase was selected
                if (!userInteractor.isInsuranceUrl(url) && viewModel.isCompleteQuote) {
                    analytics.logEvent(QuotePurchaseSelected)
                }
                false
            }
            else -> {
                analytics.logEvent(QuoteTimeout)
                navigator.back()
                true
            }
        }
    }

    /**
     * Stores the finished URL so that onResume and saved state return to it. The completion flag
     * stays true once any URL counts as complete.
     */
    override fun onPageFinished(url: String, success: Boolean) {
        view.loadJs(InsuranceRepo.hideLogoCommand)
        view.loadJs(InsuranceRepo.hideFooterCommand)
        viewModel.url = url
        viewModel.isCompleteQuote = viewModel.isCompleteQuote || userInteractor.isCompleteQuote(url)
        userInteractor.onQuoteUrlOpened(url, viewModel.isCompleteQuote)
        view.setProgressView(!success)
    }

    /**
     * The same retry scheme as MyQuotesPresenter: one timer at a time, a reload after retryDelay
     * seconds on the main thread, cancelled in onPause.
     */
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
