/*
 * Drives the Highway Code screens under Robolectric: the paragraph and section list, the page
 * reader started from it, search opened from the header icon, and the rate prompt. The io
 * scheduler is swapped for a trampoline before each test, so content loads finish inside idle().
 * Link handling is tested by calling the page WebView's client directly with URLs scraped from the
 * HTML the page loaded. top picks the newest page fragment, because following a link stacks one
 * more, and current, web and dialog reach into that fragment's pager page.
 */
package com.midenia.refactoring.presentation.main.highway

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.deepriver.videolite.R
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.TestApp.idle
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.highway.list.HighwayFragment
import com.midenia.refactoring.presentation.main.highway.list.HighwayPresenter
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageActivity
import com.midenia.refactoring.presentation.main.highway.page.HighwayPageFragment
import com.midenia.refactoring.presentation.main.highway.search.HighwaySearchFragment
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.ui.dialogs.SimpleDialog
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Highway Code: the chapter list, the page reader with its links, and search, from the drawer. */
@RunWith(RobolectricTestRunner::class)
class HighwayTest {

    // The encrypted content is read on the io scheduler; run it in place so idle() sees the result.
    @Before fun inPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    /**
     * Restores the default scheduler handlers so the trampoline does not carry into other test
     * classes.
     */
    @After fun reset() = RxJavaPlugins.reset()

    @Test
    fun chapterListExpandsAParagraphAndASectionOpensItsPages() {
        val main = highwayCode()
        val list = TestApp.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.paragraphs_list)
        // Two paragraphs, both collapsed. Expanding the first adds its two sections, giving 4
        // rows, and its arrow turns to "v".
        assertEquals(2, rows(list).size)
        rows(list)[0].performClick()
        assertEquals(4, rows(list).size)
        assertEquals("v", rows(list)[0].findViewById<TextView>(R.id.arrow).text)
        assertEquals("Crossing the road", rows(list)[2].findViewById<TextView>(R.id.text).text)
        // Row 2 is the second section of paragraph 0; its reader opens at Rule 3 with a pager of
        // three pages.
        rows(list)[2].performClick()
        val reader = TestApp.start(shadowOf(main).nextStartedActivity) as HighwayPageActivity
        assertEquals("Rule 3", title(reader))
        assertEquals(3, top(reader).requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
    }

    @Test
    fun pageReaderLoadsStyledPagesAndRoutesInternalMailAndOutsideLinks() {
        // After paragraph 1 expands, the rows are paragraph 0, paragraph 1 and then paragraph 1's
        // first section, so sectionRow 2 picks that section.
        val reader = reader(paragraph = 1, sectionRow = 2)
        val load = shadowOf(web(reader)).lastLoadDataWithBaseURL
        // The HTML loads with an asset base URL so that its relative links resolve. Its style
        // placeholder must be swapped for a real style block.
        assertEquals("file:///android_asset/highway/resources/", load.baseUrl)
        assertTrue(load.data.contains("<style") && !load.data.contains("_STYLE_"))
        // Opening the linked stylesheet from assets throws if the file is missing, so this proves
        // the link is valid.
        reader.assets.open("highway/resources/" + links(web(reader)).first { it.endsWith(".css") }).close()

        // An internal link stacks a new page at Rule 1, and back removes it. The next button on
        // the first page then moves on to Rule 5.
        follow(reader, links(web(reader)).first { "//internal/" in it })
        assertEquals("Rule 1", title(reader))
        reader.onBackPressed(); idle()
        top(reader).requireView().findViewById<View>(R.id.next_button).performClick(); idle()
        assertEquals("Rule 5", title(reader))

        val links = links(web(reader))
        follow(reader, links.first { it.startsWith("mailto:") })
        assertEquals("mailto", shadowOf(reader).nextStartedActivity.data!!.scheme)
        val outside = links.first { it.startsWith("http") && "//internal/" !in it }
        follow(reader, outside)
        // An outside link starts nothing at first and asks for confirmation; only the positive
        // button opens it, as ACTION_VIEW on the exact URL.
        assertNull(shadowOf(reader).nextStartedActivity)
        dialog(reader).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val opened = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to outside, opened.action to opened.dataString)
    }

    @Test
    fun searchFromTheHeaderIconFiltersOnEachKeystrokeAndOpensAResult() {
        val main = highwayCode()
        val screen = TestApp.screen(main)!!
        screen.requireView().findViewById<View>(R.id.action_icon).performClick(); idle()
        val search = screen.childFragmentManager.findFragmentByTag(HighwaySearchFragment.TAG)!!.requireView()
        val field = search.findViewById<EditText>(R.id.search_field)
        val list = search.findViewById<RecyclerView>(R.id.results_list)

        // Matching ignores case. Rule 2's title has the match marked. Rule 3 has no marked part in
        // its title, so it must have matched on other text.
        field.setText("RULE 2"); idle()
        assertEquals(listOf("[Rule 2]: Visibility", "Rule 3: The crossing code"), rows(list).map { marked(it) })
        // Adding ":" narrows the results to the single title that contains "Rule 2:".
        field.append(":"); idle()
        assertEquals(listOf("[Rule 2:] Visibility"), rows(list).map { marked(it) })
        rows(list)[0].performClick()
        assertEquals("Rule 2", title(TestApp.start(shadowOf(main).nextStartedActivity) as HighwayPageActivity))
        // An empty query clears the results; it does not list everything.
        field.setText(""); idle()
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun rateMessageShowsOnlyForTheHighwayCodeAppAtItsStartCountsUntilRated() {
        val main = highwayCode()
        val screen = TestApp.screen(main) as HighwayFragment
        // Builds a fresh presenter whose config reports the given app type, with everything else
        // taken from ConfigImpl.
        fun presenter(type: AppType) = HighwayPresenter(screen, main, main.appModule().getHighwayInteractor(),
            object : Config by ConfigImpl { override val appType = type }, main.appModule().appPreferences)
        fun shownAfter(presenter: HighwayPresenter, resumes: Int): Int {
            val before = ShadowDialog.getShownDialogs().size
            // Each onResume and onPause pair counts as one start, and the count is the number of
            // dialogs shown during these starts.
            repeat(resumes) { presenter.onResume(); presenter.onPause() }
            idle()
            return ShadowDialog.getShownDialogs().size - before
        }
        fun answer(button: Int) {
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick(); idle()
        }

        // only the Highway Code app counts its starts; it asks when 5, 10 or 20 came before, until rated
        assertEquals(0, shownAfter(presenter(AppType.Car), 21))
        val highwayCode = presenter(AppType.HighwayCode)
        // The 6th start asks, after 5 before it. A negative answer does not stop later prompts, so
        // the 11th start asks again. After a positive answer, 15 more starts past the 20 mark ask
        // nothing.
        assertEquals(0, shownAfter(highwayCode, 5))
        assertEquals(1, shownAfter(highwayCode, 1))
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(0, shownAfter(highwayCode, 4))
        assertEquals(1, shownAfter(highwayCode, 1))
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        assertEquals(0, shownAfter(highwayCode, 15))
    }

    @Test
    fun linkRoutingBranches() {
        val reader = TestApp.start(HighwayPageActivity.intent(RuntimeEnvironment.getApplication(), 0, 1)) as HighwayPageActivity
        val link = links(web(reader)).first { "//internal/" in it && "#" in it }
        // a rule the content lacks opens nothing
        follow(reader, link.substringBeforeLast('/') + "/rule-99")
        assertEquals(1, reader.supportFragmentManager.fragments.filterIsInstance<HighwayPageFragment>().size)
        // the request form that WebViews call from API 24 routes as the URL form; the anchor is set once loaded
        web(reader).let { it.webViewClient.shouldOverrideUrlLoading(it, request(link)) }; idle()
        assertEquals("Rule 2", title(reader))
        web(reader).let { it.webViewClient.onPageFinished(it, null) }
        // Once the page finishes loading, the anchor is applied by loading a javascript URL that
        // sets location.hash to the link's fragment.
        assertEquals("javascript:location.hash='#${link.substringAfter('#')}'", shadowOf(web(reader)).lastLoadedUrl)
        // a mail link has no host in the request form and still opens mail
        web(reader).let { it.webViewClient.shouldOverrideUrlLoading(it, request("mailto:someone@example.org")) }; idle()
        assertEquals("mailto", shadowOf(reader).nextStartedActivity.data!!.scheme)
        // an outside link refused opens nothing
        follow(reader, "https://example.org/")
        dialog(reader).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); idle()
        assertNull(shadowOf(reader).nextStartedActivity)
        // back closes the linked page, then the reader
        reader.onBackPressed(); idle()
        // Back first removes the Rule 2 page and leaves the reader on Rule 3; a second back
        // finishes the reader.
        assertEquals("Rule 3" to false, title(reader) to reader.isFinishing)
        reader.onBackPressed(); idle()
        assertTrue(reader.isFinishing)
    }

    private fun highwayCode(): MainActivity = TestApp.startMain().also { TestApp.open(it, Action.ShowHighwayCode) }

    /** Opens the reader from the drawer's list: expands a paragraph and taps the section at sectionRow. */
    private fun reader(paragraph: Int, sectionRow: Int): HighwayPageActivity {
        val main = highwayCode()
        val list = TestApp.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.paragraphs_list)
        rows(list)[paragraph].performClick()
        rows(list)[sectionRow].performClick()
        return TestApp.start(shadowOf(main).nextStartedActivity) as HighwayPageActivity
    }

    private fun rows(list: RecyclerView): List<View> {
        // Idles first so a pending load reaches the adapter. Every item must fit in 1080 × 1920
        // px, or the non-null assertion throws for the item that does not.
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** A search row's title with its highlighted part in brackets. */
    private fun marked(row: View): String {
        val text = row.findViewById<TextView>(R.id.title).text
        // Brackets only a single coloured span; zero or several give the plain text. A span over
        // "Rule 2" in "Rule 2: Visibility" gives "[Rule 2]: Visibility".
        val span = (text as Spanned).getSpans(0, text.length, ForegroundColorSpan::class.java).singleOrNull() ?: return text.toString()
        val (start, end) = text.getSpanStart(span) to text.getSpanEnd(span)
        return "${text.subSequence(0, start)}[${text.subSequence(start, end)}]${text.subSequence(end, text.length)}"
    }

    /**
     * Each followed link stacks another page fragment, so the last one is the page on screen.
     */
    private fun top(reader: HighwayPageActivity) = reader.supportFragmentManager.fragments.filterIsInstance<HighwayPageFragment>().last()

    private fun title(reader: HighwayPageActivity) = top(reader).requireView().findViewById<TextView>(R.id.title).text.toString()

    /** The pager's current page fragment. */
    private fun current(reader: HighwayPageActivity): Fragment {
        val pager = top(reader).requireView().findViewById<ViewPager>(R.id.view_pager)
        // Looks up the fragment at currentItem through the adapter, casting the result to
        // Fragment.
        return pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
    }

    /**
     * Expects the page's root view to hold the WebView as its first child.
     */
    private fun web(reader: HighwayPageActivity) = (current(reader).requireView() as ViewGroup).getChildAt(0) as WebView

    private fun links(web: WebView) =
        Regex("href=\"([^\"]+)\"").findAll(shadowOf(web).lastLoadDataWithBaseURL.data).map { it.groupValues[1] }.toList()

    @Suppress("DEPRECATION")
    private fun follow(reader: HighwayPageActivity, url: String) {
        // Uses the deprecated string overload, which is why the warning is suppressed above.
        web(reader).let { it.webViewClient.shouldOverrideUrlLoading(it, url) }
        idle()
    }

    private fun dialog(reader: HighwayPageActivity) =
        (current(reader).childFragmentManager.findFragmentByTag(SimpleDialog.TAG) as SimpleDialog).dialog as AlertDialog

    /**
     * Gives only the URL that the routing reads, with fixed GET and main-frame values, for the
     * overload that takes a WebResourceRequest.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
