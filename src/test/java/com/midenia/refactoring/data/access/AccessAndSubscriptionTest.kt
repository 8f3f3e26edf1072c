/*
 * Checks the access rules of AccessServiceImpl on their own, then subscription states and
 * referrals inside a running app. The rule tests build a fresh AccessServiceImpl over cleared
 * default shared preferences, with a Config that delegates to ConfigImpl and overrides only the
 * unlock counts and purchase products. The app tests start MainActivity through TestApp and reach
 * the shared services through the application's appModule. This lets a write through one service,
 * such as a referral count or a subscription, be seen by the presenter and by accessService alike.
 * StandInStore.reset runs after every test.
 */
package com.midenia.refactoring.data.access

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.preference.PreferenceManager
import arrow.core.None
import arrow.core.Some
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.StandInStore
import com.deepriver.videolite.R
import com.google.firebase.database.*
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.access.AccessService.PurchasedItems
import com.midenia.refactoring.data.config.*
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.practical_videos.PracticalAssetPack
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.data.preferences.PreferencesImpl
import com.midenia.refactoring.data.purchase.*
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.activity.MainPresenter
import com.midenia.refactoring.presentation.main.activity.MenuRouter
import com.midenia.theorytest.Injection
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.android.billingclient.api.Purchase as StorePurchase
import com.midenia.refactoring.data.config.Subscription as SubscriptionData
import com.midenia.refactoring.data.purchase.Subscription as StoredSubscription

/** The access rules (AccessServiceImpl), the subscription states through MainPresenter, and referrals. */
@RunWith(RobolectricTestRunner::class)
class AccessAndSubscriptionTest {

    /**
     * Runs after every test, so purchases a test adds through StandInStore.addPurchase are not
     * left behind for the next one.
     */
    @After
    fun tearDown() = StandInStore.reset()

    /** Two lite topics and case studies; sharing and the first quote unlock one topic each, referrals up to two. */
    private fun config(type: AppType = AppType.Car, topics: TopicsType = InAppPurchase(Purchase("full.sku"), None)) =
        object : Config by ConfigImpl {
            // Only the app type and the topics type vary between tests. The default is a Car app
            // whose full topics are bought with "full.sku" and which has no subscription.
            override val appType = type
            override val topicsType = topics
            // The gold and platinum products named here are the ones that itemWasPurchased and
            // updatePurchasedItems map to tiers in
            // purchasesUnlockByTierAndFullTopicsAreNeverLocked.
            override val theoryType: TheoryType = Trial(gold = Purchase("unlock.gold"), platinum = Purchase("unlock.platinum"))
            // Two topics and two case studies are open without any purchase or free unlock.
            override val numberOfTopicsInLite = 2
            override val numberOfCaseStudiesInLite = 2
            override val canUnlockTopicBySharing = true
            override val canUnlockVideosBySharing = true
            override val canUnlockTopicByInsuranceQuote = true
            override val numberOfTopicsToUnlockBySharing = 1
            override val numberOfTopicsToUnlockByInsuranceQuote = 1
            // Referrals can open at most two topics, even when more referrals are recorded.
            override val maxNumberOfTopicsToUnlockByReferral = 2
        }

    /**
     * Clears the default shared preferences before building, so every instance starts with no
     * unlocks, purchases or referrals, even when one test builds two.
     */
    private fun access(config: Config = config()): AccessServiceImpl {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        return AccessServiceImpl(config, PreferencesImpl(app))
    }

    @Test
    fun lockedContentOpensBySharingQuoteAndReferralsUpToTheirCaps() {
        val access = access()
        // With two lite topics, topic 1 is open and topic 2 is already locked.
        assertEquals(listOf(true, false), listOf(access.isTopicAvailable(1), access.isTopicAvailable(2)))
        // The test pins the free unlock count at 3 for this config.
        assertEquals(3, access.numberOfTopicsToUnlockForFree())
        // Topic 4 is still one the free routes can open, and topic 5 is past them.
        assertEquals(listOf(true, false), listOf(access.isTopicLockedForFree(4), access.isTopicLockedForFree(5)))
        assertTrue(access.isUnlockFreeContentOptionAvailable())

        access.extraTopicWasUnlockedBySharing()
        access.firstInsuranceQuotesWasMade()
        access.setNumberOfReferrals(9) // clamped to 5: two count for topics, three for case studies, five for clips
        // The sum is 2 lite topics, plus 1 by sharing, plus 1 by the quote, plus 2 by referrals.
        // The referral cap of 2 holds even though five referrals count.
        assertEquals(2 + 1 + 1 + 2, access.numberOfUnlockedTopics())
        // Once every free route is used up, none of the four offers is shown.
        assertEquals(listOf(false, false, false, false), listOf(access.isShareOptionForTopicsAvailable(),
            access.isFirstInsuranceForTopicsAvailable(), access.isReferralOptionAvailable(), access.isUnlockFreeContentOptionAvailable()))
        // With the clamped five referrals, case studies stop between 6 and 7, and clips stop
        // between CGI_25 and CGI_26.
        assertEquals(listOf(true, false), listOf(access.isCaseStudyAvailable(6), access.isCaseStudyAvailable(7)))
        assertEquals(listOf(true, false), listOf(access.isVideoUnlocked("CGI_25"), access.isVideoUnlocked("CGI_26")))
        access.setNumberOfReferrals(0)
        assertEquals(6, access.numberOfUnlockedTopics()) // unlocked topics never lock again
    }

    @Test
    fun videoShareCbrTopicZeroAndOptionsTheConfigTurnsOff() {
        // In a Cbr app, topic 0 is not open but topic 1 is, and the free video option is offered
        // before any share.
        val cbr = access(config(AppType.Cbr))
        assertEquals(listOf(false, true, true), listOf(cbr.isTopicAvailable(0), cbr.isTopicAvailable(1), cbr.isUnlockVideosForFreeOptionAvailable()))
        // One video share opens CGI_21 but not CGI_22, and then the free video option is gone.
        cbr.extraVideosWereUnlockBySharing()
        assertEquals(listOf(true, false, false), listOf(cbr.isVideoUnlocked("CGI_21"), cbr.isVideoUnlocked("CGI_22"),
            cbr.isUnlockVideosForFreeOptionAvailable()))

        val shipped = access(ConfigImpl) // nothing to unlock for free beyond the free topic, and a quote unlocks nothing
        shipped.firstInsuranceQuotesWasMade()
        // numberOfTopicsInLite, used as an index, is the first topic past the lite ones, so it
        // stays locked after the quote.
        assertEquals(listOf(false, false, false), listOf(shipped.isCaseStudyAvailable(0), shipped.isTopicAvailable(ConfigImpl.numberOfTopicsInLite),
            shipped.isUnlockFreeContentOptionAvailable()))
    }

    @Test
    fun purchasesUnlockByTierAndFullTopicsAreNeverLocked() {
        val access = access()
        val paidVideo = PracticalVideoInfo("Paid", "paid.mp4", "paid.png", false, PracticalAssetPack.PracticalPack)
        // The gold product from theoryType sets only the gold tier.
        access.itemWasPurchased("unlock.gold")
        assertEquals(PurchasedItems(silver = false, gold = true, platinum = false), access.purchasedItems())
        // Any tier purchase opens every topic, up to numberOfTopicsInFull.
        assertEquals(ConfigImpl.numberOfTopicsInFull, access.numberOfUnlockedTopics())
        // Under gold, clip1 opens but CGI_40 does not. A practical video opens only when its
        // isFree flag is set.
        assertEquals(listOf(true, false, false, true), listOf(access.isVideoUnlocked("clip1"), access.isVideoUnlocked("CGI_40"),
            access.isPracticalVideosUnlocked(paidVideo), access.isPracticalVideosUnlocked(paidVideo.copy(isFree = true))))

        // The return value tells whether the tiers changed. The gold product that is already held,
        // even when listed twice, gives false.
        assertFalse(access.updatePurchasedItems(listOf("unlock.gold", "unlock.gold")))
        assertTrue(access.updatePurchasedItems(listOf("full.sku")))
        // The list replaces the earlier tiers instead of adding to them: gold is dropped and
        // "full.sku" counts as silver.
        assertEquals(PurchasedItems(silver = true, gold = false, platinum = false), access.purchasedItems())
        // After clearPurchases the topics lock again.
        access.clearPurchases()
        assertTrue(access.hasLockedTopics())
        // An active subscription counts as silver and opens every topic.
        access.updateSubscription(true)
        assertEquals(listOf(true, false), listOf(access.purchasedItems().silver, access.hasLockedTopics()))
        access.updateSubscription(false)
        // With the subscription off, the full-topics flag alone opens every topic and any case
        // study index, such as 99.
        access.updateFullTopicsPurchased(true)
        assertEquals(listOf(false, true), listOf(access.hasLockedTopics(), access.isCaseStudyAvailable(99)))
        // A Full topics type has nothing locked even with no purchase.
        val full = access(config(topics = Full))
        assertEquals(listOf(false, true), listOf(full.hasLockedTopics(), full.isCaseStudyAvailable(99)))
    }

    @Test
    fun subscriptionStatesLeadToTheirMessages() {
        val main = TestApp.startMain()
        val module = (main.application as DeepRiverApplication).appModule
        // The second field, 7, is the number the expired message is formatted with below.
        val data = SubscriptionData("sub.week", 7)
        val config = object : Config by ConfigImpl { override val topicsType = InAppPurchase(Purchase(""), Some(data)) }
        // One day in milliseconds, 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        // This preferences file holds the lastCheckTime and purchaseTime that the steps below
        // rewrite to force each state.
        val stored = main.getSharedPreferences("subscription", 0)
        // Resumes a MainPresenter built as MainActivity builds it, with a subscription in the topics type.
        fun resume(): TextView? {
            // The dialog shown before this call is remembered, so only a dialog raised by this
            // resume counts.
            val before = ShadowDialog.getLatestDialog()
            // Fresh products, router and presenter are built on every call, so each resume reads
            // the stored subscription and the store anew.
            val products = InAppProductsImpl(main, config, module.accessManager, module.analytics, config.topicsType, module.remoteConfig)
            val router = MenuRouter(main, main, Injection.provideUserInteractor(main), module.analytics, config)
            MainPresenter(main, main, products, module.menuRepository, config, router, module.getIntroInteractor(),
                module.hptVideoRepo, module.userRepo, module.accessManager).apply { onStart(); onResume() }
            // Fifty rounds of idling plus a 10 ms sleep give background work about half a second.
            repeat(50) { TestApp.idle(); Thread.sleep(10) }
            // Returns null when no new dialog appeared. Otherwise it returns the dialog's own
            // textView, or the standard message view when there is none.
            return ShadowDialog.getLatestDialog()?.takeIf { it !== before }?.let {
                it.findViewById<TextView>(R.id.textView) ?: it.findViewById(android.R.id.message)
            }
        }

        assertNull(resume()) // NonExist

        // The store now holds a weekly subscription bought one day ago.
        val bought = StandInStore.addPurchase("sub.week", BillingClient.SkuType.SUBS, now - day)
        // processPurchaseData accepts the purchase and stores it for checkState to read.
        assertTrue(StoredSubscription(main, data).processPurchaseData(
            PurchaseData("sub.week", bought.orderId, bought.purchaseTime, StorePurchase.PurchaseState.PURCHASED, bought.purchaseToken)))
        assertNull(resume()) // Valid
        // A valid subscription grants the silver tier.
        assertTrue(module.accessService.purchasedItems().silver)

        stored.edit().putLong("lastCheckTime", now + 2 * 60 * 60 * 1000L).commit() // the clock was set back
        // The manipulated clock shows its message and withdraws the silver tier.
        assertEquals(main.getString(R.string.Date_manipulation_message), resume()!!.text.toString().trim())
        assertFalse(module.accessService.purchasedItems().silver)

        // The clock is put back to now, and the purchase is moved eight days back, one day past
        // the 7.
        stored.edit().putLong("lastCheckTime", now).putLong("purchaseTime", now - 8 * day).commit()
        assertEquals(main.getString(R.string.Subscription_expired_message, 7), resume()!!.text.toString())
        // An expired subscription reads back as NonExist.
        assertEquals(NonExist, StoredSubscription(main, data).checkState())
        // A new client's query shows the store no longer lists the subscription.
        val store = BillingClient.newBuilder(main).setListener { _, _ -> }.build()
        store.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        assertTrue(store.queryPurchases(BillingClient.SkuType.SUBS).purchasesList!!.isEmpty()) // the token was consumed
    }

    @Test
    fun incomingInviteRecordsTheInstallAndReferralsFeedAccess() {
        val main = TestApp.startMain()
        val module = (main.application as DeepRiverApplication).appModule
        // The installs a sender brought in are stored under the sender's id below this node.
        val referrals = FirebaseDatabase.getInstance().reference.child("referrals/uk_co_midenia_iOS_HazardPerceptionLite")
        // nanoTime makes the sender id unique per run, so a value read under it can only come from
        // this test.
        val sender = "sender-" + System.nanoTime()
        // The invite carries sender_id inside the nested "link" parameter, not on the outer URI.
        val link = Uri.parse("https://share-links.example/").buildUpon()
            .appendQueryParameter("link", "https://www.referrals-site.example/referral?sender_id=$sender").build()
        // Opens LaunchActivity with a VIEW intent and the link as its data, as a tapped link
        // would.
        TestApp.start(Intent(main, LaunchActivity::class.java).setAction(Intent.ACTION_VIEW).setData(link))
        // Three idles let the chain started by the link run on the main looper.
        repeat(3) { TestApp.idle() }
        var installs: Any? = null
        // Reads the sender's node once.
        referrals.child(sender).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { installs = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        TestApp.idle()
        // The recorded install is this device's uuid.
        assertEquals(module.deviceService.uuid, installs)

        // Two distinct installs recorded under this device unlock two free clips.
        referrals.child(module.deviceService.uuid).setValue("friend-a;friend-b;friend-a")
        // Idling hands the change to the app's listener before accessService is asked.
        TestApp.idle()
        // Two referrals open CGI_21 and CGI_22 but not CGI_23, and the referral option is still
        // offered.
        assertEquals(listOf(true, false, true), listOf(module.accessService.isVideoUnlocked("CGI_22"),
            module.accessService.isVideoUnlocked("CGI_23"), module.accessService.isReferralOptionAvailable()))
    }
}
