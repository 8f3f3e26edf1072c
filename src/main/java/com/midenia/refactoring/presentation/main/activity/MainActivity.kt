/*
 * Runs the main screen, which holds a navigation drawer list, a wait screen and a fragment
 * container. It serves as the view for MainPresenter and as the navigator for tests, insurance and
 * menu routing. onCreate builds a MenuRouter that takes this activity as both listener and
 * navigator, then hands it, along with app-module repositories, to the presenter. It installs an
 * empty MenuAdapter and finally calls presenter.onCreate, and later lifecycle callbacks are
 * forwarded to the presenter. Screens enter the container either as back-stack entries under one
 * shared name or as a root replacement that first discards those entries.
 */
package com.midenia.refactoring.presentation.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.deepriver.videolite.R
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.hpt.HptActivity
import com.midenia.refactoring.presentation.hpt.statistics.HptStatisticsFragment
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.insurance.auth.AuthFragment
import com.midenia.refactoring.presentation.insurance.login.LoginFragment
import com.midenia.refactoring.presentation.insurance.myquotes.MyQuotesFragment
import com.midenia.refactoring.presentation.insurance.quote.QuoteFragment
import com.midenia.refactoring.presentation.insurance.register.RegisterFragment
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.menu.MenuAdapter
import com.midenia.refactoring.presentation.main.menu.MenuListener
import com.midenia.refactoring.presentation.main.practical_test_page.PracticalVideoFragment
import com.midenia.refactoring.presentation.main.practice.settings.PracticeSettingsFragment
import com.midenia.refactoring.presentation.main.privacy.PrivacyPolicyFragment
import com.midenia.refactoring.presentation.main.settings.select_country.SelectCountryFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.UpgradeLauncher
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.presentation.test.TestNavigator
import com.midenia.refactoring.presentation.test.results.QuestionsResultsFragment
import com.midenia.refactoring.presentation.user.login.UserLoginFragment
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.openFacebookPage
import com.midenia.refactoring.utils.sendMail
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.Injection
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.databinding.ActivityMainBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.utils.Utils
import com.facebook.share.model.AppInviteContent
import com.facebook.share.widget.AppInviteDialog
import com.google.android.material.snackbar.Snackbar

class MainActivity : BaseActivity(),
    Navigator,
    TestNavigator,
    InsuranceNavigator,
    MainContract.View,
    MenuListener,
    MenuRouter.Listener {

    private lateinit var binding: ActivityMainBinding
    private lateinit var presenter: MainContract.Presenter
    /**
     * Every addFragment transaction uses this one back-stack name, so replaceFragment can pop all
     * of them at once with POP_BACK_STACK_INCLUSIVE.
     */
    private val mainBackStackName = "mainBackStack"

    override fun onCreate(savedInstanceState: Bundle?) {
        // The router is created before super.onCreate and is only passed on to the presenter
        // below; this activity serves it as both the listener and the navigator.
        val menuRouter = MenuRouter(
            listener = this,
            navigator = this,
            userInteractor = Injection.provideUserInteractor(this),
            analytics = appModule.analytics,
            config = appModule.config)

        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        presenter = MainPresenter(
            this,
            this,
            appModule.inAppProducts(this),
            appModule.menuRepository,
            appModule.config,
            menuRouter,
            appModule.getIntroInteractor(),
            appModule.hptVideoRepo,
            appModule.userRepo,
            appModule.accessManager
        )

        binding.drawerList.layoutManager = LinearLayoutManager(this)
        // The list starts empty, and setMenuItems later swaps in real data; its cast there relies
        // on this adapter being a MenuAdapter.
        binding.drawerList.adapter = MenuAdapter(emptyList(), this)

        // The flag is true when the activity is being recreated from saved state and false on a
        // fresh start.
        presenter.onCreate(savedInstanceState != null)
    }

    override fun onStart() {
        super.onStart()
        presenter.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onItemClick(item: MenuItem) {
        // The presenter handles the click first, and then the whole list is redrawn so any item
        // state it changed shows before the drawer closes.
        presenter.onItemClick(item)
        updateDrawerList()
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onItemSwitchChanged(item: MenuItem, isChecked: Boolean) {
        presenter.onSwitchChanged(item, isChecked)
    }

    override fun onLanguageSelected(lang: String) {
        // The language goes to both LocalizationUtil calls, then restartApp relaunches
        // LaunchActivity and finishes this activity so the UI is built again.
        LocalizationUtil.setLanguage(this, lang)
        LocalizationUtil.applyLanguage(applicationContext, lang)
        restartApp()
    }

    override fun onEmailContactClick() {
        sendMail(this, appModule.config.supportMail)
    }

    override fun onRateClick() {
        startReviewFlow(this)
    }

    override fun onFacebookClick() {
        openFacebookPage()
    }

    override fun onTwitterClick() {
        val tweeterIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.UriTwitter)))
        startActivity(tweeterIntent)
    }

    override fun switchTheme(dark: Boolean) {
        // Apply the new theme and recreate the activity after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // After the 250 ms delay the chosen theme is stored, a new MainActivity is started and
            // this one finishes, so the theme applies to a fresh instance rather than the current
            // one.
            val appTheme = if (dark) AppTheme.DarkTheme else AppTheme.LightTheme
            Utils.setTheme(this, appTheme)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, 250)
    }

    override fun showQuestionsResults(testId: Int) {
        addFragment(QuestionsResultsFragment.newInstance(testId))
    }

    override fun showIntroductionHptFragment() {
        startActivity(HptActivity.intentForIntroduction(this))
    }

    override fun setMenuItems(items: List<DrawerItem>) {
        (binding.drawerList.adapter as MenuAdapter).run {
            data = items
            notifyDataSetChanged()
        }
    }

    override fun showWaitScreen(visible: Boolean) {
        // The wait screen and the drawer layout are always set to opposite visibility, so exactly
        // one of them is shown.
        binding.screenWait.visibility = if (visible) View.VISIBLE else View.GONE
        binding.drawerLayout.visibility = if (visible) View.GONE else View.VISIBLE
    }

    override fun showSubscriptionExpiredMessage(subscriptionDays: Int) {
        // The day count fills the format placeholder of Subscription_expired_message.
        val message = getString(R.string.Subscription_expired_message, subscriptionDays)
        showMessage(message)
    }

    override fun showDateManipulationMessage() {
        val message = getString(R.string.Date_manipulation_message)
        // This uses the link-aware builder so that anchors in the HTML message can be tapped.
        createMessageWithLink(message)
            .setPositiveButton(R.string.OK, null)
            .show()
    }

    override fun showMessage(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.OK, null)
            .show()
    }

    override fun showMenuIntroItem(index: Int, stringId: Int, arg: Int) {
        // An arg of 0 means there is no format argument; otherwise arg is itself a string resource
        // id whose text fills the placeholder in stringId.
        val introText = if (arg == 0) {
            getString(stringId)
        } else {
            getString(stringId, getString(arg))
        }

        // Open drawer if closed
        var introDelay = 0L
        // The drawer opens without animation, but 50 ms is still added so it can lay out before
        // the row is looked up.
        if (!binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.openDrawer(GravityCompat.START, false)
            introDelay += 50L
        }

        // Scroll list if item is not already visible
        val layoutManager = binding.drawerList.layoutManager as LinearLayoutManager
        // This only checks the bottom edge of the visible rows. If nothing is fully visible the
        // call returns -1, so any index scrolls. Example: with the drawer closed and the target
        // past the last visible row, the delay is 50 + 50 = 100 ms; with the drawer open and the
        // row visible it is 0.
        if (layoutManager.findLastCompletelyVisibleItemPosition() < index) {
            introDelay += 50L
            binding.drawerList.scrollToPosition(index)
        }

        // Show intro with a delay to pass drawer open/scroll list animation completely
        binding.root.postDelayed({
            // If the row still has no view holder after the delay, nothing is shown and
            // presenter.onIntroClosed is never called.
            val view = binding.drawerList.findViewHolderForAdapterPosition(index)?.itemView
                // Nothing to do if list hasn't view for target item
                ?: return@postDelayed
            // The lambda runs when the intro view closes and reports back to the presenter; the
            // fourth argument is always passed as false here.
            IntroView.showIntroView(this, view, introText, false) {
                presenter.onIntroClosed()
            }
        }, introDelay)
    }

    override fun closeIntro() {
        IntroView.closeIntroView(this)
    }

    override fun showHptDownloadFinished() {
        Snackbar.make(binding.root, getString(R.string.HPT_Videos_downloaded), Snackbar.LENGTH_LONG).show()
    }

    override fun showHptDownloadError(error: String) {
        // The error text fills the format placeholder of HPT_Videos_download_failed.
        val fullMessage = getString(R.string.HPT_Videos_download_failed, error)
        Snackbar.make(binding.root, fullMessage, Snackbar.LENGTH_LONG).show()
    }

    override fun showHptDownloadWifiConfirmation() {
        appModule.assetPackManager.showCellularDataConfirmation(this)
    }

    private fun updateDrawerList() {
        // This redraws all rows from the adapter's existing data without changing it; the safe
        // call skips the redraw if no adapter is set.
        binding.drawerList.adapter?.notifyDataSetChanged()
    }

    override fun showMenu() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun updateMenu() {
        presenter.onUpdateMenu()
    }

    override fun back() {
        // This pops only the topmost back-stack entry, and the pop is carried out asynchronously
        // by the FragmentManager.
        supportFragmentManager.popBackStack()
    }

    override fun showTutorial() {
        presenter.startIntro()
    }

    override fun showHelpIntro() {
        HelpDialogFragment.show(
            this, supportFragmentManager,
            resources.getStringArray(R.array.IntroLite),
            resources.getStringArray(R.array.Intro),
            resources.getStringArray(R.array.IntroTitles)
        )
    }

    override fun handleMenuIntroItem(item: MenuIntroItem) {
        presenter.handleMenuIntroItem(item)
    }

    override fun showPracticeSettings(selectedTopics: List<Int>?) {
        // A null topic list becomes an empty one, and the result is copied into an ArrayList for
        // the fragment factory.
        addFragment(PracticeSettingsFragment.newInstance(ArrayList(selectedTopics.orEmpty())))
    }

    override fun showUpgradeFragment() {
        addFragment(UpgradeLauncher.newPaymentPage(appModule.config,true))
    }

    override fun showUpgradeHptFragment() {
        addFragment(UpgradeHptFragment.newInstance(true))
    }

    override fun showShareFragment() {
        addFragment(ShareFragment.newInstance(true))
    }

    override fun showInAppPurchase() {
        addFragment(InAppPurchaseFragment.newInstance(true))
    }

    override fun showPrivacyPolicy() {
        addFragment(PrivacyPolicyFragment.newInstance())
    }

    override fun openContactMail() {
    }

    override fun inviteFriendByFacebook() {
        // The invite content is built from two string resources, the app link and the preview
        // image, and shown in a dialog hosted by this activity.
        val dialog = AppInviteDialog(this)
        val appLink = getString(R.string.facebook_app_link)
        val imageLink = getString(R.string.ShareImageLink)
        val content = AppInviteContent.Builder()
            .setApplinkUrl(appLink)
            .setPreviewImageUrl(imageLink)
            .build()
        dialog.show(content)
    }

    override fun restartApp() {
        // The restart goes through LaunchActivity, and finish removes this activity from the task.
        startActivity(Intent(this, LaunchActivity::class.java))
        finish()
    }

    override fun showLoginFragment() {
        addFragment(LoginFragment.newInstance())
    }

    override fun showRegisterFragment() {
        addFragment(RegisterFragment.newInstance())
    }

    override fun showAuthFragment() {
        // The auth and my-quotes screens use replaceFragment, so they become the container root
        // with every added screen cleared, while the other screens are pushed on top.
        replaceFragment(AuthFragment.newInstance())
    }

    override fun showMyQuotes() {
        replaceFragment(MyQuotesFragment.newInstance())
    }

    override fun showNewQuote() {
        // showNewQuote passes true and showIncompleteQuote passes false to the same factory, while
        // showQuote and showResults build the fragment from a URL.
        addFragment(QuoteFragment.newInstance(true))
    }

    override fun showQuote(url: String) {
        addFragment(QuoteFragment.withUrl(url))
    }

    override fun showResults(url: String) {
        addFragment(QuoteFragment.showResults(url))
    }

    override fun showIncompleteQuote() {
        addFragment(QuoteFragment.newInstance(false))
    }

    override fun showHptStatisticsFragment() {
        addFragment(HptStatisticsFragment.newInstance())
    }

    override fun showPracticalVideoFragment(videoFile: String) {
        addFragment(PracticalVideoFragment.newInstance(videoFile))
    }

    override fun showSelectCountryFragment() {
        addFragment(SelectCountryFragment())
    }

    override fun showUserLoginFragment() {
        addFragment(UserLoginFragment.newInstance(true))
    }

    override fun replaceFragment(fragment: Fragment) {
        // The pop and the replace are queued in order. Example: with root A and added B and C,
        // replaceFragment(D) pops C and B, then swaps A for D outside the back stack, leaving D as
        // the only screen, and Back does not return to A.
        supportFragmentManager.popBackStack(mainBackStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    override fun addFragment(fragment: Fragment) {
        // The previous fragment's view is removed by replace, but because the transaction is
        // recorded under mainBackStackName, Back reverses it and restores that fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(mainBackStackName)
            .commit()
    }

    override fun onBackPressed() {
        // While locked, the back press is swallowed entirely, so no fragment is popped and the
        // activity does not finish.
        if (isBackPressedLocked()) return
        super.onBackPressed()
    }

    private fun createMessageWithLink(message: String): AlertDialog.Builder {
        // The view is inflated without a parent because the dialog hosts it. fromHtml turns the
        // markup into spans, and LinkMovementMethod makes their links respond to taps.
        val view = LayoutInflater.from(this).inflate(R.layout.alert_view, null)
        val builder = AlertDialog.Builder(this)
        builder.setView(view)
        val textView = view.findViewById<TextView>(R.id.textView)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = fromHtml(message)
        return builder
    }
}
