/*
 * Declares the access rules that decide which topics, videos and case studies a user may open, and
 * the ways to unlock them: subscription, full-topic purchase, sharing, referrals and a first
 * insurance quote. Purchase state comes in through updatePurchasedItems and itemWasPurchased and
 * is read back as PurchasedItems.
 */
package com.midenia.refactoring.data.access

import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo

interface AccessService {

    fun numberOfTopicsToUnlockForFree(): Int

    fun updateSubscription(isValid: Boolean)

    fun updateFullTopicsPurchased(isPurchased: Boolean)

    fun isTopicLockedForFree(topicId: Int): Boolean

    fun extraTopicWasUnlockedBySharing()

    /**
     * UserInteractorImpl calls this when an opened quote URL is complete.
     */
    fun firstInsuranceQuotesWasMade()

    fun isVideoUnlocked(name: String): Boolean

    fun hasLockedTopics(): Boolean

    fun extraVideosWereUnlockBySharing()

    fun isFirstInsuranceForTopicsAvailable(): Boolean

    fun isShareOptionForTopicsAvailable(): Boolean

    fun setNumberOfReferrals(number: Int)

    fun isUnlockFreeContentOptionAvailable(): Boolean

    fun isReferralOptionAvailable(): Boolean

    fun isCaseStudyAvailable(id: Int): Boolean

    fun numberOfUnlockedTopics(): Int

    fun isUnlockVideosForFreeOptionAvailable(): Boolean

    fun isPracticalVideosUnlocked(video: PracticalVideoInfo): Boolean

    fun clearPurchases()

    fun updatePurchasedItems(items: List<String>): Boolean

    fun itemWasPurchased(sku: String)

    fun isTopicAvailable(topicId: Int): Boolean

    /**
     * Snapshot of whether each of the silver, gold and platinum items is owned.
     */
    data class PurchasedItems(val silver: Boolean, val gold: Boolean, val platinum: Boolean)
    fun purchasedItems(): PurchasedItems
}
