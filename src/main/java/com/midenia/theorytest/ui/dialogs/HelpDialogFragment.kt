/*
 * Shows a swipeable help dialog in which each page is an HTML string rendered in a WebView inside
 * a child PageFragment, under a shared title and a row of dot indicators. Callers pass the page
 * strings and titles as bundle arguments through the companion's show or newInstance. onCreateView
 * builds a state pager adapter over those pages, hides the dots that have no page, and registers a
 * listener that swaps the title and the dot images on each page change. The pager height is set to
 * 60% of the display height when the view is created and again on configuration changes. On
 * dismiss, the hosting activity is notified if it implements OnHelpClosedListener.
 */
package com.midenia.theorytest.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.midenia.refactoring.data.config.None
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.createWebView
import com.midenia.theorytest.R
import com.midenia.theorytest.databinding.HelpDialogFragmentPageLayoutBinding
import com.midenia.theorytest.utils.Utils

class HelpDialogFragment : DialogFragment() {

    private var viewPager: ViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the platform title bar; the inflated layout supplies its own title view and close
        // icon.
        setStyle(STYLE_NO_TITLE, R.style.Theme_CustomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.help_dialog_fragment, container, false)

        viewPager = view.findViewById(R.id.view_pager)

        view.findViewById<LinearLayout>(R.id.close_icon).setOnClickListener {
            dismiss()
        }

        // The arguments must have been set through newInstance, or these non-null assertions
        // throw; the literal keys match the ITEMS and TITLES constants.
        val arguments = this.arguments!!

        val items = arguments.getStringArray("items")!!
        val titles = arguments.getStringArray("titles")!!

        // With this behavior only the visible page reaches the resumed state, and the state
        // adapter may destroy off-screen page fragments while keeping their saved state.
        viewPager!!.adapter = object : FragmentStatePagerAdapter(
            childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getItem(position: Int): Fragment = PageFragment.newInstance(items[position])
            override fun getCount() = items.size
        }

        val views = arrayOf<ImageView>(
            view.findViewById(R.id.ic_1),
            view.findViewById(R.id.ic_2),
            view.findViewById(R.id.ic_3),
            view.findViewById(R.id.ic_4),
            view.findViewById(R.id.ic_5)
        )

        // The layout holds five dots, and only dots with a matching page stay visible: with 3
        // items, indices 0 to 2 are visible and 3 and 4 are gone.
        repeat(5) { number ->
            views[number].visibility = if (number <= items.size - 1) View.VISIBLE else View.GONE
        }

        if (items.size == 1) {
            view.findViewById<View>(R.id.dots).visibility = View.GONE
        }

        val titleView = view.findViewById<TextView>(R.id.title)
        // titles is indexed by page position, so it needs one entry per item; the first title is
        // set here because onPageSelected does not fire for the initial page.
        titleView.text = titles[0]
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                titleView.text = titles[position]
                // Every dot is redrawn on each page change, using the filled attribute for the
                // selected index and the outline attribute for all others, passed through
                // Utils.getResId.
                for ((i, v) in views.withIndex()) {
                    v.setImageResource(
                        Utils.getResId(
                            context,
                            if (i == position) R.attr.ic_help_page_fill_dot else R.attr.ic_help_page_outline_dot
                        )
                    )
                }
            }
        })

        // Must run after viewPager is assigned, because setViewPagerHeight dereferences it.
        setViewPagerHeight()
        return view
    }

    /**
     * The pager height is derived from the display height, so it is recomputed whenever the
     * configuration changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setViewPagerHeight()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The safe cast skips the callback for activities that do not implement the listener.
        super.onDismiss(dialog)
        (activity as? OnHelpClosedListener)?.onHelpClosed()
    }

    /**
     * Example: a display 2000 px high gives a pager 1200 px high at full width; these are
     * LinearLayout params, so they suit a LinearLayout parent.
     */
    private fun setViewPagerHeight() {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        viewPager!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            (displayMetrics.heightPixels * 0.6f).toInt()
        )
    }

    interface OnHelpClosedListener {
        fun onHelpClosed()
    }

    /**
     * Renders one HTML string in a WebView that is built in code and added to the binding's
     * container.
     */
    class PageFragment : Fragment() {
        private var _binding: HelpDialogFragmentPageLayoutBinding? = null
        /**
         * Valid only between onCreateView and onDestroy, while _binding is set.
         */
        private val binding get() = _binding!!

        private var webView: WebView? = null

        companion object {
            fun newInstance(text: String?) = PageFragment().apply {
                arguments = Bundle().apply {
                    putString(TEXT, text)
                }
            }
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // The WebView is created before the binding and is attached in onViewCreated, once the
            // container exists.
            webView = createWebView(requireContext())
            _binding = HelpDialogFragmentPageLayoutBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val text = requireArguments().getString(TEXT)
            // Wraps the text in a justified body and loads it with no base URL; a missing TEXT
            // argument is rendered as the text "null" by the string template.
            webView?.loadDataWithBaseURL(
                null,
                "<body  style=\"text-align:justify;\">$text</body>",
                "text/html; charset=utf-8",
                "utf-8",
                null
            )
            webView?.let { binding.webViewContainer.addView(it) }
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // The WebView is cleared and destroyed together with the view, and the next
            // onCreateView creates a fresh one.
            webView?.clearCache(true)
            webView?.destroy()
        }

        override fun onDestroy() {
            super.onDestroy()
            _binding = null
        }
    }

    companion object {
        const val TEXT = "text"
        const val TITLE = "title"

        const val ITEMS = "items"
        const val TITLES = "titles"

        @JvmStatic
        fun newInstance(items: Array<String>?, titles: Array<String>?) =
            HelpDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(ITEMS, items)
                    putStringArray(TITLES, titles)
                }
            }

        /**
         * Removing any fragment tagged "dialog" in the same transaction avoids stacking two
         * dialogs, and the back-stack entry lets Back pop this dialog; show commits the
         * transaction.
         */
        fun show(fm: FragmentManager, items: Array<String>?, titles: Array<String>?) {
            val ft = fm.beginTransaction()
            fm.findFragmentByTag("dialog")?.let { ft.remove(it) }
            ft.addToBackStack(null)
            newInstance(items, titles).show(ft, "dialog")
        }

        @JvmStatic
        fun show(context: Context, fm: FragmentManager, liteItems: Array<String>?, fullItems: Array<String>?, titles: Array<String>?) {
            // Lite pages are chosen only when the theory type is None and some topics are locked;
            // both page sets share the same titles array.
            val isLiteVersion = with(context.appModule()) {
                (config.theoryType == None) && accessService.hasLockedTopics()
            }
            show(fm, if (isLiteVersion) liteItems else fullItems, titles)
        }
    }
}
