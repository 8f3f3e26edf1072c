/*
 * Declares the quote screen's contract: the view drives a web view, its progress and error states
 * and external links, and the view model holds the page URL and completion flag.
 */
package com.midenia.refactoring.presentation.insurance.quote

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface QuoteContract {
    interface View : HeaderContract.View {
        fun loadUrl(url: String)

        fun loadJs(js: String)

        fun setProgressView(visible: Boolean)

        fun showNoInternetError()

        fun openUrlInExternalBrowser(url: String)
    }

    interface Presenter : HeaderContract.Presenter

    interface ViewModel {
        var url: String
        /**
         * Once true, presenters keep it true; see QuotePresenter.onPageFinished.
         */
        var isCompleteQuote: Boolean
    }
}
