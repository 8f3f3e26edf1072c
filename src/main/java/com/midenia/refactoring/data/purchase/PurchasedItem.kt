/*
 * Purchased product summary; title and orderId may be null, but productId may not.
 */
package com.midenia.refactoring.data.purchase

data class PurchasedItem(
	val productId: String,
	val title: String?,
	val orderId: String?
)
