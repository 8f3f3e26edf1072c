/*
 * Wraps the Play Billing client so the app can load product details, launch purchase flows and
 * turn owned purchases into PurchaseResult values that update AccessManager. start() opens the
 * billing connection and pushes its state into connectionStateSubject, and both productsDetails()
 * and getPurchases() wait for that subject to emit true before querying. Purchases arrive by one
 * of two paths: the update listener after a billing flow, which publishes to purchaseResults()
 * subscribers, or the query in getPurchases(). Both paths run through processPurchases, which
 * sends each item to one-time or subscription handling. The details and skuDetails maps are filled
 * by productsDetails() and read when purchases are processed and when a flow is launched, so
 * details must be loaded before any buy call.
 */
package com.midenia.refactoring.data.purchase

import android.app.Activity
import android.content.Context
import android.util.Log

import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.analytics.PurchaseEvent
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.theorytest.app.AccessManager

import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class InAppProductsImpl(
        val context: Context,
        val config: Config,
        val accessManager: AccessManager,
        val analytics: Analytics,
        val data: InAppPurchase,
        val remoteConfig: RemoteConfig
) : InAppProducts {
    /**
     * Extra purchasable items exist only when theoryType is Trial, as its gold and platinum
     * entries. For any other type the list is empty, so only the main purchase and subscription
     * SKUs are queried and checked.
     */
    private val purchaseItems = when (config.theoryType) {
        is Trial -> listOf((config.theoryType as Trial).gold, (config.theoryType as Trial).platinum)
        else -> emptyList()
    }

    /**
     * No replay: results from the listener reach only current subscribers. Failures are wrapped in
     * Notification values, so a failed purchase does not terminate the stream and later purchases
     * still get through.
     */
    private val purchaseResultSubject: PublishSubject<Notification<PurchaseResult>> = PublishSubject.create()

    /**
     * Built once from config. It is None when the app has no subscription, and
     * processSubscriptionData and checkSubscription then return early.
     */
    private val subscription = data.subscription.map { Subscription(context, it) }

    /**
     * Keyed by product id. It is cleared and refilled on each connected emission in
     * productsDetails and read only for item titles.
     */
    private val details = mutableMapOf<String, ProductInfo>()
    /**
     * Raw SkuDetails kept for launchPurchaseFlow, which needs the entry for its SKU to be present,
     * so productsDetails must have loaded it first.
     */
    private val skuDetails = mutableMapOf<String, SkuDetails>()

    /**
     * Called by the billing client with purchase updates. Only PURCHASED purchases go on, so
     * pending ones are dropped here. Each kept purchase becomes a PurchaseData and runs through
     * processPurchases, and the outcome or failure is published to purchaseResultSubject.
     */
    private val purchasesUpdateListener = PurchasesUpdatedListener { billingResult, purchasesList ->
        Log.v("Development", "response code ${billingResult.responseCode} $this")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK code with a null list publishes nothing.
                if (purchasesList != null) {
                    Observable.just(purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                            .map { purchase ->
                                Log.v("Development", "purchase ${purchase.orderId}")
                                // Only purchases not yet acknowledged are logged to analytics and
                                // acknowledged. The acknowledge result is only logged, and
                                // processing goes on without waiting for it.
                                if (!purchase.isAcknowledged) {
                                    analytics.logEvent(PurchaseEvent(purchase.orderId, "", ""))
                                    Log.v("Development", "acknowledgePurchase ${purchase.orderId}")
                                    val param = AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                    // billingClient is declared further down, but this lambda runs
                                    // only when the client calls the listener, so by then the
                                    // client exists.
                                    billingClient.acknowledgePurchase(param.build()) {
                                        Log.v("Development", "acknowledgePurchase result ${it.responseCode}")
                                    }
                                }

                                // Only the first SKU of a purchase is used as its product id.
                                val productId = purchase.skus.first() ?: ""

                                PurchaseData(productId, purchase.orderId, purchase.purchaseTime, purchase.purchaseState, purchase.purchaseToken)
                            })
                            .flatMap { processPurchases(it) }
                            .subscribe(
                                    { purchaseResultSubject.onNext(Notification.createOnNext(it)) }
                                    ,
                                    { purchaseResultSubject.onNext(Notification.createOnError(it)) }
                            )
                }

            }
            else -> {
                // Any non-OK code, user cancellation included, is published as an error
                // notification carrying that code.
                purchaseResultSubject.onNext(Notification.createOnError(InAppProducts.InAppBillingServiceException(billingResult.responseCode)))
            }
        }
    }

    /**
     * The listener is attached here. enablePendingPurchases lets pending transactions through to
     * the listener, which then skips them.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(context)
            .setListener(purchasesUpdateListener)
            .enablePendingPurchases()
            .build()

    /**
     * Replays the last connection state, so late subscribers still see true. It holds true only
     * after a successful setup and false after a disconnect.
     */
    private val connectionStateSubject = BehaviorSubject.create<Boolean>()

    override fun purchaseResults(): Observable<Notification<PurchaseResult>> {
        // Logs an analytics event named "<appType>_<productId>" for the first purchased item of
        // each delivered result. Error notifications pass through without being logged.
        return purchaseResultSubject.doOnNext {
            if (it.isOnNext) it.value!!.purchased.firstOrNull()?.let { item -> analytics.logEvent(CustomEvent("${config.appType}_${item.productId}")) }
        }
    }

    /**
     * Each true emission, meaning each successful connection, clears both caches and queries
     * again. The output never completes and emits up to two ProductsDetails per connection, one
     * for each SKU type.
     */
    override fun productsDetails(): Observable<ProductsDetails> {
        return connectionStateSubject
                .filter { it }
                .flatMap {
                    details.clear()
                    skuDetails.clear()

                    // The subscription is queried by its name as an in-app SKU, which matches how
                    // isSubscription recognises it.
                    val inAppSkuList: MutableList<String?> = mutableListOf<String?>(data.purchase.sku).apply {
                        if (data.subscription is Some<*>) {
                            add((data.subscription as Some<com.midenia.refactoring.data.config.Subscription>).t.name)
                        }
                        addAll(purchaseItems.map { it.sku })
                    }

                    // Subscription-type SKUs are the main purchase's subSku and each extra item's
                    // subSku. Null entries are dropped in getProductsDetails.
                    val subSkuList = mutableListOf(data.purchase.subSku).apply {
                        addAll(purchaseItems.map { it.subSku })
                    }

                    Observable.merge(getProductsDetails(inAppSkuList, BillingClient.SkuType.INAPP),
                            getProductsDetails(subSkuList, BillingClient.SkuType.SUBS))
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getProductsDetails(skuList: List<String?>, skuType: String): Observable<ProductsDetails> {
        return Observable.create<ProductsDetails> { emitter ->
            val params = SkuDetailsParams.newBuilder()

            // Null or empty SKUs are dropped. If none remain, the call completes without emitting,
            // so the merge sees only the other type's result.
            val list = skuList.filter { !it.isNullOrEmpty() }

            if (list.isEmpty()) {
                emitter.onComplete()
                return@create
            }

            Log.v("Development", "querySkuDetails $list")
            params.setSkusList(list).setType(skuType)
            billingClient.querySkuDetailsAsync(params.build()) { billingResult: BillingResult, skuDetailsList: List<SkuDetails>? ->
                val responseCode = billingResult.responseCode
                val debugMessage = billingResult.debugMessage
                Log.v("Development", "querySkuDetails responseCode $responseCode")
                when (responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // SUBS entries carry their subscription period. Every other type maps to
                        // InApp.
                        val skuList = (skuDetailsList?.map {
                            val type = when(it.type) {
                                BillingClient.SkuType.SUBS -> Subs(it.subscriptionPeriod)
                                else -> InApp
                            }
                            ProductInfo(it.sku, it.price, it.title, type)
                        } ?: emptyList())
                        Log.v("Development", "details $skuDetailsList")
                        // Both caches are filled before emitting, so a subscriber reacting to this
                        // item can already launch a flow for these SKUs.
                        skuList.forEach { details[it.productId] = it }
                        skuDetailsList?.forEach {
                            skuDetails[it.sku] = it
                        }

                        emitter.onNext(ProductsDetails(skuList))
                        emitter.onComplete()
                    }
                    else -> {

                        // tryOnError does not throw if the downstream was already disposed. The
                        // error message is the billing debug message.
                        emitter.tryOnError(Throwable(debugMessage))
                    }
                }
            }

        }.subscribeOn(Schedulers.io())
    }

    /**
     * Runs processPurchases first, which also updates AccessManager. If the full version is owned
     * it fails with AlreadyOwnedException; otherwise it launches the flow for the main SKU. The
     * emitted Unit only means the flow started; the purchase itself arrives through
     * purchaseResults().
     */
    override fun buyFullVersion(activity: Activity): Observable<Unit> {
        return getPurchases().flatMap {
            processPurchases(it)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    if (it.isFullVersionPurchased) {
                        Observable.error<Unit>(InAppProducts.AlreadyOwnedException(it.purchased))
                    } else {
                        launchPurchaseFlow(activity, data.purchase.sku)
                    }
                }
    }

    override fun buyItem(activity: Activity, item: com.midenia.refactoring.data.config.Purchase): Observable<Unit> {
        return getPurchases().flatMap {
            processPurchases(it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    // The item counts as owned when any purchased product id equals its sku or its
                    // subSku.
                    val alreadyBought = it.purchased.find { purchasedItem -> purchasedItem.productId == item.sku ||
                            purchasedItem.productId == item.subSku }

                    if (alreadyBought != null) {
                        Observable.error<Unit>(InAppProducts.AlreadyOwnedException(it.purchased))
                    } else {
                        // When the remote flag is on, the subscription SKU is bought, so the item
                        // must have a subSku in that mode.
                        val sku = if (remoteConfig.subscriptionInsteadPurchase()) {
                            item.subSku!!
                        } else {
                            item.sku
                        }
                        launchPurchaseFlow(activity, sku)
                    }
                }
    }

    override fun buySubscription(activity: Activity): Observable<Unit> {
        // With no configured subscription it emits Unit without launching anything. Owning the
        // full version also blocks the subscription purchase.
        return when (data.subscription) {
            is None -> Observable.just(Unit)
            is Some<com.midenia.refactoring.data.config.Subscription> -> {
                getPurchases().flatMap {
                    processPurchases(it)
                }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            if (it.isFullVersionPurchased || it.isSubscriptionPurchased) {
                                Observable.error<Unit>(InAppProducts.AlreadyOwnedException(it.purchased))
                            } else {
                                launchPurchaseFlow(activity, (data.subscription as Some<com.midenia.refactoring.data.config.Subscription>).t.name)
                            }
                        }
            }
        }
    }

    override fun restore(): Observable<PurchaseResult> {
        // The same ownership pass as the buy methods but with no flow launched. It emits one
        // PurchaseResult and then completes.
        return getPurchases().flatMap {
            processPurchases(it)
        }.observeOn(AndroidSchedulers.mainThread())
    }

    private fun getPurchases(): Observable<List<PurchaseData>> {
        // Taken once the client is connected, so a reconnect does not run the purchase again
        return connectionStateSubject.filter { it }.take(1).map {
            Log.v("Development", "getPurchases start")
            val purchases = mutableListOf<Purchase>()
            // Queries INAPP and then SUBS purchases and joins them into one list. Every purchase
            // state is kept; filtering by state happens later, in processPurchaseData and
            // checkPurchases.
            val purchasesResult: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            purchasesResult.purchasesList?.let { purchases.addAll(it) }

            val purchasesResultSubs: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            purchasesResultSubs.purchasesList?.let { purchases.addAll(it) }

            val list = purchases.map {
                val productId = it.skus.first() ?: ""
                PurchaseData(productId, it.orderId, it.purchaseTime, it.purchaseState, it.purchaseToken)
            }
            Log.v("Development", "getPurchases $list")
            return@map list
        }.subscribeOn(Schedulers.io())
    }

    private fun launchPurchaseFlow(activity: Activity, sku: String): Observable<Unit> {
        // Deferred so that the SkuDetails lookup and the launch happen at subscription time, after
        // the callers' observeOn switches to the main thread. An OK code means the flow was shown,
        // not that the purchase succeeded.
        return Observable.defer {
            val billingParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails[sku]!!)
                    .build()

            val responseCode = billingClient.launchBillingFlow(activity, billingParams).responseCode

            when (responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Observable.just(Unit)
                }
                else -> {
                    Observable.error<Unit>(InAppProducts.InAppBillingServiceException(responseCode))
                }
            }
        }
    }


    private fun processPurchases(purchases: List<PurchaseData>): Observable<PurchaseResult> {
        Log.v("Development", "processPurchases $purchases")
        // One PurchaseResult is shared and mutated by every item. toList waits for every inner
        // observable, including asynchronous consumes, and only then emits that result once. An
        // empty list emits an empty result.
        val result = PurchaseResult()
        return Observable.fromIterable(purchases).flatMap {
            processPurchaseData(result, it)
        }.toList().map { result }.toObservable()
    }

    private fun processPurchaseData(purchaseResult: PurchaseResult, purchaseData: PurchaseData): Observable<PurchaseResult> {
        val productId = purchaseData.productId ?: ""
        // Subscriptions are recognised by name. For any other product only the PURCHASED state
        // counts, and a product is full version when its id equals the main sku or subSku.
        return if (isSubscription(productId)) {
            processSubscriptionData(purchaseResult, purchaseData)
        } else {
            if (purchaseData.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchaseResult.purchased.add(PurchasedItem(productId, details[productId]?.title, purchaseData.orderId))
                accessManager.itemWasPurchased(productId)
                if (isFullVersion(productId)) {
                    purchaseResult.isFullVersionPurchased = true
                    accessManager.fullTopicsWerePurchased()
                }
            }
            Observable.just(purchaseResult)
        }
    }

    private fun processSubscriptionData(purchaseResult: PurchaseResult, purchaseData: PurchaseData): Observable<PurchaseResult> {
        return when (subscription) {
            is None -> Observable.just(purchaseResult)
            is Some<Subscription> -> {
                // The subscription wrapper decides validity, and the flag is written to both the
                // result and AccessManager. If several subscription purchases are processed, the
                // last one decides isSubscriptionPurchased.
                val processPurchaseData = subscription.t.processPurchaseData(purchaseData)
                purchaseResult.isSubscriptionPurchased = processPurchaseData
                // Days come from the config subscription as an Option.
                purchaseResult.subscriptionDays = data.subscription.map { it.days }
                accessManager.setSubscriptionValid(processPurchaseData)

                val productId = purchaseData.productId ?: ""
                if (processPurchaseData) {
                    purchaseResult.purchased.add(PurchasedItem(productId, details[productId]?.title, purchaseData.orderId))
                    Observable.just(purchaseResult)
                } else {
                    // An invalid subscription is dropped and its purchase consumed
                    subscription.t.clear()
                    // Emission waits for the consume callback. The consume response code is
                    // ignored and purchaseResult is emitted either way. The purchase token must be
                    // non-null here.
                    consumePurchase(purchaseData.purchaseToken!!).toObservable().map { purchaseResult }
                }
            }
        }
    }

    private fun consumePurchase(token: String): Single<Int> {
        // Always succeeds, emitting the billing response code even on failure, so callers must
        // check the code if it matters.
        return Single.create<Int> { emitter ->
            val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
            Log.v("Development", "consumePurchase")
            billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
                Log.v("Development", "consumePurchase res ${billingResult.responseCode}")
                emitter.onSuccess(billingResult.responseCode)
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun isSubscription(productId: String): Boolean {
        // With no configured subscription this is always false.
        return data.subscription.exists { (it as com.midenia.refactoring.data.config.Subscription).name == productId }
    }

    private fun isFullVersion(productId: String): Boolean {
        return data.purchase.sku == productId || data.purchase.subSku == productId
    }

    override fun checkSubscription(): Observable<InAppProducts.SubscriptionCheck> {
        // Deferred so the subscription state is read again on every subscription. With no
        // configured subscription the check passes.
        return when (subscription) {
            is None -> Observable.just(InAppProducts.SubscriptionCheck.OK)
            is Some<Subscription> -> {
                Observable.defer {
                    val result = subscription.t.checkState()
                    when (result) {
                        Valid -> {
                            accessManager.setSubscriptionValid(true)
                            Observable.just(InAppProducts.SubscriptionCheck.OK)
                        }
                        Expired -> {
                            // Order: the purchase data is read, then the subscription and access
                            // are cleared, then the purchase is consumed. After the consume
                            // finishes, the stream fails with SubscriptionExpiredException
                            // carrying the configured days, or 0 when no subscription is
                            // configured.
                            val purchaseData = subscription.t.getPurchaseData()
                            clearSubscription()
                            consumePurchase(purchaseData.purchaseToken!!).toObservable()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMap {
                                        val days = data.subscription.map { it.days }.getOrElse { 0 }
                                        Observable.error<InAppProducts.SubscriptionCheck>(InAppProducts.SubscriptionExpiredException(days))
                                    }
                        }
                        DateManipulation -> {
                            // Access is revoked, but the stored subscription is neither cleared
                            // nor consumed.
                            accessManager.setSubscriptionValid(false)
                            Observable.error(InAppProducts.DateManipulationException())
                        }
                        // NonExist passes like Valid but leaves access untouched.
                        NonExist -> Observable.just(InAppProducts.SubscriptionCheck.OK)
                    }
                }
            }
        }
    }

    override fun checkPurchases(): Observable<Boolean> {
        // Only when the remote flag is on: the product ids of PURCHASED items go to
        // updatePurchasedItems, and its Boolean is emitted. Otherwise it emits false without
        // querying.
        return if (remoteConfig.subscriptionInsteadPurchase()) {
            getPurchases()
                    .map { it.filter { p -> p.purchaseState == Purchase.PurchaseState.PURCHASED } }
                    .map {
                        accessManager.updatePurchasedItems(it.map { p -> p.productId })
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            Observable.just(false)
        }
    }

    // Nothing is consumed; always emits an empty list
    override fun consumeAllProducts(): Observable<List<Int>> {
        return Observable.just(emptyList())
    }

    private fun consumeAllProductsPurchases(purchases: List<PurchaseData>): Observable<List<Int>> {
        return Observable.fromIterable(purchases).flatMap {
            consumeAllProductsPurchase(it)
        }.toList().toObservable()
    }

    private fun consumeAllProductsPurchase(purchaseData: PurchaseData): Observable<Int> {
        return consumePurchase(
                purchaseData.purchaseToken!!
        ).toObservable()
    }

    private fun consumeAllProductsDone(list: List<Int>) {
        clearSubscription()
        accessManager.clearAllPurchases()
    }

    /**
     * Clears the wrapper when a subscription is configured, and always marks the subscription
     * invalid in AccessManager.
     */
    private fun clearSubscription() {
        when (subscription) {
            is Some<Subscription> -> subscription.t.clear()
            else -> {}
        }
        accessManager.setSubscriptionValid(false)
    }

    override fun start() {
        Log.v("Development", "start inAppPurchase $this")
        // Returns early when already connected, so repeated calls do not open a second connection.
        if (billingClient.isReady) return
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup emits nothing, so streams waiting on true keep waiting. A later
                // start() call can try again.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    connectionStateSubject.onNext(true)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Subscribers filter on true, so false only records the disconnect. Nothing here
                // reconnects.
                connectionStateSubject.onNext(false)
            }
        })
    }

    override fun destroy() {
        Log.v("Development", "destroy inAppPurchase $this")
        // Ends the connection without rebuilding the client or updating connectionStateSubject.
        billingClient.endConnection()
    }

}
