/*
 * Outcome for a stored purchase still within its allowed days.
 */
package com.midenia.refactoring.data.purchase

object Valid : SubscriptionCheckResult()
