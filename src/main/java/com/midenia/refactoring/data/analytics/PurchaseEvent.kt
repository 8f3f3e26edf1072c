/*
 * Holds purchase details as strings. AnalyticsImpl reads these fields directly, so the attributes
 * map stays empty.
 */
package com.midenia.refactoring.data.analytics

data class PurchaseEvent(
    val transactionId: String,
    val currency: String,
    val value: String
) : Event {
    override val name = "purchase"
    override val attributes = emptyMap<String, String>()
}
