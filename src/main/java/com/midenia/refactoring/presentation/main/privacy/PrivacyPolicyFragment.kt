/*
 * Shows the privacy policy web page inside a header screen. The WebView is created and loaded in
 * onCreate, and the fragment is retained, so the same page survives a configuration change.
 * onViewCreated moves that WebView into the new layout each time. The WebViewClient keeps links on
 * the policy host inside the app and sends other links to the browser. It toggles the progress
 * view while a page loads and, when loading ends, runs scripts that hide the site's own
 * navigation. onDestroy clears the cache and destroys the WebView.
 */
package com.midenia.refactoring.presentation.main.privacy

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.createWebView
import com.midenia.refactoring.utils.openUrlInBrowser
import com.midenia.theorytest.databinding.FragmentPrivacyPolicyBinding

class PrivacyPolicyFragment : HeaderFragment<PrivacyPolicyContract.Presenter, FragmentPrivacyPolicyBinding>(),
    PrivacyPolicyContract.View {

    companion object {

        fun newInstance(): PrivacyPolicyFragment {
            return PrivacyPolicyFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment does not get onCreate again after a configuration change, so this
        // WebView and its loaded page are reused.
        retainInstance = true
        webView = createWebView(this.requireContext())
        webView?.loadUrl("https://policyhost.example/privacy-policy-ios-android/")
        webView?.settings?.javaScriptEnabled = true
        webView?.webViewClient = object : WebViewClient() {
            // Links to other hosts open in an external app
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only the authority is compared, so a URL whose scheme differs from policyUrl
                // still counts as the policy host.
                if (Uri.parse(url).authority == Uri.parse(policyUrl).authority) {
                    return false
                }
                requireContext().openUrlInBrowser(url!!)
                return true
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                setProgressView(true)
            }

            // Hide the site's navigation so only the policy text is shown
            override fun onPageFinished(view: WebView, url: String) {
                // Each script is wrapped in try/catch, so one missing element does not stop the
                // others from being hidden.
                loadJs(hideHtmlElementCommand("header"))
                loadJs(hideHtmlElementCommand("title-area"))
                loadJs(hideHtmlElementCommand("breadcrumbs"))
                loadJs(hideHtmlElementCommand("mobile-menu-toggle"))
                loadJs(hideHtmlElementCommand("header-spacer"))
                loadJs(hideHtmlElementCommand("footer-bottom"))
                // Only the first element that has all of these classes is hidden.
                loadJs(hideHtmlElementCommandByClass("sidebar-right-nav threecol last"))
                setProgressView(false)
            }
        }
    }

    private var webView: WebView? = null
    private val policyUrl = "http://policyhost.example/privacy-policy-ios-android/"

    override fun createPresenter(navigator: Navigator) = PrivacyPolicyPresenter(navigator)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentPrivacyPolicyBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Privacy_policy))
        binding.header.hideActionButton()
        binding.header.showBackButton()
        (webView?.parent as? ViewGroup)?.removeView(webView)
        binding.webViewContainer.addView(webView)
    }

    private fun setProgressView(isVisible: Boolean) {
        if (isVisible) {
            binding.progressViewContainer.visibility = android.view.View.VISIBLE
        } else {
            binding.progressViewContainer.visibility = android.view.View.GONE
        }
    }

    fun loadJs(js: String) {
        // evaluateJavascript is available from KitKat on; older versions run the script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView?.evaluateJavascript(js, null)
        } else {
            webView?.loadUrl("javascript:$js")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.clearCache(true)
        webView?.destroy()
    }

    /**
     * If no element has this id, getElementById returns null and the catch swallows the resulting
     * error.
     */
    private fun hideHtmlElementCommand(elementId: String): String = """try {document.getElementById('$elementId').style.display = 'none';} catch (err) {}"""

    private fun hideHtmlElementCommandByClass(className: String): String = """try {document.getElementsByClassName('$className')[0].style.display = 'none';} catch (err) {}"""
}
