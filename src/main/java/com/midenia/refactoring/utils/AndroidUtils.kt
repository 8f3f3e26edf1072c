/*
 * Small Android helpers: screen size in pixels from the system resources, a WebView built on a
 * fresh configuration context, HTML parsing with the call suited to the API level, and a
 * plain-text mail intent.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.webkit.WebView

/**
 * System resources give the whole display's metrics, not the size of the app window.
 */
fun screenWidth() = Resources.getSystem().displayMetrics.widthPixels
fun screenHeight() = Resources.getSystem().displayMetrics.heightPixels

fun createWebView(context: Context): WebView {
    return WebView(
        context.createConfigurationContext(
            android.content.res.Configuration()
        )
    ).also {
        // Reapplies the saved app language to the passed context after the WebView is created.
        LocalizationUtil.applyLanguage(context)
    }
}

fun fromHtml(text: String): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(text)

fun sendMail(context: Context?, address: String, title: String = "", text: String = ""){
    val intent = Intent(Intent.ACTION_SEND).apply {
        data = Uri.parse("mailto:")
        type = "text/plain"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // A null result means no app can handle the mail intent, so nothing is started and no
    // ActivityNotFoundException is raised.
    if (intent.resolveActivity(context?.packageManager!!) != null) {
        context.startActivity(intent)
    }
}
