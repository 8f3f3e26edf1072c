package com.midenia.refactoring.presentation.main.upgrade

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.StandInStore
import com.deepriver.videolite.R
import com.facebook.FacebookSdk
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.inapppurchase.InAppPurchaseFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.hpt.UpgradeHptFragment
import com.midenia.refactoring.presentation.main.upgrade.puchase.PurchaseFragment
import com.midenia.refactoring.presentation.main.view.BuyItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The upgrade, purchase and share pages as an unpaid user meets them, and the paid path from test code. */
@RunWith(RobolectricTestRunner::class)
class UpgradePagesTest {

    @After
    fun tearDown() = StandInStore.reset()

    @Test
    fun upgradePageShowsPricesBuyEndsUnpaidRestoreFindsNothingFreeContentOpensShare() {
        val main = startMain()
        TestApp.open(main, Action.ShowUpgradeTheory)
        val page = TestApp.screen(main) as UpgradeFragment
        val platinum = page.requireView().findViewById<BuyItem>(R.id.platinum_app_btn)
        waitUntil { platinum.itemBalloon.text.toString() == "£9.99" }

        platinum.itemButton.performClick()
        waitUntil { page.requireView().findViewById<View>(R.id.screen_wait).visibility == View.GONE }
        assertFalse(module(main).accessService.purchasedItems().platinum)
        assertTrue(TestApp.menu(main).any { it.action == Action.ShowUpgrade })

        page.requireView().findViewById<BuyItem>(R.id.restore_button).itemButton.performClick()
        assertEquals(main.getString(R.string.Restoration_empty_purchases_message), waitForMessage())

        page.requireView().findViewById<BuyItem>(R.id.free_content_btn).itemButton.performClick()
        TestApp.idle()
        assertTrue(TestApp.screen(main) is ShareFragment)
    }

    @Test
    fun newPaymentPageShowsCardsAndInvitesThroughTheChooser() {
        val main = startMain()
        val config = object : Config by ConfigImpl {
            override val hasNewPaymentPage = true
        }
        main.addFragment(UpgradeLauncher.newPaymentPage(config, true))
        TestApp.idle()
        val page = TestApp.screen(main) as PurchaseFragment
        val pager = page.requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(4, pager.adapter!!.itemCount)
        waitUntil { texts(layout(pager)).contains(main.getString(R.string.Buy_price, "£9.99")) }

        pager.setCurrentItem(3, false)
        layout(pager).findViewById<BuyItem>(R.id.invite_friends_button).itemButton.performClick()
        val invite = waitForStarted(main)
        assertEquals(Intent.ACTION_CHOOSER, invite.action)
        val text = invite.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://share-links.example"))
    }

    @Test
    fun hptUpgradePageBuysPlatinumUnpaidAndOpensStoreLinks() {
        val main = startMain()
        main.showUpgradeHptFragment()
        TestApp.idle()
        val page = TestApp.screen(main) as UpgradeHptFragment
        val upgrade = page.requireView().findViewById<BuyItem>(R.id.upgrade_app_btn)
        waitUntil { upgrade.itemBalloon.text.toString() == "£9.99" }

        upgrade.itemButton.performClick()
        waitUntil { page.requireView().findViewById<View>(R.id.screen_wait).visibility == View.GONE }
        assertFalse(module(main).accessService.purchasedItems().platinum)

        page.requireView().findViewById<View>(R.id.car_button).performClick()
        assertTrue(waitForStarted(main).data.toString().endsWith("id=com.midenia.carlite"))
    }

    @Test
    fun inAppPurchasePageOffersFullVersionOnlyAndEndsUnpaid() {
        val main = startMain()
        TestApp.open(main, Action.ShowUpgrade)
        val view = (TestApp.screen(main) as InAppPurchaseFragment).requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.unlock_full_version_button).visibility)
        // No subscription is configured, user login is off and nothing can be unlocked for free.
        assertEquals(View.GONE, view.findViewById<View>(R.id.subscription_button).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.login_button).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.free_content_container).visibility)

        view.findViewById<BuyItem>(R.id.unlock_full_version_button).itemButton.performClick()
        assertEquals(main.getString(R.string.Failed_purchase_message), waitForMessage())
        view.findViewById<BuyItem>(R.id.restore_button).itemButton.performClick()
        assertEquals(main.getString(R.string.Restoration_empty_purchases_message), waitForMessage())
        assertTrue(module(main).accessService.hasLockedTopics())
    }

    @Test
    fun sharePageInvitesAFriendAndHidesTheQuoteButton() {
        val main = startMain()
        main.showShareFragment()
        TestApp.idle()
        val view = TestApp.screen(main)!!.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.insurance_quote_button).visibility)
        val invite = view.findViewById<BuyItem>(R.id.invite_friends_button)
        assertEquals(View.VISIBLE, invite.visibility)

        invite.itemButton.performClick()
        val chooser = waitForStarted(main)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val link = Uri.parse(Uri.parse(text.substringAfter(": ")).getQueryParameter("link"))
        assertEquals(module(main).deviceService.uuid, link.getQueryParameter("sender_id"))
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_view_container).visibility)
    }

    @Test
    fun paidPlatinumPurchaseUnlocksContentAndTheMenuDropsUpgrade() {
        StandInStore.setPaid(true)
        val main = startMain()
        val access = module(main).accessService
        assertFalse(access.isTopicAvailable(0))
        TestApp.open(main, Action.ShowUpgradeTheory)
        val platinum = TestApp.screen(main)!!.requireView().findViewById<BuyItem>(R.id.platinum_app_btn)
        waitUntil { platinum.itemBalloon.text.isNotEmpty() }

        platinum.itemButton.performClick()
        assertEquals(main.getString(R.string.Successful_buy_platinum_pack_message), waitForMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestApp.idle()

        assertTrue(access.purchasedItems().platinum)
        assertTrue(access.isTopicAvailable(ConfigImpl.numberOfTopicsInFull - 1))
        assertTrue(access.isVideoUnlocked("CGI_40"))
        assertTrue(access.isCaseStudyAvailable(5))
        val paidVideo = module(main).practicalVideosRepo.sections().flatMap { it.clips }.first { !it.isFree }
        assertTrue(access.isPracticalVideosUnlocked(paidVideo))
        assertFalse(TestApp.menu(main).any { it.action == Action.ShowUpgrade })
    }

    /**
     * On a device the manifest's FacebookInitProvider initializes the Facebook SDK before the share pages build their
     * ShareDialog; under Robolectric it stays uninitialized, so the test does what the provider does.
     */
    private fun startMain() = TestApp.startMain().also { FacebookSdk.sdkInitialize(it.applicationContext) }

    private fun module(main: MainActivity) = (main.application as DeepRiverApplication).appModule

    /** Billing answers from background threads; runs the main looper until the condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            TestApp.idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("Condition not met")
    }

    private var seen: Dialog? = null

    /** The message of the next alert dialog that shows. */
    private fun waitForMessage(): String {
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it !== seen && it.isShowing } }
        seen = ShadowDialog.getLatestDialog()
        return seen!!.findViewById<TextView>(android.R.id.message).text.toString()
    }

    private fun waitForStarted(main: MainActivity): Intent {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(main).nextStartedActivity; intent != null }
        return intent!!
    }

    private fun layout(view: View): View {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        TestApp.idle()
        return view
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
