package com.midenia.refactoring.presentation.main.activity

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
import androidx.fragment.app.FragmentActivity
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
import com.midenia.refactoring.presentation.main.coach.CoachFragment
import com.midenia.refactoring.presentation.main.menu.MenuAdapter
import com.midenia.refactoring.presentation.main.otherapps.OtherAppsFragment
import com.midenia.refactoring.presentation.main.practice.TopicsFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.presentation.user.login.UserLoginFragment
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

/** The main shell reached from the launcher and the drawer: header, menu intro, language, night mode, feedback row, other apps, login, recommend. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        LocalizationUtil.setLanguage(RuntimeEnvironment.getApplication(), "en")
        Locale.setDefault(locale)
    }

    @Test
    fun headerShowsTheTitleItsHelpButtonOpensTheScreensHelpAndItsMenuButtonTheDrawer() {
        val main = TestApp.startMain()
        TestApp.open(main, Action.ShowCoachMode)
        val screen = TestApp.screen(main) as CoachFragment
        val header = screen.requireView().findViewById<View>(R.id.header)
        assertEquals(main.getString(R.string.CoachMode), header.findViewById<TextView>(R.id.header_text).text.toString())

        header.findViewById<View>(R.id.action_button).performClick()
        TestApp.idle()
        val help = screen.childFragmentManager.findFragmentByTag("dialog") as HelpDialogFragment
        assertEquals(main.resources.getStringArray(R.array.CoachModeHelp).size, help.requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        help.dismiss()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.measure(exactly(1080), exactly(1920))
        drawer.layout(0, 0, 1080, 1920)
        header.findViewById<View>(R.id.home_button_container).performClick()
        frames()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun introFromTheDrawerRestartsOnPracticeThenItsMenuStepsWalkTheDrawerRowsToTheFinish() {
        val main = TestApp.startMain()
        assertNull(intro(main)) // the launcher skips the intro
        TestApp.open(main, Action.ShowIntro)
        assertTrue(TestApp.screen(main) is TopicsFragment)
        waitUntil { intro(main) != null }
        assertEquals(main.getString(R.string.Intro_start_text), introText(main))

        // The practice and test steps belong to the theory screens; jump to the menu step and reopen Practice.
        val interactor = module(main).getIntroInteractor()
        while (interactor.getCurrentIntroItem().introId != "menu") interactor.onIntroClosed()
        TestApp.open(main, Action.ShowPractice)
        waitUntil { introText(main) == main.getString(R.string.Intro_Menu) }

        val seen = mutableListOf<String>()
        while (intro(main) != null) {
            intro(main)!!.findViewById<View>(R.id.okButton).performClick()
            list(main).measure(exactly(1080), exactly(1920))
            list(main).layout(0, 0, 1080, 1920)
            frames()
            intro(main)?.let { seen += introText(main)!! }
        }
        val steps = listOf(R.string.Intro_Menu_Coach, R.string.Intro_Menu_Mock, R.string.Intro_Menu_HPT, R.string.Intro_Menu_Case_Study,
            R.string.Intro_Menu_Highway_Code, R.string.Intro_Menu_Search, R.string.Intro_Menu_Night_Mode, R.string.Intro_Menu_Intro)
        assertEquals(steps.map { main.getString(it) } + main.getString(R.string.Intro_Finish, main.getString(R.string.Intro_Menu_Upgrade)), seen)
        assertTrue(main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun introHelpShowsAPagePerItemWithTitlesAndDots() {
        val main = TestApp.startMain()
        TestApp.open(main, Action.ShowIntroHelp)
        val help = main.supportFragmentManager.findFragmentByTag("dialog") as HelpDialogFragment
        val view = help.requireView()
        val titles = main.resources.getStringArray(R.array.IntroTitles)
        val pager = view.findViewById<ViewPager>(R.id.view_pager)
        assertEquals(main.resources.getStringArray(R.array.Intro).size, pager.adapter!!.count)
        assertEquals(titles[0], view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            listOf(R.id.ic_1, R.id.ic_2, R.id.ic_3, R.id.ic_4, R.id.ic_5).map { view.findViewById<View>(it).visibility })
        pager.currentItem = 2
        assertEquals(titles[2], view.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun dutchFlagStoresTheLanguageAndRestartsThroughTheLauncherIntoDutchStrings() {
        val main = TestApp.startMain()
        val languages = row(main) { it is LanguageItem }
        languages.findViewById<View>(R.id.uk_flag).performClick() // already English: nothing happens
        assertNull(shadowOf(main).nextStartedActivity)

        languages.findViewById<View>(R.id.dutch_flag).performClick()
        assertEquals("nl", LocalizationUtil.currentLanguage(main))
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, restart.component!!.className)
        assertTrue(main.isFinishing)
        val launcher = TestApp.start(restart)
        launcher.findViewById<View>(R.id.start_button).performClick()
        TestApp.idle()
        val dutch = TestApp.start(shadowOf(launcher).nextStartedActivity) as MainActivity
        assertEquals("Oefenen", TestApp.menu(dutch).first().text)
    }

    @Test
    fun nightModeSwitchRestartsMainActivityInTheDarkTheme() {
        val main = TestApp.startMain()
        row(main) { it is MenuItem && it.action == Action.SwitchDayNightMode }.findViewById<SwitchCompat>(R.id.switcher).isChecked = true
        frames()
        assertEquals(AppTheme.DarkTheme, Utils.getTheme(main))
        assertTrue(main.isFinishing)
        val dark = TestApp.start(shadowOf(main).nextStartedActivity) as MainActivity
        assertEquals(ContextCompat.getColor(dark, R.color.drawer_bg_color_dark), (list(dark).background as ColorDrawable).color)
        assertTrue(row(dark) { it is MenuItem && it.action == Action.SwitchDayNightMode }.findViewById<SwitchCompat>(R.id.switcher).isChecked)
    }

    @Test
    fun feedbackRowOpensFacebookTwitterTheStoreForRatingAndMailsSupport() {
        val main = TestApp.startMain()
        val feedback = row(main) { it is FeedbackItem }
        feedback.findViewById<View>(R.id.fb_icon).performClick()
        assertEquals(main.getString(R.string.UriFacebook), started(main, Intent.ACTION_VIEW).dataString)
        feedback.findViewById<View>(R.id.twitter_icon).performClick()
        assertEquals(main.getString(R.string.UriTwitter), started(main, Intent.ACTION_VIEW).dataString)
        feedback.findViewById<View>(R.id.rate_icon).performClick() // the review stand-in refuses: the store page opens
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals("http://play.google.com/store/apps/details?id=${main.packageName}", started(main, Intent.ACTION_VIEW).dataString)

        feedback.findViewById<View>(R.id.email_icon).performClick() // no mail app: nothing starts
        assertNull(shadowOf(main).nextStartedActivity)
        val mailApp = ComponentName("mail.example", "mail.example.Compose")
        shadowOf(main.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(main.packageManager).addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        feedback.findViewById<View>(R.id.email_icon).performClick()
        assertEquals(listOf(ConfigImpl.supportMail), started(main, Intent.ACTION_SEND).getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun otherAppsListsTheAppsAndARowOpensItsStorePage() {
        val main = TestApp.startMain()
        TestApp.open(main, Action.ShowTheoryTestApps)
        val view = (TestApp.screen(main) as OtherAppsFragment).requireView()
        assertEquals(main.getString(R.string.Theory_test_apps), view.findViewById<TextView>(R.id.header_text).text.toString())
        val rows = listOf(R.id.car_button, R.id.motorcycle_button, R.id.lgv_button, R.id.pcv_button, R.id.adi_button, R.id.hpt_button)
        assertTrue(rows.all { view.findViewById<View>(it).visibility == View.VISIBLE })
        view.findViewById<View>(R.id.car_button).performClick()
        assertEquals("http://play.google.com/store/apps/details?id=${PackageNames.carLite}", started(main, Intent.ACTION_VIEW).dataString)
    }

    @Test
    fun recommendToAFriendBuildsFacebooksAppInviteAndLeavesTheScreen() {
        val main = TestApp.startMain()
        FacebookSdk.sdkInitialize(main.applicationContext) // what the manifest's FacebookInitProvider does on a device
        val before = TestApp.screen(main)
        TestApp.open(main, Action.ShowRecommendToFriend)
        // SDK 8.2 keeps AppInviteDialog but its show() does nothing: no page and no activity.
        assertSame(before, TestApp.screen(main))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun loginChecksEmptyFieldsTogglesThePasswordAndShowsTheRefusal() {
        val main = TestApp.startMain()
        TestApp.open(main, Action.ShowUserLogin)
        val view = (TestApp.screen(main) as UserLoginFragment).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.login_container).visibility)
        view.findViewById<EditText>(R.id.email).setText("driver@mail.example")
        view.findViewById<View>(R.id.submit).performClick() // empty password: nothing is sent, nothing shows
        TestApp.idle()
        assertEquals(View.GONE, view.findViewById<View>(R.id.screen_wait).visibility)
        assertEquals(0, ShadowToast.shownToastCount())

        view.findViewById<CheckBox>(R.id.show_password).isChecked = true
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, view.findViewById<EditText>(R.id.password).inputType and InputType.TYPE_MASK_VARIATION)
        view.findViewById<CheckBox>(R.id.show_password).isChecked = false
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, view.findViewById<EditText>(R.id.password).inputType and InputType.TYPE_MASK_VARIATION)

        view.findViewById<EditText>(R.id.password).setText("guess")
        view.findViewById<View>(R.id.submit).performClick()
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("The password is invalid or the user does not have a password.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, view.findViewById<View>(R.id.screen_wait).visibility)
        assertTrue(module(main).accessService.hasLockedTopics())
    }

    @Test
    fun loginWithinThirtyOneDaysGrantsFullTopicsAndMainPresenterRevokesThemAfter() {
        val day = 24 * 60 * 60 * 1000L
        FirebaseAuth.getInstance().addAccountForTest("tester31", "tester@mail.example", "secret", "Tester")
        val firstLogin = FirebaseDatabase.getInstance().reference.child("user_login").child("tester31")
        firstLogin.setValue(System.currentTimeMillis() - 30 * day)
        val main = TestApp.startMain()
        val access = module(main).accessService
        TestApp.open(main, Action.ShowUserLogin)
        val view = TestApp.screen(main)!!.requireView()
        view.findViewById<EditText>(R.id.email).setText("tester@mail.example")
        view.findViewById<EditText>(R.id.password).setText("secret")
        view.findViewById<View>(R.id.submit).performClick()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(LaunchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(access.hasLockedTopics())
        assertFalse(module(main).menuRepository.getItems().any { it is MenuItem && it.action == Action.ShowUserLogin })

        // The check runs only with user login on; the settings in force have it off, so the presenter gets it here.
        firstLogin.setValue(System.currentTimeMillis() - 32 * day)
        val m = module(main)
        val config = object : Config by ConfigImpl { override val hasUserLogin = true }
        val presenter = MainPresenter(main, main, m.inAppProducts(main), m.menuRepository, config,
            MenuRouter(main, main, Injection.provideUserInteractor(main), m.analytics, config),
            m.getIntroInteractor(), m.hptVideoRepo, m.userRepo, m.accessManager)
        presenter.onStart()
        presenter.onResume()
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        presenter.onDestroy()
        assertEquals(LaunchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(m.userRepo.isSignedIn())
        assertTrue(access.hasLockedTopics())
    }

    private fun module(main: FragmentActivity) = (main.application as DeepRiverApplication).appModule

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.drawer_list)

    /** The drawer row whose item matches, laid out so that its view exists. */
    private fun row(main: MainActivity, match: (DrawerItem) -> Boolean): View {
        val list = list(main)
        val position = (list.adapter as MenuAdapter).data.indexOfFirst(match)
        list.scrollToPosition(position)
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** Lets delayed work and animation frames run. */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun intro(main: MainActivity): IntroView? =
        (main.window.decorView as ViewGroup).let { root -> (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<IntroView>().firstOrNull() }

    private fun introText(main: MainActivity) = intro(main)?.findViewById<TextView>(R.id.introText)?.text?.toString()

    private fun started(main: MainActivity, action: String): Intent =
        shadowOf(main).nextStartedActivity.also { assertEquals(action, it.action) }

    /** Work done on other threads reports on the main looper; run it until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            TestApp.idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Condition not met")
    }
}
