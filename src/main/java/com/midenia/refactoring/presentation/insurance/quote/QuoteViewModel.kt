/*
 * Supplies the quote page URL: an explicit or restored URL wins, and otherwise one is chosen from
 * the user's quote state.
 */
package com.midenia.refactoring.presentation.insurance.quote

import com.midenia.insurance.interactor.UserInteractor

class QuoteViewModel(private val userInteractor: UserInteractor,
                     private val newQuote: Boolean,
                     initUrl: String?) : QuoteContract.ViewModel {

    private var currentUrl: String? = initUrl

    override var url: String
        get() {
            // Re-evaluated on every read until a value is set. Without a URL, newQuote picks the
            // new-quote URL; otherwise the incomplete quote is used, or a new quote if none
            // exists.
            return currentUrl ?: when {
                newQuote -> userInteractor.newQuoteUrl()
                else -> userInteractor.incompleteQuoteUrl() ?: userInteractor.newQuoteUrl()
            }
        }
        set(value) {
            currentUrl = value
        }

    override var isCompleteQuote = false
}
