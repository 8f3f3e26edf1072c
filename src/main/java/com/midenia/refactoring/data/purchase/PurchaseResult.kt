package com.midenia.refactoring.data.purchase

import arrow.core.None
import arrow.core.Option

/**
 * Fields and the purchased list are mutable, so a shared instance can change under other holders.
 */
data class PurchaseResult(
	var isSubscriptionPurchased: Boolean = false,
	var isFullVersionPurchased: Boolean = false,
	// количество дней подписки как опциональное поле результата покупки
	var subscriptionDays: Option<Int> = None,
	val purchased: MutableList<PurchasedItem> = mutableListOf()
)
