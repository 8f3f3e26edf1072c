/*
 * Callbacks for web page loading: start, finish with a success flag, errors with their URL, and
 * URL override decisions.
 */
package com.midenia.refactoring.presentation.insurance.webview

interface InsuranceWebViewListener {
    fun onError(error: String, url: String)
    fun onPageStarted(url: String)
    fun onPageFinished(url: String, success: Boolean)
    fun shouldOverrideUrlLoading(url: String): Boolean
}
