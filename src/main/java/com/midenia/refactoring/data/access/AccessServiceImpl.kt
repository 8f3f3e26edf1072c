/*
 * Works out which topics, case studies, clips and practical videos a user may open, from the app
 * configuration and from persisted purchase, subscription, sharing, insurance-quote and referral
 * flags. Each method that changes access writes to Preferences and then calls
 * updateInternalValues, which re-derives a set of cached fields. Most queries read those fields
 * instead of Preferences. The derived values form a chain: the referral count and purchased items
 * feed the locked flag, and that flag decides whether the unlocked-topic count is built from
 * bonuses or is simply the full topic count.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.access.AccessService.PurchasedItems
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Full
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.hpt.video.Clips
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.data.preferences.Preferences
import kotlin.math.max
import kotlin.math.min

/**
 * Fields are initialised top to bottom, so the cached values below see the values computed before
 * them and the Preferences state present at construction.
 */
class AccessServiceImpl(
    val config: Config,
    val preferences: Preferences,
) : AccessService {

    /**
     * Preference keys; renaming any of them loses the values already stored under the old name.
     */
    private val cachedNumberOfUnlockedTopicsKey = "cachedNumberOfUnlockedTopics"
    private val extraTopicWasUnlockedBySharing = "extraTopicWasUnlockedBySharing"
    private val extraVideosWereUnlockedBySharing = "extraVideosWereUnlockedBySharing"
    private val extraTopicWasUnlockedByFirstInsuranceQuote =
        "extraTopicWasUnlockedByFirstInsuranceQuote"
    private val extraCaseStudyUnlockedByShare = "extraCaseStudyUnlockedByShare"
    private val extraCaseStudyUnlockedByGetQuote = "extraCaseStudyUnlockedByGetQuote"
    private val purchase = "purchaseKey"
    private val subscription = "subscriptionKey"
    private val purchasedItemsKey = "purchasedItemsKey"
    private val numberOfReferralsKey = "numberOfReferrals"

    private val maxNumberOfTopicsToUnlockForFreeToShow = 3
    private val maxNumberOfTopicsToUnlockByReferral = config.maxNumberOfTopicsToUnlockByReferral
    private val maxNumberOfCaseStudiesToUnlockByReferral = 3
    private val maxNumberOfVideosToUnlockByReferral = 5
    /**
     * The stored referral count is capped at the largest of the three per-content caps, e.g. a
     * config cap of 2 gives max(2, 3, 5) = 5, so referrals keep counting until videos stop
     * gaining.
     */
    private val maxNumberOfReferral =
        max(maxNumberOfTopicsToUnlockByReferral,
            max(maxNumberOfCaseStudiesToUnlockByReferral, maxNumberOfVideosToUnlockByReferral),
        )

    /**
     * Declaration order matters: purchasedItems must exist before hasLockedTopics, and
     * hasLockedTopics and numberOfReferrals before the counts derived from them;
     * updateInternalValues repeats the same order.
     */
    private var numberOfReferrals = numberOfReferralsInternal()
    private var purchasedItems: PurchasedItems = purchasedItemsInternal()
    private var hasLockedTopics = hasLockedTopicsInternal()
    private var numberOfUnlockTopics = numberOfUnlockedTopicsInternal()
    private var numberOfUnlockedCaseStudies = numberOfUnlockedCaseStudiesInternal()
    private var numberOfTopicsToUnlockForFree = numberOfTopicsToUnlockForFreeInternal()
    private var unlockedVideosBySharing = unlockedVideosBySharingInternal()


    override fun hasLockedTopics() = hasLockedTopics

    /**
     * && binds tighter than ||, so with nothing locked every id passes; otherwise ids below the
     * unlocked count pass, e.g. with 4 unlocked, ids 0 to 3, or 1 to 3 for the Cbr app type, which
     * always keeps topic 0 locked.
     */
    override fun isTopicAvailable(topicId: Int): Boolean {
        return if (config.appType == AppType.Cbr) {
            !hasLockedTopics() ||
                    topicId < numberOfUnlockTopics && topicId != 0
        } else {
            !hasLockedTopics() ||
                    topicId < numberOfUnlockTopics
        }
    }

    /**
     * Marks the window right after the unlocked topics, e.g. 4 unlocked and 3 free gives ids 4, 5
     * and 6.
     */
    override fun isTopicLockedForFree(topicId: Int): Boolean {
        return hasLockedTopics() &&
                topicId >= numberOfUnlockTopics &&
                topicId < numberOfUnlockTopics + numberOfTopicsToUnlockForFree
    }

    override fun numberOfUnlockedTopics() = numberOfUnlockTopics

    override fun isShareOptionForTopicsAvailable() =
        config.canUnlockTopicBySharing && !wasExtraTopicUnlockedBySharing()

    /**
     * A share also sets the case-study share flag, so one share raises both counts.
     */
    override fun extraTopicWasUnlockedBySharing() {
        preferences.changeValue(extraTopicWasUnlockedBySharing, value = true)
        preferences.changeValue(extraCaseStudyUnlockedByShare, value = true)
        updateInternalValues()
    }

    private fun wasExtraTopicUnlockedBySharing() =
        preferences.booleanValue(extraTopicWasUnlockedBySharing)

    override fun isFirstInsuranceForTopicsAvailable() =
        config.canUnlockTopicByInsuranceQuote && !wasExtraTopicsUnlockedByFirstInsuranceQuote()

    /**
     * Does nothing when the config does not allow this unlock, so neither flag is set.
     */
    override fun firstInsuranceQuotesWasMade() {
        if (config.canUnlockTopicByInsuranceQuote) {
            preferences.changeValue(extraTopicWasUnlockedByFirstInsuranceQuote, value = true)
            preferences.changeValue(extraCaseStudyUnlockedByGetQuote, value = true)
            updateInternalValues()
        }
    }

    private fun wasExtraTopicsUnlockedByFirstInsuranceQuote() =
        preferences.booleanValue(extraTopicWasUnlockedByFirstInsuranceQuote)

    override fun numberOfTopicsToUnlockForFree() = numberOfTopicsToUnlockForFree

    override fun isUnlockFreeContentOptionAvailable(): Boolean {
        return hasLockedTopics() &&
                numberOfTopicsToUnlockForFree > 0 &&
                isReferralOptionAvailable()
    }

    override fun updateFullTopicsPurchased(isPurchased: Boolean) {
        preferences.changeValue(purchase, value = isPurchased)
        updateInternalValues()
    }

    /**
     * Adds to the stored set; a SKU already there leaves it unchanged.
     */
    override fun itemWasPurchased(sku: String) {
        val skus = preferences.stringSetValue(purchasedItemsKey)
        preferences.changeStringSet(purchasedItemsKey, skus + sku)
        updateInternalValues()
    }

    /**
     * Replaces the stored set rather than merging, and returns true only when it differed, so an
     * unchanged list skips the recomputation.
     */
    override fun updatePurchasedItems(items: List<String>): Boolean {
        val newSet = items.toSet()
        return if (newSet != preferences.stringSetValue(purchasedItemsKey)) {
            preferences.changeStringSet(purchasedItemsKey, newSet)
            updateInternalValues()
            true
        } else {
            false
        }
    }

    override fun purchasedItems() = purchasedItems

    override fun clearPurchases() {
        preferences.changeStringSet(purchasedItemsKey, newValue = emptySet())
        updateInternalValues()
    }

    override fun updateSubscription(isValid: Boolean) {
        preferences.changeValue(subscription, value = isValid)
        updateInternalValues()
    }

    override fun isUnlockVideosForFreeOptionAvailable() =
        config.canUnlockVideosBySharing && !wasExtraVideoUnlockedBySharing()

    private fun wasExtraVideoUnlockedBySharing() =
        preferences.booleanValue(extraVideosWereUnlockedBySharing)

    override fun extraVideosWereUnlockBySharing() {
        preferences.changeValue(extraVideosWereUnlockedBySharing, value = true)
        updateInternalValues()
    }

    /**
     * Platinum opens every clip, gold only the gold pack, and sharing or referrals open the first
     * clips of the free list.
     */
    override fun isVideoUnlocked(name: String): Boolean {
        return purchasedItems.platinum || unlockedVideosBySharing.contains(name) ||
                (purchasedItems.gold && Clips.goldPackClips.contains(name))
    }

    /**
     * For in-app purchase topics with nothing bought, the lite count plus the earned case studies
     * forms the limit, e.g. 2 lite and 3 earned opens ids 0 to 4.
     */
    override fun isCaseStudyAvailable(id: Int): Boolean {
        return when (config.topicsType) {
            Full -> true
            is InAppPurchase -> {
                if (hasLockedTopics) {
                    id < config.numberOfCaseStudiesInLite + numberOfUnlockedCaseStudies
                } else {
                    true
                }
            }
        }
    }

    override fun setNumberOfReferrals(number: Int) {
        preferences.changeValue(numberOfReferralsKey, value = number)
        updateInternalValues()
    }

    /**
     * Because numberOfReferrals is capped at maxNumberOfReferral, this turns false once the cap is
     * reached.
     */
    override fun isReferralOptionAvailable() =
        numberOfReferrals < maxNumberOfReferral

    override fun isPracticalVideosUnlocked(video: PracticalVideoInfo) =
        video.isFree || purchasedItems.platinum

    /**
     * Must run after every Preferences change, or the cached fields and the queries built on them
     * go stale.
     */
    private fun updateInternalValues() {
        numberOfReferrals = numberOfReferralsInternal()
        purchasedItems = purchasedItemsInternal()
        hasLockedTopics = hasLockedTopicsInternal()
        numberOfUnlockTopics = numberOfUnlockedTopicsInternal()
        numberOfUnlockedCaseStudies = numberOfUnlockedCaseStudiesInternal()
        numberOfTopicsToUnlockForFree = numberOfTopicsToUnlockForFreeInternal()
        unlockedVideosBySharing = unlockedVideosBySharingInternal()
    }

    /**
     * Topics are locked only for in-app purchase configs with no topic purchase, no subscription
     * and no tier bought.
     */
    private fun hasLockedTopicsInternal(): Boolean {
        return when (config.topicsType) {
            is InAppPurchase -> !preferences.booleanValue(purchase) &&
                !preferences.booleanValue(subscription) &&
                !purchasedItems.silver &&
                !purchasedItems.gold &&
                !purchasedItems.platinum
            Full -> false
        }
    }

    /**
     * Unlocked topics start at the lite count and gain the sharing bonus, the insurance-quote
     * bonus and referrals up to the config cap. Example: lite 5, sharing 1, no quote, 3 referrals
     * with a cap of 2 gives 8.
     */
    private fun numberOfUnlockedTopicsInternal(): Int {
        return if (!hasLockedTopics()) {
            config.numberOfTopicsInFull
        } else {
            var newValue = config.numberOfTopicsInLite
            if (wasExtraTopicUnlockedBySharing()) {
                newValue += config.numberOfTopicsToUnlockBySharing
            }
            if (wasExtraTopicsUnlockedByFirstInsuranceQuote()) {
                newValue += config.numberOfTopicsToUnlockByInsuranceQuote
            }
            newValue += min(numberOfReferrals, maxNumberOfTopicsToUnlockByReferral)
            // Never drop below the number of topics that was unlocked before
            newValue = max(newValue, preferences.intValue(cachedNumberOfUnlockedTopicsKey))
            // Stores the result so later calls, including the one at construction, can compare
            // against it; this runs only while topics are locked.
            preferences.changeValue(cachedNumberOfUnlockedTopicsKey, newValue)
            newValue
        }
    }

    /**
     * One case study per share flag and per quote flag plus up to three referrals, e.g. both flags
     * and 5 referrals gives 1 + 1 + 3 = 5.
     */
    private fun numberOfUnlockedCaseStudiesInternal(): Int {
        var value = 0
        if (preferences.booleanValue(extraCaseStudyUnlockedByShare)) {
            value++
        }
        if (preferences.booleanValue(extraCaseStudyUnlockedByGetQuote)) {
            value++
        }
        value += min(numberOfReferrals, maxNumberOfCaseStudiesToUnlockByReferral)
        return value
    }

    private fun unlockedVideosBySharingInternal(): Set<String> {
        var extraVideoToShow = 0
        if (wasExtraVideoUnlockedBySharing()) {
            extraVideoToShow += 1
        }
        extraVideoToShow += numberOfReferrals
        extraVideoToShow = min(extraVideoToShow, maxNumberOfVideosToUnlockByReferral)
        // The set holds the first N names of the free clip list, e.g. a share flag plus 5
        // referrals gives 6, which is capped to 5.
        return Clips.clipsToUnlockForFree.take(extraVideoToShow).toSet()
    }

    /**
     * Only bonuses that have not yet been claimed are added, plus the full referral cap whatever
     * referrals were already counted. The sum is capped at 3, e.g. sharing 1, quote 1 and a
     * referral cap of 2 gives 4, which becomes 3.
     */
    private fun numberOfTopicsToUnlockForFreeInternal(): Int {
        var value = 0
        if (isShareOptionForTopicsAvailable()) {
            value += config.numberOfTopicsToUnlockBySharing
        }
        if (isFirstInsuranceForTopicsAvailable()) {
            value += config.numberOfTopicsToUnlockByInsuranceQuote
        }
        value += maxNumberOfTopicsToUnlockByReferral
        value = min(value, maxNumberOfTopicsToUnlockForFreeToShow)
        return value
    }

    /**
     * The lower bound is not clamped; only values above maxNumberOfReferral are cut down.
     */
    private fun numberOfReferralsInternal() =
        min(preferences.intValue(numberOfReferralsKey), maxNumberOfReferral)

    private fun purchasedItemsInternal(): PurchasedItems {
        val theoryType = config.theoryType
        return if (theoryType is Trial) {
            val newSet = preferences.stringSetValue(purchasedItemsKey)
            // This local shadows the purchase key field; it is null unless topics are sold by
            // in-app purchase, so silver then depends only on the subscription flag.
            val purchase = (config.topicsType as? InAppPurchase)?.purchase
            PurchasedItems(
                silver = preferences.booleanValue(subscription) ||
                        newSet.contains(purchase?.sku) ||
                        newSet.contains(purchase?.subSku),
                gold = newSet.contains(theoryType.gold.sku) ||
                        newSet.contains(theoryType.gold.subSku),
                platinum = newSet.contains(theoryType.platinum.sku) ||
                        newSet.contains(theoryType.platinum.subSku),
            )
        } else {
            // Apps whose theory type is not Trial never report any tier, so only the purchase and
            // subscription flags can unlock their topics.
            PurchasedItems(false, false, false)
        }
    }
}
