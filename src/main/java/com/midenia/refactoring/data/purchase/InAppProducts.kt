/*
 * Declares a billing contract whose results arrive as Rx observables, with start and destroy
 * around its use. It also declares exception types that carry an error code, a count of days, or a
 * list of owned items.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity

import com.midenia.refactoring.data.config.Purchase

import io.reactivex.Notification
import io.reactivex.Observable

interface InAppProducts {

	fun start()

	fun destroy()

	fun productsDetails(): Observable<ProductsDetails>

	/**
	 * The default emits one onNext notification wrapping an all-false PurchaseResult and then
	 * completes. Implementers may override it.
	 */
	fun purchaseResults(): Observable<Notification<PurchaseResult>> = Observable.just(Notification.createOnNext(PurchaseResult()))

	fun buySubscription(activity: Activity): Observable<Unit>

	fun buyFullVersion(activity: Activity): Observable<Unit>

	fun buyItem(activity: Activity, item: Purchase): Observable<Unit>

	fun restore(): Observable<PurchaseResult>

	fun checkSubscription(): Observable<SubscriptionCheck>

	fun checkPurchases(): Observable<Boolean>

	fun consumeAllProducts(): Observable<List<Int>>

	class InAppBillingServiceException(
		val errorCode: Int
	) : Exception()

	class SubscriptionExpiredException(
		val days: Int
	) : Exception()

	class DateManipulationException : Exception()

	class AlreadyOwnedException(
		val items: List<PurchasedItem>
	) : Exception()

	/**
	 * OK is the only constant, so a when over this enum needs just one branch.
	 */
	enum class SubscriptionCheck {
		OK;
	}

}
