/*
 * Opens the upgrade, in-app purchase, HPT upgrade and share pages on a started MainActivity and
 * checks prices, purchase outcomes, restore messages and invites. StandInStore decides whether a
 * purchase completes. By default a buy ends with nothing bought and no dialog; after
 * setPaid(true), the app's own purchase flow succeeds and shows a message. start launches
 * MainActivity, creates the FacebookInitProvider and can open a drawer action; the view, item and
 * click helpers read whatever screen is current. Messages are read through waitForMessage, which
 * remembers the last dialog in seen, so two purchases in one test each wait for a new dialog.
 */
package com.midenia.refactoring.presentation.main.upgrade

import com.midenia.refactoring.TestApp.waitUntil
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.StandInStore
import com.deepriver.videolite.R
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.access.AccessService.PurchasedItems
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.view.BuyItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The upgrade, purchase and share pages as an unpaid user meets them, and the paid path from test code. */
@RunWith(RobolectricTestRunner::class)
class UpgradePagesTest {
    /**
     * Set by start; every helper reads through it, so start must run before any of them.
     */
    private lateinit var main: MainActivity
    /**
     * Read through main each time, so it follows whichever activity start created last.
     */
    private val module get() = (main.application as DeepRiverApplication).appModule

    /**
     * StandInStore is set through its own object, not per test instance, so its paid state would
     * otherwise carry into the next test.
     */
    @After
    fun tearDown() = StandInStore.reset()

    /**
     * Unpaid flow on the theory upgrade page: prices show, each of the three buys ends unbought,
     * restore finds nothing, and free content opens the share page.
     */
    @Test
    fun upgradePageShowsPricesBuyEndsUnpaidRestoreFindsNothingFreeContentOpensShare() {
        start(Action.ShowUpgradeTheory)
        // Prices come from billing after the page opens, so the test waits for platinum's. It then
        // reads silver and gold without waiting, which expects all three prices to arrive
        // together.
        waitUntil { item(R.id.platinum_app_btn).itemBalloon.text.toString() == "£9.99" }
        assertEquals(listOf("£4.99", "£6.99"), listOf(R.id.silver_app_btn, R.id.gold_app_btn).map { item(it).itemBalloon.text.toString() })
        listOf(R.id.platinum_app_btn, R.id.gold_app_btn, R.id.silver_app_btn).forEach { buyEndsUnpaid(it) }
        // After the unpaid buys, the drawer still has its upgrade row.
        assertTrue(TestApp.menu(main).any { it.action == Action.ShowUpgrade })
        click(R.id.restore_button)
        assertEquals(main.getString(R.string.Restoration_empty_purchases_message), waitForMessage())
        click(R.id.free_content_btn)
        assertTrue(TestApp.screen(main) is ShareFragment)
    }

    @Test
    fun newPaymentPageShowsCardsAndInvitesThroughTheChooser() {
        start()
        // The Config delegates everything to ConfigImpl except hasNewPaymentPage, which is turned
        // on only for this page.
        main.addFragment(UpgradeLauncher.newPaymentPage(object : Config by ConfigImpl { override val hasNewPaymentPage = true }, true))
        TestApp.idle()
        val pager = view(R.id.view_pager) as ViewPager2
        assertEquals(4, pager.adapter!!.itemCount) // platinum, gold, silver, free content
        // ViewPager2 binds its pages only after a measure and layout, so layout runs before each
        // lookup. The first card must show the platinum price in Buy_price.
        waitUntil { layout(pager).findViewById<TextView>(R.id.buy_button).text.toString() == main.getString(R.string.Buy_price, "£9.99") }
        // Jumps straight to the last card, the free content one, without animating. Its invite
        // starts a chooser whose link names this device's uuid.
        pager.setCurrentItem(3, false)
        layout(pager).findViewById<BuyItem>(R.id.invite_friends_button).itemButton.performClick()
        assertEquals(module.deviceService.uuid, invitedSender())
    }

    /**
     * The HPT upgrade page shows the platinum price and its buy ends unbought. Its car button
     * opens the store page of the package ending in com.midenia.carlite.
     */
    @Test
    fun hptUpgradePageBuysPlatinumUnpaidAndOpensStoreLinks() {
        start()
        main.showUpgradeHptFragment()
        TestApp.idle()
        waitUntil { item(R.id.upgrade_app_btn).itemBalloon.text.toString() == "£9.99" }
        buyEndsUnpaid(R.id.upgrade_app_btn)
        view(R.id.car_button).performClick()
        // The store intent is started after the click returns, so waitForStarted polls for it.
        assertTrue(waitForStarted().data.toString().endsWith("id=com.midenia.carlite"))
    }

    @Test
    fun inAppPurchasePageOffersFullVersionOnlyAndEndsUnpaid() {
        start(Action.ShowUpgrade)
        // No subscription is configured, user login is off and nothing can be unlocked for free.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), listOf(R.id.unlock_full_version_button,
            R.id.subscription_button, R.id.login_button, R.id.free_content_container).map { view(it).visibility })
        // The full-version offer is priced at £4.99, unlike the page's other offers.
        waitUntil { item(R.id.unlock_full_version_button).itemBalloon.text.toString() == "£4.99" }
        buyEndsUnpaid(R.id.unlock_full_version_button)
        click(R.id.restore_button)
        assertEquals(main.getString(R.string.Restoration_empty_purchases_message), waitForMessage())
        // After the unbought purchase and an empty restore, topics are still locked.
        assertTrue(module.accessService.hasLockedTopics())
    }

    @Test
    fun sharePageInvitesAFriendAndHidesTheQuoteButton() {
        start()
        // The shipped settings offer nothing to unlock for free, so the drawer has no Unlock rows.
        assertFalse(TestApp.menu(main).any { it.action == Action.ShowUnlockTopicsForFree || it.action == Action.ShowUnlockVideosForFree })
        main.showShareFragment()
        TestApp.idle()
        // On the share page the quote button is hidden.
        assertEquals(View.GONE, view(R.id.insurance_quote_button).visibility)
        click(R.id.invite_friends_button)
        assertEquals(module.deviceService.uuid, invitedSender())
        // After the invite starts, the progress container is hidden again.
        assertEquals(View.GONE, view(R.id.progress_view_container).visibility)
    }

    /**
     * With billing paid, the platinum purchase unlocks topics, clips, case studies and paid
     * practical videos. It removes the upgrade row and, later, makes the platinum asset pack
     * available.
     */
    @Test
    fun paidPlatinumPurchaseUnlocksContentFetchesPacksAndTheMenuDropsUpgrade() {
        StandInStore.setPaid(true)
        start(Action.ShowUpgradeTheory)
        val access = module.accessService
        // Before buying, the topic at index numberOfTopicsInLite is locked and the platinum pack
        // has no location.
        assertFalse(access.isTopicAvailable(ConfigImpl.numberOfTopicsInLite))
        assertNull(module.assetPackManager.getPackLocation("videos_platinum_cgi"))
        assertEquals(main.getString(R.string.Successful_buy_platinum_pack_message), buyPaid(R.id.platinum_app_btn))
        // Dismisses the success dialog with its positive button before the unlocked state is
        // checked.
        confirm()

        assertTrue(access.isTopicAvailable(ConfigImpl.numberOfTopicsInFull - 1))
        assertTrue(access.isVideoUnlocked("CGI_40"))
        assertTrue(access.isCaseStudyAvailable(5))
        // Takes the first practical clip that is not free, so this check follows whatever order
        // the repository gives its clips.
        assertTrue(access.isPracticalVideosUnlocked(module.practicalVideosRepo.sections().flatMap { it.clips }.first { !it.isFree }))
        assertFalse(TestApp.menu(main).any { it.action == Action.ShowUpgrade })
        // The pack's location appears only after the purchase, so the test polls for it last.
        waitUntil { module.assetPackManager.getPackLocation("videos_platinum_cgi") != null }
    }

    /**
     * The full version unlocks every topic but not the CGI clips. A gold purchase after it reports
     * silver as well as gold. It unlocks CGI_2 but not CGI_21.
     */
    @Test
    fun paidFullVersionUnlocksTheTopicsThenGoldUnlocksItsClips() {
        StandInStore.setPaid(true)
        start(Action.ShowUpgrade)
        val access = module.accessService
        assertEquals(main.getString(R.string.Successful_purchase_message), buyPaid(R.id.unlock_full_version_button))
        confirm()
        assertTrue(access.isTopicAvailable(ConfigImpl.numberOfTopicsInFull - 1))
        assertFalse(TestApp.menu(main).any { it.action == Action.ShowUpgrade })
        assertFalse(access.isVideoUnlocked("CGI_2"))

        TestApp.open(main, Action.ShowUpgradeTheory)
        assertEquals(main.getString(R.string.Successful_buy_gold_pack_message), buyPaid(R.id.gold_app_btn))
        // purchasedItems reports silver as bought, although only the full version and gold were
        // bought here.
        assertEquals(PurchasedItems(silver = true, gold = true, platinum = false), access.purchasedItems())
        assertEquals(listOf(true, false), listOf(access.isVideoUnlocked("CGI_2"), access.isVideoUnlocked("CGI_21")))
    }

    /**
     * On a device the system creates the manifest's FacebookInitProvider at start, which initializes the Facebook SDK
     * the share pages use; Robolectric creates a provider only when it is first asked for, so the test asks for it.
     */
    private fun start(action: Action? = null) {
        main = TestApp.startMain()
        // Acquiring the client creates the provider and closing it releases the client at once;
        // the !! fails the test if the provider does not resolve.
        main.contentResolver.acquireContentProviderClient(main.packageName + ".FacebookInitProvider")!!.close()
        action?.let { TestApp.open(main, it) }
    }

    /**
     * Looks the id up in whatever fragment is on screen, so it follows the page changes that a
     * click causes.
     */
    private fun view(id: Int): View = TestApp.screen(main)!!.requireView().findViewById(id)
    private fun item(id: Int) = view(id) as BuyItem
    /**
     * Clicks the BuyItem's inner button, not the item itself, and then idles so the click's posted
     * work runs.
     */
    private fun click(id: Int) = item(id).itemButton.performClick().also { TestApp.idle() }

    /** The purchase flow ends unpaid and quietly: nothing bought and no message. */
    private fun buyEndsUnpaid(id: Int) {
        // The latest dialog before the click is kept, so the identity check at the end proves that
        // the flow showed no new dialog.
        val before = ShadowDialog.getLatestDialog()
        click(id)
        // The wait screen going away marks the end of the purchase flow.
        waitUntil { view(R.id.screen_wait).visibility == View.GONE }
        assertEquals(PurchasedItems(silver = false, gold = false, platinum = false), module.accessService.purchasedItems())
        assertSame(before, ShadowDialog.getLatestDialog())
    }

    /** Waits for the offer's price, buys it and returns the message that the purchase shows. */
    private fun buyPaid(id: Int): String {
        // A non-empty price balloon is the sign used here that the offer has loaded and can be
        // bought.
        waitUntil { item(id).itemBalloon.text.isNotEmpty() }
        click(id)
        return waitForMessage()
    }

    private fun confirm() {
        // button1 is the positive button of the latest dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        TestApp.idle()
    }

    /**
     * The dialog whose message waitForMessage returned last; it is compared by identity, so a
     * later dialog never matches it.
     */
    private var seen: Any? = null

    /** The message of the next dialog that shows. */
    private fun waitForMessage(): String {
        // Accepts only a dialog that is showing and differs from seen, so a second purchase in the
        // same test waits for its own message.
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== seen && it.isShowing } }
        seen = ShadowDialog.getLatestDialog()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    private fun waitForStarted(): Intent {
        var intent: Intent? = null
        // Each poll takes the next started intent off the queue. A poll that finds none takes
        // nothing, so the first intent started is the one returned.
        waitUntil { intent = shadowOf(main).nextStartedActivity; intent != null }
        return intent!!
    }

    /** The share chooser's invite text carries the dynamic link, whose deep link names the sender. */
    private fun invitedSender(): String? {
        // The chooser wraps the send intent. The text after ": " is the dynamic link, whose "link"
        // query parameter is the deep link, and that link's sender_id parameter names the sender.
        // If the sender_id parameter is missing, the result is null.
        val chooser = waitForStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        return Uri.parse(Uri.parse(text.substringAfter(": ")).getQueryParameter("link")).getQueryParameter("sender_id")
    }

    private fun layout(view: View): View {
        // Measures and lays the view out at exactly 1080 by 1920 pixels; the idle then lets the
        // pager's posted binding run so its page views exist.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        TestApp.idle()
        return view
    }
}
