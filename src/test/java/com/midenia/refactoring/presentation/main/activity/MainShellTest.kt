/*
 * Robolectric tests of the main activity's shell: the screen header, the intro walkthrough over
 * the drawer, the intro help pages, the language and night-mode rows that restart the app, the
 * feedback and other-apps links, recommend to a friend, and login with its time-limited access.
 * Tests start the activity through TestApp, open actions with open(), and reach drawer rows with
 * row(), which scrolls the RecyclerView and lays it out at a fixed size so that the row views
 * exist. started() takes the next started intent from the activity's shadow and checks its action.
 * tearDown signs out of Firebase and puts the language and default locale back, because tests
 * change them.
 */
package com.midenia.refactoring.presentation.main.activity

import com.midenia.refactoring.TestApp.waitUntil
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.deepriver.videolite.R
import com.facebook.FacebookSdk
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.PackageNames
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.LanguageItem
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.menu.MenuAdapter
import com.midenia.refactoring.presentation.main.practice.TopicsFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.Injection
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.utils.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Locale

/** The shell from the launcher and the drawer: header, menu intro, language, night mode, feedback, other apps, login, recommend. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    /**
     * Read when the test instance is created, so tearDown can restore the default locale after a
     * language switch.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        // Signs out so that a login made by one test does not carry into the next.
        FirebaseAuth.getInstance().signOut()
        LocalizationUtil.setLanguage(RuntimeEnvironment.getApplication(), "en")
        Locale.setDefault(locale)
    }

    @Test
    fun headerShowsTitleHelpButtonOpensHelpMenuButtonOpensDrawer() {
        val main = TestApp.startMain()
        // The header of the opened screen shows the screen's title.
        val header = open(main, Action.ShowCoachMode).findViewById<View>(R.id.header)
        assertEquals(main.getString(R.string.CoachMode), text(header, R.id.header_text))
        header.findViewById<View>(R.id.action_button).performClick()
        TestApp.idle()
        (TestApp.screen(main)!!.childFragmentManager.findFragmentByTag("dialog") as HelpDialogFragment).dismiss()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer is laid out first so that it has a size to open to.
        layout(drawer)
        header.findViewById<View>(R.id.home_button_container).performClick()
        repeat(30) { idleFor(20); drawer.computeScroll() } // the draw passes that slide it open
        // The home button opens the start drawer.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun introRowRestartsIntroOnPracticeAndMenuStepsWalkDrawerRowsToFinish() {
        val main = TestApp.startMain()
        assertNull(intro(main)) // the launcher skips the intro
        TestApp.open(main, Action.ShowIntro)
        assertTrue(TestApp.screen(main) is TopicsFragment)
        // Opening the intro shows the practice screen with the intro's first text.
        waitUntil { introText(main) == main.getString(R.string.Intro_start_text) }

        // The practice and test steps belong to the theory screens: go on from the menu step.
        val interactor = module(main).getIntroInteractor()
        // onIntroClosed advances one step at a time until the current step is the menu step.
        while (interactor.getCurrentIntroItem().introId != "menu") interactor.onIntroClosed()
        TestApp.open(main, Action.ShowPractice)
        waitUntil { introText(main) == main.getString(R.string.Intro_Menu) }
        val seen = mutableListOf<String>()
        // Taps OK until no intro view remains. After each tap the drawer list is laid out so that
        // the next step's row exists, and 500 ms are idled for the step to show.
        while (intro(main) != null) {
            intro(main)!!.findViewById<View>(R.id.okButton).performClick()
            layout(list(main))
            idleFor(500)
            introText(main)?.let { seen += it }
        }
        val steps = listOf(R.string.Intro_Menu_Coach, R.string.Intro_Menu_Mock, R.string.Intro_Menu_HPT, R.string.Intro_Menu_Case_Study,
            R.string.Intro_Menu_Highway_Code, R.string.Intro_Menu_Search, R.string.Intro_Menu_Night_Mode, R.string.Intro_Menu_Intro)
        // Eight menu steps are expected, then the finish text with the upgrade text filled in,
        // while the drawer is left open.
        assertEquals(steps.map { main.getString(it) } + main.getString(R.string.Intro_Finish, main.getString(R.string.Intro_Menu_Upgrade)), seen)
        assertTrue(main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun introHelpShowsAPagePerItemWithTitlesAndDots() {
        val main = TestApp.startMain()
        TestApp.open(main, Action.ShowIntroHelp)
        // The intro help dialog is found on the activity's own fragment manager.
        val view = (main.supportFragmentManager.findFragmentByTag("dialog") as HelpDialogFragment).requireView()
        val titles = main.resources.getStringArray(R.array.IntroTitles)
        val pager = view.findViewById<ViewPager>(R.id.view_pager)
        // The pager has one page for each entry of the Intro array.
        assertEquals(main.resources.getStringArray(R.array.Intro).size, pager.adapter!!.count)
        assertEquals(titles[0], text(view, R.id.title))
        // The first three dots are visible and the last two are gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            listOf(R.id.ic_1, R.id.ic_2, R.id.ic_3, R.id.ic_4, R.id.ic_5).map { view.findViewById<View>(it).visibility })
        // Moving the pager to page 2 shows the third title.
        pager.currentItem = 2
        assertEquals(titles[2], text(view, R.id.title))
    }

    @Test
    fun dutchFlagStoresLanguageAndRestartsThroughLauncherIntoDutch() {
        val main = TestApp.startMain()
        val languages = row(main) { it is LanguageItem }
        languages.findViewById<View>(R.id.uk_flag).performClick() // already English: nothing happens
        assertNull(shadowOf(main).nextStartedActivity)
        languages.findViewById<View>(R.id.dutch_flag).performClick()
        // The Dutch flag stores "nl" and finishes the activity.
        assertEquals("nl", LocalizationUtil.currentLanguage(main))
        assertTrue(main.isFinishing)
        // The restart goes through the launcher with no action; pressing its start button opens a
        // main activity whose first menu row is in Dutch.
        val launcher = TestApp.start(started(main, null).also { assertEquals(LaunchActivity::class.java.name, it.component!!.className) })
        launcher.findViewById<View>(R.id.start_button).performClick()
        TestApp.idle()
        val dutch = TestApp.start(shadowOf(launcher).nextStartedActivity) as MainActivity
        assertEquals("Oefenen", TestApp.menu(dutch).first().text)
    }

    @Test
    fun nightModeSwitchRestartsMainActivityInDarkTheme() {
        val main = TestApp.startMain()
        // Matches the menu row whose action switches day and night mode.
        val night: (DrawerItem) -> Boolean = { it is MenuItem && it.action == Action.SwitchDayNightMode }
        // Checking the switch stores the dark theme and finishes the activity.
        row(main, night).findViewById<SwitchCompat>(R.id.switcher).isChecked = true
        idleFor(500)
        assertEquals(AppTheme.DarkTheme, Utils.getTheme(main))
        assertTrue(main.isFinishing)
        val dark = TestApp.start(started(main, null)) as MainActivity
        // The restarted activity paints the drawer list in the dark color, and its switch shows as
        // checked.
        assertEquals(ContextCompat.getColor(dark, R.color.drawer_bg_color_dark), (list(dark).background as ColorDrawable).color)
        assertTrue(row(dark, night).findViewById<SwitchCompat>(R.id.switcher).isChecked)
    }

    @Test
    fun feedbackRowOpensFacebookTwitterStoreForRatingAndMailsSupport() {
        val main = TestApp.startMain()
        val feedback = row(main) { it is FeedbackItem }
        feedback.findViewById<View>(R.id.fb_icon).performClick()
        // Facebook and Twitter open their configured URIs with ACTION_VIEW.
        assertEquals(main.getString(R.string.UriFacebook), started(main, Intent.ACTION_VIEW).dataString)
        feedback.findViewById<View>(R.id.twitter_icon).performClick()
        assertEquals(main.getString(R.string.UriTwitter), started(main, Intent.ACTION_VIEW).dataString)
        feedback.findViewById<View>(R.id.rate_icon).performClick() // the review stand-in refuses: the store page opens
        // The store page is started later, so the test waits until an activity is queued.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("http://play.google.com/store/apps/details?id=${main.packageName}", started(main, Intent.ACTION_VIEW).dataString)

        feedback.findViewById<View>(R.id.email_icon).performClick() // no mail app: nothing starts
        assertNull(shadowOf(main).nextStartedActivity)
        // Registers an activity for ACTION_SEND with text/plain in the default category, so the
        // mail intent has somewhere to go.
        addMailApp(main)
        feedback.findViewById<View>(R.id.email_icon).performClick()
        // The mail is addressed to the configured support address only.
        assertEquals(listOf(ConfigImpl.supportMail), started(main, Intent.ACTION_SEND).getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun otherAppsListsTheAppsAndARowOpensItsStorePage() {
        val main = TestApp.startMain()
        val view = open(main, Action.ShowTheoryTestApps)
        assertEquals(main.getString(R.string.Theory_test_apps), text(view, R.id.header_text))
        // All six store rows are shown.
        val rows = listOf(R.id.car_button, R.id.motorcycle_button, R.id.lgv_button, R.id.pcv_button, R.id.adi_button, R.id.hpt_button)
        assertTrue(rows.all { view.findViewById<View>(it).visibility == View.VISIBLE })
        view.findViewById<View>(R.id.car_button).performClick()
        // A row opens the store page for its own package name.
        assertEquals("http://play.google.com/store/apps/details?id=${PackageNames.carLite}", started(main, Intent.ACTION_VIEW).dataString)
    }

    @Test
    fun recommendToFriendBuildsFacebookAppInviteAndStays() {
        val main = TestApp.startMain()
        FacebookSdk.sdkInitialize(main.applicationContext) // what the manifest's FacebookInitProvider does on a device
        val before = TestApp.screen(main)
        TestApp.open(main, Action.ShowRecommendToFriend)
        // SDK 8.2 keeps AppInviteDialog, whose show() does nothing: no page, no activity.
        assertSame(before, TestApp.screen(main))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun loginIgnoresEmptyFieldTogglesPasswordAndShowsRefusal() {
        val main = TestApp.startMain()
        val view = open(main, Action.ShowUserLogin)
        // The login screen shows its login form.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.login_container).visibility)
        view.findViewById<EditText>(R.id.email).setText("driver@mail.example")
        view.findViewById<View>(R.id.submit).performClick() // empty password: nothing is sent, nothing shows
        TestApp.idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.screen_wait).visibility)
        // No toast appears, and the wait view stays hidden.
        assertEquals(0, ShadowToast.shownToastCount())

        val password = view.findViewById<EditText>(R.id.password)
        view.findViewById<CheckBox>(R.id.show_password).isChecked = true
        // Checking show password changes the field's variation to a visible password.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.inputType and InputType.TYPE_MASK_VARIATION)

        password.setText("guess")
        view.findViewById<View>(R.id.submit).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        // Firebase's refusal message is shown as a toast, the wait view hides again, and topics
        // stay locked.
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, view.findViewById<View>(R.id.screen_wait).visibility)
        assertTrue(module(main).accessService.hasLockedTopics())
    }

    @Test
    fun loginWithin31DaysGrantsFullTopicsAndMainPresenterRevokesThemAfter() {
        // One day in milliseconds, used to date the stored first login.
        val day = 24 * 60 * 60 * 1000L
        FirebaseAuth.getInstance().addAccountForTest("tester31", "tester@mail.example", "secret", "Tester")
        val firstLogin = FirebaseDatabase.getInstance().reference.child("user_login").child("tester31")
        // A first login 30 days before now: logging in grants access here, while 32 days (below)
        // makes the presenter take it away.
        firstLogin.setValue(System.currentTimeMillis() - 30 * day)
        val main = TestApp.startMain()
        val m = module(main)
        val view = open(main, Action.ShowUserLogin)
        view.findViewById<EditText>(R.id.email).setText("tester@mail.example")
        view.findViewById<EditText>(R.id.password).setText("secret")
        view.findViewById<View>(R.id.submit).performClick()
        // A successful login restarts the app through the launcher.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LaunchActivity::class.java.name, started(main, null).component!!.className)
        // Topics are unlocked, and the login row is removed from the menu.
        assertFalse(m.accessService.hasLockedTopics())
        assertFalse(m.menuRepository.getItems().any { it is MenuItem && it.action == Action.ShowUserLogin })

        // The check runs only with user login on; the settings in force have it off, so the presenter gets it here.
        firstLogin.setValue(System.currentTimeMillis() - 32 * day)
        // Delegates everything to ConfigImpl except hasUserLogin, which is turned on.
        val config = object : Config by ConfigImpl { override val hasUserLogin = true }
        // Built by hand from the same app module parts, so that only the config differs from the
        // activity's own presenter.
        val presenter = MainPresenter(main, main, m.inAppProducts(main), m.menuRepository, config,
            MenuRouter(main, main, Injection.provideUserInteractor(main), m.analytics, config),
            m.getIntroInteractor(), m.hptVideoRepo, m.userRepo, m.accessManager)
        // onStart and then onResume run the check, which finds the first login 32 days old.
        presenter.onStart()
        presenter.onResume()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Destroyed after the restart is queued so that it stops its work before the assertions.
        presenter.onDestroy()
        assertEquals(LaunchActivity::class.java.name, started(main, null).component!!.className)
        // The check signs the user out and locks the topics again.
        assertFalse(m.userRepo.isSignedIn())
        assertTrue(m.accessService.hasLockedTopics())
    }

    /**
     * The app module held by the application, whose services the tests read and reuse.
     */
    private fun module(main: MainActivity) = (main.application as DeepRiverApplication).appModule

    /**
     * Opens the action and returns the root view of the screen that it shows.
     */
    private fun open(main: MainActivity, action: Action): View = TestApp.open(main, action).let { TestApp.screen(main)!!.requireView() }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.drawer_list)

    /**
     * Measures and lays out at an exact 1080 by 1920, so that views without a real layout pass get
     * sizes and children.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The drawer row whose item matches, laid out so that its view exists. */
    private fun row(main: MainActivity, match: (DrawerItem) -> Boolean): View {
        // The index of the first matching item; with no match it is -1, and the lookup below
        // fails.
        val position = (list(main).adapter as MenuAdapter).data.indexOfFirst(match)
        // Scrolling and then laying out makes the RecyclerView bind a view holder for that
        // position.
        list(main).scrollToPosition(position)
        layout(list(main))
        return list(main).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Runs the main looper's tasks that fall due within the given span of looper time.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * The intro view is a direct child of the window's decor view; null means no intro is showing.
     */
    private fun intro(main: MainActivity): IntroView? =
        (main.window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<IntroView>().firstOrNull() }

    private fun introText(main: MainActivity) = intro(main)?.let { text(it, R.id.introText) }

    /**
     * Takes the next started intent off the queue, so each call checks a different intent;
     * launcher restarts are expected with a null action.
     */
    private fun started(main: MainActivity, action: String?): Intent =
        shadowOf(main).nextStartedActivity.also { assertEquals(action, it.action) }

    private fun addMailApp(main: MainActivity) {
        // A mail app that is not installed on the device, registered only in the shadow package
        // manager.
        val mailApp = ComponentName("mail.example", "mail.example.Compose")
        shadowOf(main.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(main.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }
}
