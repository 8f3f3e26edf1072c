/*
 * Stateless singleton subclass of SubscriptionCheckResult; every reference is the same instance.
 */
package com.midenia.refactoring.data.purchase

object Expired : SubscriptionCheckResult()
