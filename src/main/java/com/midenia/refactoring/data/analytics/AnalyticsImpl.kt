/*
 * Sends app events to Firebase Analytics behind an on/off switch that is kept in preferences.
 * logEvent picks a handler by the event's type. Purchases go out as the standard purchase event
 * with fixed parameters. Other events go out under their own name, with their string attributes
 * copied into a Bundle. Every send passes through safeCall, so nothing reaches Firebase while the
 * switch is off.
 */
package com.midenia.refactoring.data.analytics

import android.os.Bundle
import com.midenia.refactoring.data.preferences.Preferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

class AnalyticsImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val preferences: Preferences
) : Analytics {

    private val enableAnalyticsKey = "data.analytics.enableAnalytics"
    /**
     * Read once at construction and defaults to true, so later changes arrive only through
     * enabled().
     */
    private var isEnabled = preferences.booleanValue(enableAnalyticsKey, true)

    override fun logEvent(event: Event) {
        when(event) {
            is SignInEvent -> logSignInEvent(event)
            is PurchaseEvent -> logPurchaseEvent(event)
            is QuotePurchaseSelected -> logQuotePurchaseSelected(event)
            else -> logCustomEvent(event)
        }
    }

    override fun enabled(enabled: Boolean) {
        isEnabled = enabled
        // The flag is set in memory and also persisted, so a new instance starts with the same
        // choice.
        preferences.changeValue(enableAnalyticsKey, enabled)
    }

    override fun isEnabled() = isEnabled


    private fun logSignInEvent(event: SignInEvent) = safeCall {
    }

    private fun logPurchaseEvent(event: PurchaseEvent) = safeCall{
        firebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.PURCHASE,
            ParametersBuilder().apply {
                param(FirebaseAnalytics.Param.TRANSACTION_ID, event.transactionId)
                param(FirebaseAnalytics.Param.CURRENCY, event.currency)
                param(FirebaseAnalytics.Param.VALUE, event.value)
                param(FirebaseAnalytics.Param.AFFILIATION, "Google Store")
            }.bundle
        )
    }

    private fun logQuotePurchaseSelected(event: QuotePurchaseSelected) {
        // The timestamp is set even when analytics is off, because the enabled check sits inside
        // logCustomEvent.
        if (QuotePurchaseSelected.isUnique()) {
            QuotePurchaseSelected.wasSent()
            logCustomEvent(event)
        }
    }

    private fun logCustomEvent(event: Event) {
        val bundle = Bundle()
        // A null attribute value is stored as a null string entry under its key.
        event.attributes
            .forEach { (key, value) -> bundle.putString(key, value) }

        safeCall {
            // Spaces are removed from the name, so "quote_purchaseselected " is sent as
            // "quote_purchaseselected".
            firebaseAnalytics.logEvent(
                event.name.replace(" ",""),
                bundle
            )
        }
    }

    /**
     * runs f only while analytics is enabled
     */
    private fun safeCall(f: () -> Unit) {
        if (isEnabled) {
            f.invoke()
        }
    }
}
