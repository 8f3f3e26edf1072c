/*
 * Describes one product; type holds InApp or a Subs with its period.
 */
package com.midenia.refactoring.data.purchase

data class ProductInfo(
	val productId: String,
	val price: String,
	val title: String,
	val type: ProductType
)
