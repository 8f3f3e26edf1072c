/*
 * A TopicsType case holding a one-off Purchase and an optional Subscription.
 */
package com.midenia.refactoring.data.config

import arrow.core.Option

data class InAppPurchase(
    val purchase: Purchase,
    val subscription: Option<Subscription>,
) : TopicsType()
