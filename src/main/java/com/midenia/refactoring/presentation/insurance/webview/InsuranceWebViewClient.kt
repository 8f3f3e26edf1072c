package com.midenia.refactoring.presentation.insurance.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the WebView's page events to the listener. A page counts as loaded successfully when no
 * main-frame error came between its start and its finish.
 */
class InsuranceWebViewClient(private val listener: InsuranceWebViewListener) : WebViewClient() {

    private var failed = false

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean =
        listener.shouldOverrideUrlLoading(request.url.toString())

    @Deprecated("Before API 24")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean =
        listener.shouldOverrideUrlLoading(url)

    override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
        failed = false
        listener.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String) {
        listener.onPageFinished(url, !failed)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            failed = true
            listener.onError(error.description.toString(), request.url.toString())
        }
    }
}
