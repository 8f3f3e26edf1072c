package com.midenia.refactoring.presentation.insurance.myquotes

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface MyQuotesContract {

    interface View : HeaderContract.View {

        fun setIncompleteQuoteButton(visible: Boolean)

        fun loadUrl(url: String)

        fun loadJs(js: String)

        fun setProgressView(visible: Boolean)

        fun showNoInternetError()

        /**
         * The retrieve page has no saved quote to list.
         */
        fun showNoQuotes()

        fun showReuseDetailsTip()
    }

    interface Presenter : HeaderContract.Presenter {

        fun onNewQuoteClick()

        fun onIncompleteQuoteClick()

        fun onLogOutClick()
    }
}
