/*
 * Singleton SubscriptionCheckResult value; equality is identity, since it holds no state.
 */
package com.midenia.refactoring.data.purchase

object NonExist : SubscriptionCheckResult()
