/*
 * Purchase record; productId and purchaseToken have no defaults, so callers must pass them.
 */
package com.midenia.refactoring.data.purchase

data class PurchaseData(
	val productId: String?,
	val orderId: String? = null,
	val purchaseTime: Long = 0,
	val purchaseState: Int = 0,
	val purchaseToken: String?
)
