/*
 * Singleton SubscriptionCheckResult case that carries no data and is compared by identity.
 */
package com.midenia.refactoring.data.purchase

object DateManipulation : SubscriptionCheckResult()
