/*
 * Robolectric tests that drive the insurance section of the main activity from the drawer, with a
 * local insurance server started for each test and the repository's base URL pointed at it. Each
 * test opens the section with drawer(), acts on the current fragment through view lookups and
 * clicks, and uses waitFor to poll for asynchronous results while idling the main looper. The
 * WebView loads nothing here, so page(), link() and error() call the screen's WebViewClient
 * callbacks directly. get() asks the server over HTTP for redirects and page bodies. Analytics are
 * read as the events logged after setUp took its count.
 */
package com.midenia.refactoring.presentation.insurance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.deepriver.videolite.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.google.firebase.analytics.FirebaseAnalytics
import com.midenia.insurance.data.InsuranceRepo
import com.midenia.insurance.server.LocalInsuranceServer
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.insurance.auth.AuthFragment
import com.midenia.refactoring.presentation.insurance.login.LoginFragment
import com.midenia.refactoring.presentation.insurance.myquotes.MyQuotesFragment
import com.midenia.refactoring.presentation.insurance.quote.QuoteFragment
import com.midenia.refactoring.presentation.insurance.register.RegisterFragment
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.theorytest.Injection
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/** Insurance quotes from the drawer, against the local insurance server on loopback. */
@RunWith(RobolectricTestRunner::class)
class InsuranceTest {

    /**
     * A new server is started for every test, and a test may stop it to make network calls fail.
     */
    private lateinit var server: LocalInsuranceServer
    private lateinit var main: MainActivity
    /**
     * These getters are evaluated on each access, so they always read the current application,
     * interactor and server.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val user get() = Injection.provideUserInteractor(app)
    /**
     * Test URLs are built on this base so that the screens see them as links to the insurance
     * site; links to any other host are used to test the off-site cases.
     */
    private val base get() = server.baseUrl()
    private var eventsBefore = 0
    /**
     * Read when the test instance is created, which is before setUp overwrites it, so tearDown can
     * put the app's own value back.
     */
    private val appBaseUrl = InsuranceRepo.baseUrl

    @Before
    fun setUp() {
        // Started before the base URL is set and before the activity starts, so the app's first
        // request already goes to the local server.
        server = LocalInsuranceServer.start(0)
        InsuranceRepo.baseUrl = server.baseUrl()
        main = TestApp.startMain()
        // The analytics log keeps earlier entries, so this count lets events() return only what
        // this test logged.
        eventsBefore = FirebaseAnalytics.getInstance(app).loggedEvents.size
    }

    @After
    fun tearDown() {
        // runCatching lets tearDown continue when a test has already stopped the server itself.
        runCatching { server.stop() }
        InsuranceRepo.baseUrl = appBaseUrl
    }

    @Test
    fun authShowsHelpOnceSignsInWithGoogleAndOffersAnAccount() {
        // The first opening shows the help dialog by itself; after it is dismissed, a second
        // opening shows none until the action button is tapped.
        drawer()
        val help = { screen().childFragmentManager.findFragmentByTag("dialog") as DialogFragment? }
        (help()!!).dismiss()
        drawer()
        assertTrue(screen() is AuthFragment)
        assertNull(help())
        click(R.id.action_button)
        assertNotNull(help())
        click(R.id.create_account)
        assertTrue(screen() is RegisterFragment)

        drawer()
        // With no network capabilities set, a social sign-in stops at the no-internet dialog.
        click(R.id.facebook_auth)
        assertEquals(app.getString(R.string.Please_check_your_internet_connection),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Gives the active network the internet capability so that the Google sign-in goes past
        // the connectivity check.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        click(R.id.google_auth)
        // The sign-in request must have been started for a result; its intent is answered below as
        // the sign-in page would answer it.
        val request = shadowOf(main).nextStartedActivityForResult!!
        // The test signs in: the sign-in page's answer (the library's own factory: id, token, email, ...).
        val account = GoogleSignInAccount.zaa("g-1", null, "driver@mail.test", null, null, null, null, 0L, "g-1", emptySet())
        // The extras use the keys that the Google sign-in library reads from the result intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        waitFor { screen() is MyQuotesFragment }
        // The email of the signed-in account becomes the stored user's email.
        assertEquals("driver@mail.test", user.userCredentials()!!.email)
    }

    @Test
    fun registerOpensMyQuotes() {
        drawer()
        click(R.id.create_account)
        submit("new@mail.test", "password1")
        waitFor { screen() is MyQuotesFragment }
        assertTrue(user.isLoggedIn())
    }

    @Test
    fun registerChecksPasswordAndFieldsAndTellsRefusalsFromFailures() {
        drawer()
        click(R.id.create_account)
        // Three cases are refused locally with the same toast: empty, seven characters with a
        // digit, and eight letters with no digit.
        for (password in listOf("", "passwo1", "password")) {
            // Reset so that the toast checked is the one from this submit, and not one from an
            // earlier case.
            ShadowToast.reset()
            submit("a@mail.test", password)
            // The password is passed as the assertion message so that a failure names the case.
            assertEquals(password, app.getString(R.string.No_valid_password_error), ShadowToast.getTextOfLatestToast())
        }
        // Eight characters with a digit pass the rule; the service refuses the empty email with its message.
        submit("", "passwor1")
        waitFor { ShadowToast.getTextOfLatestToast() == "Please enter a valid email address" }
        assertTrue(screen() is RegisterFragment)

        // With the server stopped the request fails, and the error must show as a connection
        // problem, not as a refusal.
        server.stop()
        // Kept so that waitFor can tell a new dialog apart from any earlier one by identity.
        val before = ShadowAlertDialog.getLatestAlertDialog()
        submit("b@mail.test", "password1")
        waitFor { ShadowAlertDialog.getLatestAlertDialog() !== before }
        assertEquals(app.getString(R.string.Please_check_your_internet_connection),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(user.isLoggedIn())
    }

    @Test
    fun existingCustomerLogsInByEmail() {
        // Registers and then logs out, so the account exists on the server while the app is logged
        // out.
        signIn()
        user.logout()
        drawer()
        click(R.id.create_account)
        click(R.id.existing_customer)
        assertTrue(screen() is LoginFragment)
        // The wrong password reaches the server, and its message is shown as a toast.
        submit("member@mail.test", "wrongpass1")
        waitFor { ShadowToast.getTextOfLatestToast() == "Wrong password" }
        submit("member@mail.test", "password1")
        waitFor { screen() is MyQuotesFragment }
    }

    @Test
    fun myQuotesShowsTheRetrievePageAndItsButtons() {
        signIn()
        drawer()
        // The My Quotes screen loads the retrieve page for the signed-in member's uuid.
        val retrieve = shadowOf(web()).lastLoadedUrl
        assertEquals("$base/quote/retrieve?member_id=${user.userCredentials()!!.uuid}", retrieve)
        // Once the page has finished, the screen runs the repository's script that checks whether
        // quotes exist.
        page(retrieve)
        assertEquals(InsuranceRepo.checkQuotesExistCommand, shadowOf(web()).lastEvaluatedJavascript)
        // Hidden because no incomplete quote has been stored yet.
        assertEquals(View.GONE, view(R.id.incomplete_quotes_button).visibility)
        click(R.id.new_quote_button)
        assertTrue(screen() is QuoteFragment)

        drawer()
        // On My Quotes the action button logs the user out and goes back to the auth screen.
        click(R.id.action_button)
        assertTrue(screen() is AuthFragment)
        assertFalse(user.isLoggedIn())
    }

    @Test
    fun myQuotesTipShowsOnceAfterAQuoteAndAFailedPageIsRetried() {
        signIn()
        // Records a completed quote, which makes the next opening of My Quotes show the
        // reuse-details tip.
        user.onQuoteUrlOpened("$base/quote/result?quote_status=complete", true)
        drawer()
        val tip = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.Insurance_reuse_details_tip), shadowOf(tip).message.toString())
        drawer()
        // The second opening shows no new dialog: the latest dialog is still the tip from the
        // first.
        assertTrue(tip === ShadowAlertDialog.getLatestAlertDialog())

        // A TestScheduler replaces the computation scheduler so that the screen's delayed retry
        // runs only when the test moves the virtual clock.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val failed = "$base/quote/retrieve?member_id=${user.userCredentials()!!.uuid}&page=2"
            error(failed)
            assertEquals(View.VISIBLE, view(R.id.error_text).visibility)
            // Five virtual seconds are enough for the screen to load the failed URL again.
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            TestApp.idle()
            assertEquals(failed, shadowOf(web()).lastLoadedUrl)
        } finally {
            // Reset in finally so that later tests get the real schedulers even when an assertion
            // fails.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun myQuotesRoutesTheLinksOfItsPage() {
        signIn()
        drawer()
        // False means the WebView loads the retrieve page itself.
        assertFalse(link("$base/quote/retrieve?member_id=m"))
        // An edit link is taken over: QuoteFragment opens with the link as its URL argument and
        // without results.
        assertTrue(link("$base/quote/edit?member_id=m&quote_id=1"))
        assertEquals("$base/quote/edit?member_id=m&quote_id=1", screen().requireArguments().getString(QuoteFragment.URL))
        assertFalse(screen().requireArguments().getBoolean(QuoteFragment.SHOW_RESULTS))

        drawer()
        // A result link with a complete status opens the quote screen with SHOW_RESULTS set.
        assertTrue(link("$base/quote/result?member_id=m&quote_id=1&quote_status=complete"))
        assertTrue(screen().requireArguments().getBoolean(QuoteFragment.SHOW_RESULTS))

        drawer()
        val myQuotes = screen()
        // A link to another host is consumed, but the screen stays the same instance.
        assertTrue(link("https://elsewhere.example/quote/edit"))
        assertTrue(myQuotes === screen())
        // The site's URL inside the query string of a foreign link does not make that link count
        // as the insurance site.
        assertTrue(link("https://elsewhere.example/?next=$base/quote/edit?member_id=m&quote_id=1"))
        assertTrue(myQuotes === screen())
        // The close URL ends the page and shows the no-previous-quotes text.
        assertTrue(link(InsuranceRepo.closeWebViewUrl))
        assertEquals(View.VISIBLE, view(R.id.no_previous_quotes_text).visibility)
    }

    @Test
    fun newQuoteIsKeptUntilCompleteThenCountsAsTheFirstQuote() {
        signIn()
        drawer()
        click(R.id.new_quote_button)
        // The new quote button loads the interactor's new-quote URL.
        val newQuote = shadowOf(web()).lastLoadedUrl
        assertEquals(user.newQuoteUrl(), newQuote)
        // The server answers the new-quote URL with a redirect whose Location is a path, so the
        // base is put before it. get() does not follow redirects, so the header can be read.
        val edit = base + get(newQuote).getHeaderField("Location")
        page(edit)
        // Finishing an edit page stores that page as the incomplete quote.
        assertEquals(edit, user.incompleteQuoteUrl())

        drawer()
        // The incomplete quotes button reopens the stored edit page.
        click(R.id.incomplete_quotes_button)
        assertEquals(edit, shadowOf(web()).lastLoadedUrl)
        // Sends the quote form's fields directly to the save path, with the same query as the edit
        // page.
        val save = edit.replace("/quote/edit", "/quote/save") + "&registration=AB12CDE&age=30&cover=third_party"
        // The result link is taken from the anchor whose text is "Get my price" in the saved
        // page's HTML.
        val result = Regex("href=\"([^\"]*)\">Get my price").find(get(save).inputStream.reader().readText())!!.groupValues[1]
        // Loading the result clears the incomplete quote, marks the first quote as made and logs
        // quote_finished.
        page(base + result)
        assertNull(user.incompleteQuoteUrl())
        assertTrue(user.wasFirstQuoteMade())
        assertTrue("quote_finished" in events())
    }

    @Test
    fun quotePageStaysOnTheInsuranceSiteUntilTheQuoteIsComplete() {
        signIn()
        drawer()
        click(R.id.new_quote_button)
        main.showLoginFragment() // another screen over the quote, then back: the quote's view is rebuilt
        TestApp.idle()
        main.onBackPressed()
        TestApp.idle()
        // After the rebuild the WebView must sit inside the new container view.
        assertTrue(web().parent === view(R.id.web_view_container))
        // On the quote screen, links to the insurance site stay in the WebView.
        assertFalse(link("$base/quote/edit?member_id=m&quote_id=1"))
        // A tel link is taken over and opened as an ACTION_VIEW intent for the same number.
        assertTrue(link("tel:01632960000"))
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("tel:01632960000"), call.action to call.data)
        // Before the quote is complete, a link to another host leaves the quote, goes back to My
        // Quotes and logs quote_timedout.
        assertTrue(link("https://elsewhere.example/"))
        TestApp.idle()
        assertTrue(screen() is MyQuotesFragment)
        assertTrue("quote_timedout" in events())

        click(R.id.new_quote_button)
        // Once a complete result has loaded, a foreign link stays in the WebView, the quote screen
        // remains, and quote_purchaseselected is logged.
        page("$base/quote/result?member_id=m&quote_id=1&quote_status=complete")
        assertFalse(link("https://elsewhere.example/buy"))
        assertTrue(screen() is QuoteFragment)
        assertTrue("quote_purchaseselected" in events())
    }

    /**
     * Opens the insurance entry through the drawer action, as tapping its row would.
     */
    private fun drawer() = TestApp.open(main, Action.ShowInsurance)

    private fun screen() = TestApp.screen(main)!!

    private fun view(id: Int): View = screen().requireView().findViewById(id)

    /**
     * Idles after the click so that posted work has run before the next assertion.
     */
    private fun click(id: Int) {
        view(id).performClick()
        TestApp.idle()
    }

    /**
     * The register and login screens share these view ids, so this helper serves both.
     */
    private fun submit(email: String, password: String) {
        (view(R.id.email) as EditText).setText(email)
        (view(R.id.password) as EditText).setText(password)
        click(R.id.submit)
    }

    /**
     * Polls up to 1000 times with 10 ms sleeps, about ten seconds in all. Idling between polls
     * runs the callbacks that background work posted to the main looper.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            Thread.sleep(10)
            TestApp.idle()
        }
        // A final check, so that a timeout shows as a failed assertion.
        assertTrue(done())
    }

    /** Registers member@mail.test through the app's own interactor, as the register screen does. */
    private fun signIn() {
        // The result is not used; waitFor below watches the interactor's state.
        user.register("member@mail.test", "password1", "", "").subscribe()
        waitFor { user.isLoggedIn() }
    }

    /**
     * Looked up on each call because the container may be rebuilt and hold a different WebView.
     */
    private fun web() = (view(R.id.web_view_container) as ViewGroup).getChildAt(0) as WebView

    /** A link tapped in the page, handed to the screen's WebView client as the WebView would. */
    private fun link(url: String): Boolean =
        shadowOf(web()).webViewClient.shouldOverrideUrlLoading(web(), url).also { TestApp.idle() }

    /** A page loaded by the WebView (which loads nothing here), reported to the screen's client. */
    private fun page(url: String) {
        // onPageStarted and then onPageFinished, in the order a real load reports them.
        val client = shadowOf(web()).webViewClient
        client.onPageStarted(web(), url, null)
        client.onPageFinished(web(), url)
        TestApp.idle()
    }

    /**
     * Reports a main-frame connection error for the URL, so the screen treats it as a failed page
     * load.
     */
    private fun error(url: String) {
        shadowOf(web()).webViewClient.onReceivedError(web(), object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }, object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        })
        TestApp.idle()
    }

    /**
     * Reading responseCode inside apply sends the request before the connection is returned; with
     * redirects off, a 3xx and its Location header stay visible.
     */
    private fun get(url: String) =
        (URL(url).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false; responseCode }

    /** The analytics events this test logged. */
    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.drop(eventsBefore).map { it.name }
}
