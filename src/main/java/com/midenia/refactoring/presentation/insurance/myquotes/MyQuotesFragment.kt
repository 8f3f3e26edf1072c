package com.midenia.refactoring.presentation.insurance.myquotes

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.insurance.webview.InsuranceWebViewClient
import com.midenia.refactoring.presentation.insurance.webview.InsuranceWebViewListener
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.FragmentMyQuotesBinding

/**
 * The member's saved quotes, shown by the service's retrieve page, with buttons for a new or the
 * incomplete quote. The header's action button logs out.
 */
class MyQuotesFragment : HeaderFragment<MyQuotesContract.Presenter, FragmentMyQuotesBinding>(), MyQuotesContract.View {

    private var webView: WebView? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMyQuotesBinding {
        return FragmentMyQuotesBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(navigator: Navigator): MyQuotesContract.Presenter {
        return MyQuotesPresenter(
            this,
            navigator,
            Injection.provideUserInteractor(context),
            appModule.analytics,
            lifecycleActivity as InsuranceNavigator,
            appModule.appPreferences
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.header) {
            setTitle(getString(R.string.Insurance_my_quotes))
            setActionButton(getString(R.string.Insurance_log_out), true)
        }

        webView = createWebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = InsuranceWebViewClient(presenter as InsuranceWebViewListener)
            webChromeClient = WebChromeClient()
            visibility = View.GONE
        }
        binding.webViewContainer.addView(webView)
        binding.progress.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)

        binding.newQuoteButton.setOnClickListener { presenter.onNewQuoteClick() }
        binding.incompleteQuotesButton.setOnClickListener { presenter.onIncompleteQuoteClick() }
    }

    override fun onActionButtonClicked() = presenter.onLogOutClick()

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.destroy()
        webView = null
    }

    override fun setIncompleteQuoteButton(visible: Boolean) {
        binding.incompleteQuotesButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun loadUrl(url: String) {
        binding.noPreviousQuotesText.visibility = View.GONE
        webView?.loadUrl(url)
    }

    override fun loadJs(js: String) {
        webView?.evaluateJavascript(js, null)
    }

    override fun setProgressView(visible: Boolean) {
        binding.progressViewContainer.visibility = if (visible) View.VISIBLE else View.GONE
        webView?.visibility = if (visible) View.GONE else View.VISIBLE
        if (!visible) binding.errorText.visibility = View.GONE
    }

    override fun showNoInternetError() {
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = getString(R.string.No_Internet_Connection_Message)
    }

    override fun showNoQuotes() {
        webView?.visibility = View.GONE
        binding.noPreviousQuotesText.visibility = View.VISIBLE
    }

    override fun showReuseDetailsTip() {
        AlertDialog.Builder(context)
            .setMessage(R.string.Insurance_reuse_details_tip)
            .setPositiveButton(R.string.OK, null)
            .create()
            .show()
    }

    companion object {
        fun newInstance() = MyQuotesFragment()
    }
}
