package com.midenia.refactoring.presentation.main.highway.page

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URL

open class HighwayWebViewClient(
        val internalRuleOpenedListener: (String) -> Unit,
        val externalUrlOpenedListener: (String) -> Unit
) : WebViewClient() {
    private val internalHost = "internal"

    /**
     * On API 21+ the request's host is checked. A missing host becomes "", which never matches.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        shouldOverrideUrl(request!!.url.host ?: "", request.url.toString())
    } else {
        super.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(
            view: WebView?,
            url: String?
    ): Boolean = shouldOverrideUrl(Uri.parse(url!!).host ?: "", url)

    /**
     * A link to the "internal" host goes to internalRuleOpenedListener, every other link to
     * externalUrlOpenedListener. Both are intercepted (returns true), so none loads in the WebView.
     */
    private fun shouldOverrideUrl(host: String, url: String): Boolean {
        if (host == internalHost) internalRuleOpenedListener(url) else externalUrlOpenedListener(url)
        return true
    }
}
