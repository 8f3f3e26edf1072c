/*
 * Stores a subscription purchase in the "subscription" SharedPreferences and decides whether it
 * still lies within data.days of its purchase time. processPurchaseData accepts a purchase only
 * with state 1 inside that window, then saves its fields and sets the exist flag. checkState later
 * reads that flag and compares the stored last-check time with now to catch a clock set back by
 * more than 65 minutes. Otherwise it records now as the last check and reports Valid or Expired.
 * clear resets the flag and the last-check time, so checkState reports NonExist until another
 * purchase is saved.
 */
package com.midenia.refactoring.data.purchase

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import com.midenia.refactoring.data.config.Subscription as SubscriptionData

import java.util.Calendar
import java.util.TimeZone

class Subscription(val context: Context, val data: SubscriptionData) {
    fun processPurchaseData(purchaseData: PurchaseData): Boolean {
        Log.v(TAG, "processPurchaseData $purchaseData")

        // Any purchase state other than 1 is rejected before the time check, and nothing is saved.
        if (purchaseData.purchaseState != 1) return false

        val isValid = checkTime(purchaseData.purchaseTime)
        Log.v(TAG, "processPurchaseData isValid $isValid")
        if (isValid) {
            savePurchaseData(purchaseData)
            return true
        } else {
            return false
        }
    }

    fun getPurchaseData(): PurchaseData {
        val prefs = getPreferences()
        val purchaseTime = prefs.getLong(PURCHASE_TIME, 0)
        val purchaseToken = prefs.getString(PURCHASE_TOKEN, "")
        val productId = prefs.getString(PRODUCT_ID, "")
        // Keys that were never saved come back as 0 and empty strings.
        return PurchaseData(productId = productId, purchaseTime = purchaseTime, purchaseToken = purchaseToken).apply {
            Log.v(TAG, "getPurchaseData $this")
        }
    }

    fun checkState(): SubscriptionCheckResult {
        val preferences = getPreferences()

        // The exist flag is set only by savePurchaseData and reset by clear.
        if (!preferences.getBoolean(EXIST, false)) {
            return NonExist
        }

        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        val lastCheckCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))

        // A last check time too far ahead of now means the device clock was set back
        val lastCheckTimeInMillis = preferences.getLong(LAST_CHECK_TIME, -1)
        // A value of -1, whether absent or written by clear, skips the clock check.
        if (lastCheckTimeInMillis >= 0) {
            lastCheckCalendar.timeInMillis = lastCheckTimeInMillis
            // The step is 3,900,000 ms, or 65 minutes. Example: last check at 10:00 and now 08:50
            // gives 70 minutes, so DateManipulation is returned. The last-check time is left
            // unchanged, so this repeats until the clock catches up.
            if ((lastCheckCalendar.timeInMillis - calendar.timeInMillis) > DATE_MANIPULATION_STEP) {
                return DateManipulation
            }
        }

        val isValid = checkTime(preferences.getLong(PURCHASE_TIME, 0))
        val editor = preferences.edit()
        // This is written only after the manipulation check passes, and apply persists it
        // asynchronously.
        editor.putLong(LAST_CHECK_TIME, calendar.timeInMillis).apply()
        return if (isValid) {
            Valid
        } else {
            Expired
        }
    }

    fun clear() {
        getPreferences().edit()
            .putBoolean(EXIST, false)
            .putLong(LAST_CHECK_TIME, -1L)
            .apply()
    }

    private fun checkTime(purchaseTime: Long): Boolean {
        // Integer division truncates to whole days. With data.days = 30, a purchase 29.9 days old
        // counts as 29 and is valid; at 30.0 days it expires. A purchase time in the future gives
        // a negative count, which is valid.
        val days = (currentTime() - time(purchaseTime)) / (24 * 60 * 60 * 1000)
        Log.v(TAG, "checkTime $days")
        return days < data.days
    }

    private fun savePurchaseData(purchaseData: PurchaseData) {
        getPreferences().edit()
            .putBoolean(EXIST, true)
            .putLong(PURCHASE_TIME, purchaseData.purchaseTime)
            .putString(PURCHASE_TOKEN, purchaseData.purchaseToken)
            .putString(PRODUCT_ID, purchaseData.productId)
            .apply()
    }

    private fun currentTime() = Calendar.getInstance(TimeZone.getTimeZone("GMT")).timeInMillis

    /**
     * Setting and reading the same Calendar returns the millis unchanged.
     */
    private fun time(millis: Long): Long {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        calendar.timeInMillis = millis
        return calendar.timeInMillis
    }

    private fun getPreferences(): SharedPreferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE)

    private val TAG = "Subscription"
    private val PREFERENCES_KEY = "subscription"
    private val EXIST = "exist"
    private val PRODUCT_ID = "productId"
    private val PURCHASE_TIME = "purchaseTime"
    private val PURCHASE_TOKEN = "purchaseToken"
    private val LAST_CHECK_TIME = "lastCheckTime"
    private val DATE_MANIPULATION_STEP = 60L * 65L * 1000L
}
