/*
 * Event with a send gate. isUnique is true only when more than 5 whole seconds have passed since
 * wasSent. For example, 5999 ms gives 5, so it is false. The first call is true because the last
 * send time starts at 0.
 */
package com.midenia.refactoring.data.analytics

object QuotePurchaseSelected: SimpleEvent("quote_purchaseselected ") {
    private var lastSendTime: Long = 0
    private const val stepSeconds = 5

    fun wasSent() {
        lastSendTime = System.currentTimeMillis()
    }

    fun isUnique(): Boolean {
        val secondsSinceLastSend = (System.currentTimeMillis() - lastSendTime) / 1000
        return secondsSinceLastSend > stepSeconds
    }
}
