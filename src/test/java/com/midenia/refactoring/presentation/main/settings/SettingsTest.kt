/*
 * Drives the settings screen of a started MainActivity and checks what each row does: the reset
 * rows ask in a confirm dialog before changing Statistics and the coach level, the link rows start
 * ACTION_VIEW intents, the analytics switch gates logged events, the privacy policy opens in a
 * WebView, and the country page saves an island and restarts. Each test starts its own
 * MainActivity through TestApp.startMain and reaches the screen through settings, which opens
 * Action.ShowSettings and returns the current SettingsFragment's view. Dialog answers go through
 * answer, which presses a button on the latest AlertDialog and returns its title, so a test can
 * check which reset it confirmed. Started intents are taken off the activity's shadow in order, so
 * each click's intent is consumed before the next click.
 */
package com.midenia.refactoring.presentation.main.settings

import com.midenia.refactoring.TestApp.waitUntil
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.deepriver.videolite.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.midenia.caribbean.Island
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.privacy.PrivacyPolicyFragment
import com.midenia.refactoring.presentation.main.settings.select_country.SelectCountryFragment
import com.midenia.theorytest.coachmode.Level
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.statistics.db.StatisticsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Settings from the drawer: resets with their confirm dialogs, links, the analytics switch, privacy policy, logs, version, island. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Seeds one question result, one mock result and coach level THIRD, then checks two things:
     * cancelling a reset leaves the data alone, and each confirmed reset clears only its own part.
     * The later assertions show that the seeded item reads back as result 2 and bookmarked.
     */
    @Test
    fun resetsAskFirstThenClearPracticeAndCoachLevelMockAndFlags() {
        val main = TestApp.startMain()
        val stats = Statistics.instance(main)
        stats.setQuestionsStatistics(listOf(StatisticsItem("q1", 2, true)))
        stats.addMockStatisticsItem(intArrayOf(40, 50), 1000L)
        module(main).appPreferences.saveCoachLevel(Level.THIRD)
        // The seeded result is polled for until it can be read back, so the resets below act on
        // data that is already stored.
        waitUntil { stats.getQuestionResult("q1") == 2 }
        val view = settings(main)
        // HPT progress is the HPT app's; the car app hides its reset and keeps the other three.
        assertEquals(View.GONE, view.findViewById<View>(R.id.reset_hpt_statistics_button).visibility)

        // The first press is cancelled with the negative button. The title shows it was the
        // practice reset, and the coach level stays THIRD, so cancelling changes nothing.
        view.findViewById<View>(R.id.reset_practice_statistics_button).performClick()
        assertEquals(main.getString(R.string.ResetPracticeStatistics), answer(DialogInterface.BUTTON_NEGATIVE))
        assertEquals(Level.THIRD, module(main).appPreferences.coachLevel)
        view.findViewById<View>(R.id.reset_practice_statistics_button).performClick()
        answer(DialogInterface.BUTTON_POSITIVE)
        // A confirmed practice reset sets the result to 0 and the coach level back to FIRST, but
        // the bookmark survives: this reset does not touch flags.
        waitUntil { stats.getQuestionResult("q1") == 0 }
        assertEquals(Level.FIRST, module(main).appPreferences.coachLevel)
        assertTrue(stats.isBookmarked("q1"))

        // The mock reset empties the history that addMockStatisticsItem filled above.
        view.findViewById<View>(R.id.reset_mock_statistics_button).performClick()
        assertEquals(main.getString(R.string.ResetMockTestStatistics), answer(DialogInterface.BUTTON_POSITIVE))
        assertTrue(stats.mockStatistics.isEmpty())

        // Of the resets, only Unflag all clears the bookmark that the practice reset kept.
        view.findViewById<View>(R.id.unflag_all_button).performClick()
        assertEquals(main.getString(R.string.UnstarAll), answer(DialogInterface.BUTTON_POSITIVE))
        waitUntil { !stats.isBookmarked("q1") }
    }

    /**
     * Each link row starts an ACTION_VIEW intent with its own address. The version row formats the
     * build's name and code. The send-logs row, visible here, starts a mail intent once a mail
     * handler is registered.
     */
    @Test
    fun linksOpenStoreDeveloperTwitterFacebookLogsGoByMailVersionShows() {
        val main = TestApp.startMain()
        val view = settings(main)
        view.findViewById<View>(R.id.rate_this_app_button).performClick() // the review stand-in refuses: store page
        // The rating intent arrives after the click returns, so the test polls with
        // peekNextStartedActivity, which looks without removing; viewed then takes that intent off
        // the queue.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // The store page address carries the app's own package name.
        assertEquals("http://play.google.com/store/apps/details?id=${main.packageName}", viewed(main))
        view.findViewById<View>(R.id.view_other_apps_button).performClick()
        // Only the prefix of the developer page is checked; the developer id after it is not.
        assertTrue(viewed(main).startsWith("https://play.google.com/store/apps/developer?id="))
        view.findViewById<View>(R.id.twitter_button).performClick()
        assertEquals(main.getString(R.string.UriTwitter), viewed(main))
        view.findViewById<View>(R.id.facebook_button).performClick()
        assertEquals(main.getString(R.string.UriFacebook), viewed(main))

        // Version_N is formatted with the name and code that this build is expected to carry; a
        // change to either breaks this check.
        assertEquals(main.getString(R.string.Version_N, "4.83", 292), view.findViewById<TextView>(R.id.version_text).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.manage_subscriptions).visibility)
        val logs = view.findViewById<View>(R.id.send_logs_button)
        assertEquals(View.VISIBLE, logs.visibility) // R.bool.includeLogs is true
        // Registers an activity that answers ACTION_SEND for plain text in the default category,
        // so the send-logs intent resolves on the shadow package manager.
        val mailApp = ComponentName("mail.example", "mail.example.Compose")
        shadowOf(main.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(main.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        logs.performClick()
        // The mail intent is read without waiting, so the logs click starts it before performClick
        // returns.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        // The only recipient is ConfigImpl.supportMail, and the subject is the fixed "Logs".
        assertEquals(listOf(ConfigImpl.supportMail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Logs", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    /**
     * Switching analytics off disables the module's analytics, and opening the practical test page
     * then logs no menu_practical event. Switching it back on makes the same open log exactly one
     * event.
     */
    @Test
    fun analyticsSwitchMutesTheAppsEventsUntilSwitchedOn() {
        val main = TestApp.startMain()
        val events = FirebaseAnalytics.getInstance(main)
        // Only events named menu_practical are counted, and each check compares against a count
        // taken before, so events logged earlier do not matter.
        fun practicalEvents() = events.getLoggedEvents().count { it.name == "menu_practical" }
        val switch = settings(main).findViewById<SwitchCompat>(R.id.ga_switch)
        assertTrue(switch.isChecked)
        switch.isChecked = false
        assertFalse(module(main).analytics.isEnabled())
        val before = practicalEvents()
        TestApp.open(main, Action.ShowPracticalTestPage)
        assertEquals(before, practicalEvents())

        // Settings is opened again and the switch still reads off, so the choice outlives the
        // previous view before it is turned back on.
        settings(main).findViewById<SwitchCompat>(R.id.ga_switch).apply { assertFalse(isChecked) }.isChecked = true
        TestApp.open(main, Action.ShowPracticalTestPage)
        assertEquals(before + 1, practicalEvents())
    }

    /**
     * The policy page loads its address with JavaScript on. On finishing a load it runs a script
     * naming the site's sidebar and hides the progress view. It keeps links on its own host and
     * sends other hosts to an outside viewer. It keeps its WebView across a rebuild of its view,
     * and its back button returns to settings.
     */
    @Test
    fun privacyPolicyLoadsPolicyHidesSiteNavigationOpensOtherSitesOutside() {
        val main = TestApp.startMain()
        settings(main).findViewById<View>(R.id.privacy_policy_button).performClick()
        TestApp.idle()
        val policy = TestApp.screen(main) as PrivacyPolicyFragment
        // The WebView is the container's first child rather than a view from the layout, which is
        // what lets the same instance be put back later.
        val web = policy.requireView().findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView
        val shadow = shadowOf(web)
        assertEquals("https://policyhost.example/privacy-policy-ios-android/", shadow.lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        val client = shadow.webViewClient
        // The shadow WebView runs no real page load, so the test calls onPageFinished itself with
        // the loaded address.
        client.onPageFinished(web, shadow.lastLoadedUrl)
        assertTrue(shadow.lastEvaluatedJavascript.contains("sidebar-right-nav threecol last"))
        assertEquals(View.GONE, policy.requireView().findViewById<View>(R.id.progressViewContainer).visibility)

        // A link on the policy host returns false and starts nothing, so it loads in the WebView;
        // any other host returns true and opens outside with ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://policyhost.example/cookies/"))
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page"))
        assertEquals("https://elsewhere.example/page", viewed(main))

        // The kept page returns to the rebuilt view when a screen pushed over it is closed.
        main.addFragment(Fragment())
        TestApp.idle()
        main.onBackPressed()
        TestApp.idle()
        // assertSame proves the same WebView instance, not a new one, sits in the rebuilt
        // container.
        assertSame(web, policy.requireView().findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0))

        // The page's own back button pops it and leaves SettingsFragment on screen.
        policy.requireView().findViewById<View>(R.id.back_button).performClick()
        TestApp.idle()
        assertTrue(TestApp.screen(main) is SettingsFragment)
    }

    /**
     * With ConfigImpl.selectCategory false the island row is hidden, so the test opens the country
     * page the way MainActivity does. Choosing an island and saving it stores the island and
     * starts LaunchActivity.
     */
    @Test
    fun islandRowHiddenWithSettingsInForceCountryPageSavesAndRestarts() {
        val main = TestApp.startMain()
        assertFalse(ConfigImpl.selectCategory)
        assertEquals(View.GONE, settings(main).findViewById<View>(R.id.select_island).visibility)

        // The page the row would open, as MainActivity opens it for SettingsPresenter.
        main.showSelectCountryFragment()
        TestApp.idle()
        val page = (TestApp.screen(main) as SelectCountryFragment).requireView()
        // Tapping Aruba and then save stores Island.aruba in preferences and starts
        // LaunchActivity, so the app comes up again under the new island.
        page.findViewById<View>(R.id.Aruba).performClick()
        page.findViewById<View>(R.id.save_button).performClick()
        assertEquals(Island.aruba, module(main).appPreferences.currentIsland)
        assertEquals(LaunchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * The app module, read from DeepRiverApplication, holds the preferences and analytics that
     * these tests check.
     */
    private fun module(main: MainActivity) = (main.application as DeepRiverApplication).appModule

    /**
     * Each call opens Action.ShowSettings again and returns the current fragment's view, so a
     * caller gets the view after any change rather than an older one.
     */
    private fun settings(main: MainActivity): View {
        TestApp.open(main, Action.ShowSettings)
        return (TestApp.screen(main) as SettingsFragment).requireView()
    }

    /** Presses a button of the confirm dialog now showing and returns its title. */
    private fun answer(button: Int): String {
        // getLatestAlertDialog returns the most recent dialog even after it is dismissed;
        // isShowing is asserted so that an answered dialog is never pressed twice.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(button).performClick()
        TestApp.idle()
        // The title is read from the dialog's shadow after idling, once the press has been
        // handled.
        return shadowOf(dialog).title.toString()
    }

    /**
     * Takes the next started intent off the queue, asserts ACTION_VIEW and returns its data; it
     * throws if no intent was started.
     */
    private fun viewed(main: MainActivity): String =
        shadowOf(main).nextStartedActivity.also { assertEquals(Intent.ACTION_VIEW, it.action) }.dataString!!
}
