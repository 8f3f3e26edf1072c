package com.midenia.refactoring.data.access

import android.app.Dialog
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
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.access.AccessService.PurchasedItems
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.config.Full
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.config.TheoryType
import com.midenia.refactoring.data.config.TopicsType
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.practical_videos.PracticalAssetPack
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.data.preferences.PreferencesImpl
import com.midenia.refactoring.data.purchase.InAppProductsImpl
import com.midenia.refactoring.data.purchase.NonExist
import com.midenia.refactoring.data.purchase.PurchaseData
import com.midenia.refactoring.data.purchase.Subscription
import com.midenia.refactoring.presentation.launch.LaunchActivity
import com.midenia.refactoring.presentation.main.activity.MainPresenter
import com.midenia.refactoring.presentation.main.activity.MenuRouter
import com.midenia.theorytest.Injection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import com.midenia.refactoring.data.config.Subscription as SubscriptionData

/** The access rules (AccessServiceImpl), the subscription states through MainPresenter, and referrals. */
@RunWith(RobolectricTestRunner::class)
class AccessAndSubscriptionTest {

    @After
    fun tearDown() = StandInStore.reset()

    /** Two lite topics; sharing and the first quote unlock one each, referrals up to two. */
    private fun config(type: AppType = AppType.Car, topics: TopicsType = InAppPurchase(Purchase("full.sku"), None)) =
        object : Config by ConfigImpl {
            override val appType = type
            override val topicsType = topics
            override val theoryType: TheoryType = Trial(gold = Purchase("unlock.gold"), platinum = Purchase("unlock.platinum"))
            override val numberOfTopicsInLite = 2
            override val numberOfCaseStudiesInLite = 2
            override val canUnlockTopicBySharing = true
            override val canUnlockVideosBySharing = true
            override val canUnlockTopicByInsuranceQuote = true
            override val numberOfTopicsToUnlockBySharing = 1
            override val numberOfTopicsToUnlockByInsuranceQuote = 1
            override val maxNumberOfTopicsToUnlockByReferral = 2
        }

    private fun freshPreferences(): PreferencesImpl {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        return PreferencesImpl(app)
    }

    @Test
    fun lockedContentOpensBySharingQuoteAndReferralsUpToTheirCaps() {
        val access = AccessServiceImpl(config(), freshPreferences())
        assertEquals(2, access.numberOfUnlockedTopics())
        assertTrue(access.isTopicAvailable(1))
        assertFalse(access.isTopicAvailable(2))
        assertEquals(3, access.numberOfTopicsToUnlockForFree())
        assertTrue(access.isTopicLockedForFree(4))
        assertFalse(access.isTopicLockedForFree(5))
        assertTrue(access.isUnlockFreeContentOptionAvailable())
        assertFalse(access.isCaseStudyAvailable(2))

        access.extraTopicWasUnlockedBySharing()
        access.firstInsuranceQuotesWasMade()
        access.setNumberOfReferrals(9) // clamped to 5: two of them count for topics, three for case studies
        assertEquals(2 + 1 + 1 + 2, access.numberOfUnlockedTopics())
        assertFalse(access.isShareOptionForTopicsAvailable())
        assertFalse(access.isFirstInsuranceForTopicsAvailable())
        assertFalse(access.isReferralOptionAvailable())
        assertFalse(access.isUnlockFreeContentOptionAvailable())
        assertTrue(access.isCaseStudyAvailable(6))
        assertFalse(access.isCaseStudyAvailable(7))
        assertTrue(access.isVideoUnlocked("CGI_25"))
        assertFalse(access.isVideoUnlocked("CGI_26"))

        // Topics once unlocked stay unlocked when the referrals drop.
        access.setNumberOfReferrals(0)
        assertEquals(6, access.numberOfUnlockedTopics())
    }

    @Test
    fun videoShareCbrTopicZeroAndOptionsTheConfigTurnsOff() {
        val cbr = AccessServiceImpl(config(AppType.Cbr), freshPreferences())
        assertFalse(cbr.isTopicAvailable(0))
        assertTrue(cbr.isTopicAvailable(1))
        assertTrue(cbr.isUnlockVideosForFreeOptionAvailable())
        cbr.extraVideosWereUnlockBySharing()
        assertTrue(cbr.isVideoUnlocked("CGI_21"))
        assertFalse(cbr.isVideoUnlocked("CGI_22"))
        assertFalse(cbr.isUnlockVideosForFreeOptionAvailable())

        // The shipped settings: nothing to unlock for free, and a quote unlocks nothing.
        val shipped = AccessServiceImpl(ConfigImpl, freshPreferences())
        shipped.firstInsuranceQuotesWasMade()
        assertFalse(shipped.isCaseStudyAvailable(0))
        assertFalse(shipped.isTopicAvailable(0))
        assertFalse(shipped.isUnlockFreeContentOptionAvailable())
        assertFalse(shipped.isUnlockVideosForFreeOptionAvailable())
    }

    @Test
    fun purchasesUnlockByTierAndFullTopicsAreNeverLocked() {
        val access = AccessServiceImpl(config(), freshPreferences())
        val paidVideo = PracticalVideoInfo("Paid", "paid.mp4", "paid.png", false, PracticalAssetPack.PracticalPack)
        access.itemWasPurchased("unlock.gold")
        assertEquals(PurchasedItems(silver = false, gold = true, platinum = false), access.purchasedItems())
        assertFalse(access.hasLockedTopics())
        assertEquals(ConfigImpl.numberOfTopicsInFull, access.numberOfUnlockedTopics())
        assertTrue(access.isVideoUnlocked("clip1"))
        assertFalse(access.isVideoUnlocked("CGI_40"))
        assertFalse(access.isPracticalVideosUnlocked(paidVideo))
        assertTrue(access.isPracticalVideosUnlocked(paidVideo.copy(isFree = true)))

        assertFalse(access.updatePurchasedItems(listOf("unlock.gold", "unlock.gold")))
        assertTrue(access.updatePurchasedItems(listOf("full.sku")))
        assertEquals(PurchasedItems(silver = true, gold = false, platinum = false), access.purchasedItems())
        access.clearPurchases()
        assertTrue(access.hasLockedTopics())
        access.updateSubscription(true)
        assertTrue(access.purchasedItems().silver)
        assertFalse(access.hasLockedTopics())
        access.updateSubscription(false)
        access.updateFullTopicsPurchased(true)
        assertFalse(access.hasLockedTopics())
        assertTrue(access.isCaseStudyAvailable(99))

        val full = AccessServiceImpl(config(topics = Full), freshPreferences())
        assertFalse(full.hasLockedTopics())
        assertTrue(full.isCaseStudyAvailable(99))
    }

    @Test
    fun subscriptionStatesLeadToTheirMessages() {
        val main = TestApp.startMain()
        val module = (main.application as DeepRiverApplication).appModule
        val data = SubscriptionData("sub.week", 7)
        val config = object : Config by ConfigImpl {
            override val topicsType: TopicsType = InAppPurchase(Purchase(""), Some(data))
        }
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        val stored = main.getSharedPreferences("subscription", 0)
        val subscription = Subscription(main, data)
        // MainPresenter as MainActivity builds it, with a subscription in the topics type.
        fun resume(): Dialog? {
            val before = ShadowDialog.getLatestDialog()
            val products = InAppProductsImpl(main, config, module.accessManager, module.analytics,
                config.topicsType as InAppPurchase, module.remoteConfig)
            val router = MenuRouter(main, main, Injection.provideUserInteractor(main), module.analytics, config)
            val presenter = MainPresenter(main, main, products, module.menuRepository, config, router,
                module.getIntroInteractor(), module.hptVideoRepo, module.userRepo, module.accessManager)
            presenter.onStart()
            presenter.onResume()
            repeat(50) { TestApp.idle(); Thread.sleep(10) }
            return ShadowDialog.getLatestDialog().takeIf { it !== before }
        }

        assertNull(resume()) // NonExist

        val bought = StandInStore.addPurchase("sub.week", BillingClient.SkuType.SUBS, now - day)
        assertTrue(subscription.processPurchaseData(PurchaseData("sub.week", bought.orderId, bought.purchaseTime, 1, bought.purchaseToken)))
        assertNull(resume()) // Valid
        assertTrue(module.accessService.purchasedItems().silver)

        stored.edit().putLong("lastCheckTime", now + 2 * 60 * 60 * 1000L).commit()
        val clock = resume()!!.findViewById<TextView>(R.id.textView).text.toString()
        assertEquals(main.getString(R.string.Date_manipulation_message), clock.trim())
        assertFalse(module.accessService.purchasedItems().silver)

        stored.edit().putLong("lastCheckTime", now).putLong("purchaseTime", now - 8 * day).commit()
        val expired = resume()!!.findViewById<TextView>(android.R.id.message).text.toString()
        assertEquals(main.getString(R.string.Subscription_expired_message, 7), expired)
        assertEquals(NonExist, subscription.checkState())
        val store = BillingClient.newBuilder(main).setListener { _, _ -> }.build()
        store.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {}
            override fun onBillingServiceDisconnected() {}
        })
        assertTrue(store.queryPurchases(BillingClient.SkuType.SUBS).purchasesList!!.isEmpty()) // consumed
    }

    @Test
    fun incomingInviteRecordsTheInstallAndReferralsFeedAccess() {
        val main = TestApp.startMain()
        val module = (main.application as DeepRiverApplication).appModule
        val referrals = FirebaseDatabase.getInstance().reference.child("referrals").child("uk_co_midenia_iOS_HazardPerceptionLite")
        val sender = "sender-" + System.nanoTime()
        val link = Uri.parse("https://share-links.example/").buildUpon()
            .appendQueryParameter("link", "https://www.referrals-site.example/referral?sender_id=$sender").build()
        TestApp.start(Intent(main, LaunchActivity::class.java).setAction(Intent.ACTION_VIEW).setData(link))
        repeat(3) { TestApp.idle() }

        var installs: Any? = null
        referrals.child(sender).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { installs = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        TestApp.idle()
        assertEquals(module.deviceService.uuid, installs)

        // Two distinct installs recorded under this device unlock two free clips.
        referrals.child(module.deviceService.uuid).setValue("friend-a;friend-b;friend-a")
        TestApp.idle()
        assertTrue(module.accessService.isVideoUnlocked("CGI_22"))
        assertFalse(module.accessService.isVideoUnlocked("CGI_23"))
        assertTrue(module.accessService.isReferralOptionAvailable())
    }
}
