/*
 * Implements InAppProducts with fixed answers: no products, nothing bought, restore reports
 * nothing owned, and the subscription check reports OK. purchaseResults is not overridden, so it
 * emits the interface default.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity

import com.midenia.refactoring.data.config.Purchase

import io.reactivex.Observable

class FakeInAppProducts : InAppProducts {

	override fun productsDetails(): Observable<ProductsDetails> = Observable.just(ProductsDetails(emptyList()))

	/**
	 * Empty observables complete at once, so subscribers get onComplete but never onNext.
	 */
	override fun buyFullVersion(activity: Activity): Observable<Unit> = Observable.empty()
	override fun buyItem(activity: Activity, item: Purchase): Observable<Unit> = Observable.empty()
	override fun buySubscription(activity: Activity): Observable<Unit> = Observable.empty()
	override fun restore(): Observable<PurchaseResult> = Observable.just(PurchaseResult(isSubscriptionPurchased = false, isFullVersionPurchased = false))
	override fun checkSubscription(): Observable<InAppProducts.SubscriptionCheck> = Observable.just(InAppProducts.SubscriptionCheck.OK)
	override fun checkPurchases(): Observable<Boolean> = Observable.just(false)
	override fun consumeAllProducts(): Observable<List<Int>> = Observable.just(emptyList())

	/**
	 * start and destroy hold no resources, so they can be called in any order.
	 */
	override fun start() {
	}

	override fun destroy() {
	}

}
