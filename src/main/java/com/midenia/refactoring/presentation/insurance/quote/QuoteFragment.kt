/*
 * Hosts the insurance quote flow in a web view and builds its presenter and view model from the
 * fragment arguments. The web view is created and configured in onCreate and attached to the
 * layout in onViewCreated. Because the instance is retained, the same web view moves into each new
 * layout. The current URL and completion flag go into saved state and are restored in onCreate.
 * Presenter calls arrive through the View methods, which hide or show the web view, progress and
 * error text, and run JavaScript.
 */
package com.midenia.refactoring.presentation.insurance.quote

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.webview.InsuranceWebViewClient
import com.midenia.refactoring.presentation.insurance.webview.InsuranceWebViewListener
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.createWebView
import com.midenia.refactoring.utils.openUrlInBrowser
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.FragmentQuoteBinding

class QuoteFragment : HeaderFragment<QuoteContract.Presenter, FragmentQuoteBinding>(), QuoteContract.View {

    private var viewModel: QuoteContract.ViewModel? = null
    private var webView: WebView? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentQuoteBinding {
        return FragmentQuoteBinding.inflate(inflater, container, false)
    }

    /**
     * A missing NEW_QUOTE argument reads as false, and a missing URL gives null; QuoteViewModel
     * then picks the URL itself.
     */
    override fun createPresenter(navigator: Navigator): QuoteContract.Presenter {
        val userInteractor = Injection.provideUserInteractor(context)
        val showNewQuote = requireArguments().getBoolean(NEW_QUOTE)
        val url = requireArguments().getString(URL)

        viewModel = QuoteViewModel(userInteractor, showNewQuote, url)
        return QuotePresenter(this, navigator, viewModel!!, Injection.provideUserInteractor(context), appModule.analytics)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel is null until createPresenter has run, and the safe calls then skip this
        // restore.
        savedInstanceState?.let {
            if (it.containsKey(URL)) {
                viewModel?.url = it.getString(URL)!!
                viewModel?.isCompleteQuote = it.getBoolean(IS_COMPLETE_QUOTE)
            }
        }
        // The SHOW_RESULTS argument can only raise the flag: a restored true is never cleared by
        // an absent argument.
        viewModel?.isCompleteQuote = (viewModel?.isCompleteQuote ?: false) || requireArguments().getBoolean(SHOW_RESULTS)
        // Keeps this instance across configuration changes, so the web view and its loaded page
        // survive and are re-attached in onViewCreated.
        retainInstance = true

        webView = createWebView(requireContext())

        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)

        // Third-party cookie control exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }

        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = false
        webView?.settings?.domStorageEnabled = true

        // The presenter must also implement InsuranceWebViewListener, or this cast throws.
        webView?.webViewClient = InsuranceWebViewClient(presenter as InsuranceWebViewListener)
        webView?.webChromeClient = WebChromeClient()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.header) {
            setTitle(getString(R.string.FINANCIALS_CO_UK))
            setTextColor(R.color._white)
            hideActionButton()
            showBackButton()
        }
        // The web view stays hidden until setProgressView(false). A retained web view may still
        // sit in the previous layout, and a view with a parent cannot be added to another one, so
        // it is detached first.
        webView?.visibility = View.GONE
        (webView?.parent as? ViewGroup)?.removeView(webView)
        binding.webViewContainer.addView(webView)
        binding.progress.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Saving the view model's URL means a restore reloads the last finished page, not the original
     * argument.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(URL, viewModel?.url)
        outState.putBoolean(IS_COMPLETE_QUOTE, viewModel?.isCompleteQuote ?: false)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        webView?.clearCache(true)
        webView?.destroy()
    }

    /**
     * The comparison ignores case, and an equal URL is skipped, so each onResume does not reload
     * the page that is already shown.
     */
    override fun loadUrl(url: String) {
        if (!url.equals(webView?.url, true)) {
            webView?.loadUrl(url)
        }
    }

    /**
     * evaluateJavascript exists from API 19; older versions run the script through a javascript:
     * URL.
     */
    override fun loadJs(js: String) {
        if (Build.VERSION.SDK_INT >= 19) {
            webView?.evaluateJavascript(js, null)
        } else {
            webView?.loadUrl("javascript:$js")
        }
    }

    /**
     * Progress and web view are mutually exclusive. Hiding progress also hides the error text, but
     * showing progress leaves it as it was, so onError's message stays visible.
     */
    override fun setProgressView(visible: Boolean) {
        binding.progressViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
        webView?.visibility = if (visible) View.GONE else View.VISIBLE
        if (!visible) binding.errorText.visibility = View.GONE
    }

    override fun showNoInternetError() {
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = getString(R.string.No_Internet_Connection_Message)
    }

    override fun openUrlInExternalBrowser(url: String) {
        requireContext().openUrlInBrowser(url)
    }

    companion object {
        var NEW_QUOTE = "showNewQuote"
        val URL = "url"
        val SHOW_RESULTS = "showResults"
        val IS_COMPLETE_QUOTE = "isCompleteQuote"

        /**
         * Passes no URL, so the view model chooses a new or incomplete quote URL from newQuote.
         */
        fun newInstance(newQuote: Boolean): QuoteFragment {
            val fragment = QuoteFragment()
            val args: Bundle = Bundle()
            args.putBoolean(NEW_QUOTE, newQuote)
            fragment.arguments = args
            return fragment
        }

        fun withUrl(url: String): QuoteFragment {
            val fragment = QuoteFragment()
            val args: Bundle = Bundle()
            args.putString(URL, url)
            fragment.arguments = args
            return fragment
        }

        /**
         * Adds SHOW_RESULTS to the withUrl arguments, which onCreate folds into isCompleteQuote
         * before any page loads.
         */
        fun showResults(url: String): QuoteFragment {
            val fragment = withUrl(url)
            fragment.requireArguments().putBoolean(SHOW_RESULTS, true)
            return fragment
        }
    }
}
