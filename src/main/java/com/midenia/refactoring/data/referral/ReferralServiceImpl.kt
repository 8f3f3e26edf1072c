/*
 * Tracks referrals between apps using Firebase Dynamic Links and the Realtime Database. When this
 * device shares, makeDynamicLink builds a short link whose sender_id is this device's uuid. When a
 * recipient opens the app through such a link, handleDynamicLink reads sender_id, and
 * sendInstallation adds the recipient's uuid to that sender's entry under referrals/<app node>. On
 * construction the service also listens to its own entry. It passes the number of distinct
 * recipients to AccessService and logs an analytics event when that number is positive. All
 * database work is skipped when the package has no IosAppsInfo entry.
 */
package com.midenia.refactoring.data.referral

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import arrow.core.Either
import arrow.core.left
import arrow.core.right

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.UserReceivedFreeReferralTopic
import com.midenia.refactoring.data.device.DeviceService
import com.midenia.refactoring.data.preferences.Preferences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ReferralServiceImpl(
    private val context: Context,
    private val deviceService: DeviceService,
    private val preferences: Preferences,
    private val accessService: AccessService,
    private val analytics: Analytics,
) : ReferralService {

    private val senderIdParam = "sender_id"
    private val referralSenderIdKey = "referralSenderIdKey"
    private val dbName = "referrals"
    /**
     * Realtime Database keys cannot contain '.', so the dots are replaced; for example "a.b.c"
     * becomes "a_b_c". The value is null when the package is missing from IosAppsInfo.
     */
    private val appDbName by lazy { IosAppsInfo.info[context.packageName]?.bundleId?.replace(".", "_") }
    /**
     * When appDbName is null, this is null too, so every ?. call below does nothing.
     */
    private val referralsDb by lazy {
        appDbName?.let { FirebaseDatabase.getInstance().reference.child(dbName).child(it) }
    }

    /**
     * The listener stays attached, so each later change to this device's entry runs onDataChange
     * again.
     */
    init {
        // The stored value is a ";"-separated list of installation ids referred by this device
        referralsDb?.child(deviceService.uuid)
            ?.addValueEventListener(
                object : ValueEventListener {
                    // A cancelled listen leaves the last referral count unchanged.
                    override fun onCancelled(e: DatabaseError) { }
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // A missing value, or one that is not a String, counts as no referrals.
                        val installationsStr = (snapshot.value as? String) ?: ""
                        // Empty segments and repeats are removed. For example, "a;;b;a" gives [a,
                        // b], so the count is 2.
                        val installationsIds = installationsStr.split(";").filter { it.isNotEmpty() }.distinct()
                        val numberOfInstallations = installationsIds.count()
                        if (numberOfInstallations > 0) {
                            analytics.logEvent(UserReceivedFreeReferralTopic(numberOfInstallations))
                        }
                        // This is set even when the count is 0, so an empty or deleted entry
                        // resets the count.
                        accessService.setNumberOfReferrals(numberOfInstallations)
                    }
                }
            )
    }

    /**
     * Turns the Task callbacks into one suspend call that ends with the short link or an error
     * message.
     */
    override suspend fun makeDynamicLink(): Either<String, Uri> = suspendCoroutine { cont  ->
        val packageName = context.packageName
        // A package without an entry still gets a link, but with an empty bundle id and App Store
        // id.
        val appInfo = IosAppsInfo.info.get(packageName)
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://www.referrals-site.example/referral?$senderIdParam=${deviceService.uuid}"))
            .setDomainUriPrefix("https://share-links.example")
            .setIosParameters(
                DynamicLink.IosParameters.Builder(appInfo?.bundleId ?: "")
                    .setAppStoreId(appInfo?.appStoreId ?: "")
                    .build()
            )
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder(packageName).build()
            )
            .buildShortDynamicLink()
            .addOnSuccessListener { result ->
                result.shortLink?.let {
                    // A successful build that has no shortLink is reported with the same message
                    // as a failure.
                    cont.resume(it.right())
                } ?: cont.resume("Failed to get sharing link".left())
            }
            .addOnCanceledListener {
                cont.resume("Sharing app link canceled".left())
            }
            .addOnFailureListener {
                cont.resume("Failed to get sharing link".left())
            }
    }

    /**
     * The listeners are tied to the activity. A link with no sender_id query parameter does
     * nothing.
     */
    override fun handleDynamicLink(intent: Intent, activity: Activity) {
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(activity) { pendingDynamicLinkData ->
                pendingDynamicLinkData?.link?.getQueryParameter(senderIdParam)?.let { senderId ->
                    sendInstallation(senderId)
                }
            }
            .addOnFailureListener(activity) { e -> Log.e("ReferralServiceImpl", "getDynamicLink:onFailure", e) }
    }

    /**
     * Reads the sender's entry once and writes it back with this device's uuid added. The sender's
     * init listener then picks up the new count.
     */
    private fun sendInstallation(senderId: String) {
        referralsDb?.child(senderId)?.run {
            addListenerForSingleValueEvent(
                object : ValueEventListener {
                    override fun onCancelled(error: DatabaseError) {
                        // If the read is cancelled, nothing is written, and the sender id is kept
                        // under referralSenderIdKey.
                        preferences.changeValue(referralSenderIdKey, senderId)
                    }
                    override fun onDataChange(snapshot: DataSnapshot) {
                        var old = snapshot.value as? String
                        // With old "a;b" and uuid "c", the result is "a;b;c". With uuid "a", old
                        // is kept unchanged, because split matches whole ids only.
                        old = if (old == null) {
                            deviceService.uuid
                        } else if (!old.split(";").contains(deviceService.uuid)) {
                            "$old;${deviceService.uuid}"
                        } else {
                            old
                        }
                        // The value is written even when it did not change.
                        setValue(old)
                        // Overwrites the stored sender id with an empty string once the write has
                        // been requested.
                        preferences.changeValue(referralSenderIdKey, "")
                    }
                }
            )
        }
    }
}
