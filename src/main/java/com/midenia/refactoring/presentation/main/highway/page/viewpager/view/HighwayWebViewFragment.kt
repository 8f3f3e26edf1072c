/*
 * Shows one highway page in a WebView and passes its links and dialog answers to a presenter.
 * onCreate builds a HighwayWebViewPresenter from the PageModel argument, the host activity as
 * Navigator and the app module's highway interactor. onCreateView creates the WebView, and
 * onViewCreated puts it in the layout and attaches a client that forwards link clicks and
 * page-finished events to the presenter. The presenter calls back through View to load HTML, jump
 * to an anchor, ask before leaving for an external link, or open that link in a browser.
 */
package com.midenia.refactoring.presentation.main.highway.page.viewpager.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.deepriver.videolite.R
import com.midenia.refactoring.data.highway.model.Page
import com.midenia.refactoring.presentation.main.highway.page.HighwayWebViewClient
import com.midenia.refactoring.presentation.main.highway.page.Navigator
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter.HighwayWebViewPresenter
import com.midenia.refactoring.presentation.main.highway.page.viewpager.presenter.Presenter
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.createWebView
import com.midenia.refactoring.utils.openUrlInBrowser
import com.midenia.theorytest.databinding.FragmentHighwayWebViewBinding
import com.midenia.theorytest.ui.dialogs.SimpleDialog

/**
 * Acts as the presenter's View and as the listener for the external-link dialog's buttons.
 */
class HighwayWebViewFragment : Fragment(), View, SimpleDialog.Listener {

    /**
     * Set in onCreate; the safe calls below make events that arrive without a presenter do
     * nothing.
     */
    private var presenter: Presenter? = null

    private var binding: FragmentHighwayWebViewBinding? = null

    private var webView: WebView? = null

    /**
     * Base URL for loaded HTML, so relative image and link paths in a page resolve against the
     * app's assets folder.
     */
    private val resourcesUrl = "file:///android_asset/highway/resources/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument is put in by newInstance; without it this throws.
        val pageModel = arguments?.getParcelable<PageModel>(PAGE_MODEL)!!
        // The host activity must implement Navigator, otherwise the cast throws a
        // ClassCastException.
        presenter = HighwayWebViewPresenter(
            pageModel = pageModel,
            view = this,
            navigator = activity as Navigator,
            interactor = requireContext().appModule().getHighwayInteractor()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // The WebView is created in code and only added to the layout in onViewCreated, after the
        // binding exists.
        webView = createWebView(requireContext())
        // The anchor jump runs a script in the loaded page.
        webView?.settings?.javaScriptEnabled = true
        binding = FragmentHighwayWebViewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        binding!!.webViewContainer.addView(webView)

        // Every link, internal or not, is handed to the presenter; the client stops the WebView
        // from loading it itself.
        webView?.webViewClient = object : HighwayWebViewClient(
            internalRuleOpenedListener = { presenter?.onUrlClicked(it) },
            externalUrlOpenedListener = { presenter?.onUrlClicked(it) }
        ) {

            // Runs the client's own handling first, then tells the presenter that the content has
            // loaded.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter?.onPageFinished()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared and the WebView is destroyed with the view; onCreateView builds a
        // new one.
        webView?.clearCache(true)
        webView?.destroy()
    }

    /**
     * The page HTML carries a _STYLE_ placeholder that is replaced by the CSS block before
     * loading; null keeps no history URL.
     */
    override fun showPage(page: Page) {
        webView?.loadDataWithBaseURL(
            resourcesUrl,
            page.html.replace("_STYLE_", CSS),
            "text/html; charset=utf-8", "UTF-8", null
        )
    }

    override fun jumpToAnchor(anchor: String) {
        // Setting the hash of the loaded page jumps to that anchor.
        webView?.loadUrl("javascript:location.hash='#$anchor'")
    }

    override fun showExternalUrlOpeningMessage(url: String) {
        // The URL travels as the dialog's extraData so that onButtonClicked can hand it back to
        // the presenter.
        SimpleDialog.Factory.create(
            getString(R.string.External_url_opening_message),
            getString(R.string.Yes),
            getString(R.string.No),
            extraData = url
        ).show(childFragmentManager, SimpleDialog.Factory.TAG)
    }

    override fun onButtonClicked(dialogId: Int, buttonId: Int, extraData: String?) {
        // Only the positive button acts; dismissing or pressing No leaves the link unopened.
        if (buttonId == SimpleDialog.Factory.POSITIVE_BUTTON_ID)
            presenter?.onExternalUrlOpeningConfirm(extraData!!)
    }

    override fun openExternalUrl(url: String) {
        requireContext().openUrlInBrowser(url)
    }

    companion object {

        /**
         * Inline style element injected in place of _STYLE_, so every page shares these colours,
         * image limits and table rules.
         */
        val CSS =
            "<style type=\"text/css\">body {background-color:#ffffff;padding:8px,8px,8px,8px;}img {max-width:95%; " +
                    "display:block; margin-left: auto; margin-right: auto; max-height: 30%;}h1 {color:#225ea0;" +
                    "font-size: 14pt; text-align: center;font-weight:bold;padding-top:8px;}h2 {color:#225ea0;" +
                    "font-size: 14pt; text-align:center;}h3 {color:#225ea0;}.green {color:#259338 }.red {color:#f74109}" +
                    "figure {display: block; margin: 20px; border-radius:10px; align:center;}figure img { vertical-align: top; padding-top: 8px;}" +
                    "figure figcaption {padding-top:8px; font-weight:bold; text-align: center;}.seatbeltTable td" +
                    "{border-bottom:1pt solid #0645AD;padding-top:5pt;padding-bottom:5pt;}.headerRow td" +
                    " {border-top:1pt solid #0645AD;color:#0645AD;background-color:#E1F5FE;}.seatbeltTable" +
                    " {width:100%;}a {color:#0288D1;}div.headerDiv {font-size: 10pt; font-weight:regular;" +
                    "color:rgba(0, 0, 0, 0.7);}.h1 {font-size:1.2em;}</style>"

        private const val PAGE_MODEL = "pageModel"

        /**
         * Stores the PageModel in the arguments, where onCreate reads it back after the fragment
         * is recreated.
         */
        fun newInstance(pageModel: PageModel) = HighwayWebViewFragment().apply {
            arguments = Bundle().apply { putParcelable(PAGE_MODEL, pageModel) }
        }
    }
}
