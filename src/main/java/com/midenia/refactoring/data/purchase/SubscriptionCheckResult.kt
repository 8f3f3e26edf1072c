/*
 * Closed set of outcomes that Subscription.checkState returns.
 */
package com.midenia.refactoring.data.purchase

sealed class SubscriptionCheckResult
