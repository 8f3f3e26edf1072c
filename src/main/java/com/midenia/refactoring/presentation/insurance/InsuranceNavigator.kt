/*
 * Declares the screens the insurance flow can switch to; AuthFragment casts its host activity to
 * this type.
 */
package com.midenia.refactoring.presentation.insurance

interface InsuranceNavigator {

    fun showAuthFragment()

    fun showLoginFragment()

    fun showRegisterFragment()

    fun showIncompleteQuote()

    fun showMyQuotes()

    fun showNewQuote()

    fun showQuote(url: String)

    fun showResults(url: String)
}
