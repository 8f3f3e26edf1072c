/*
 * Runs the purchase screen by turning in-app billing and referral calls into view updates, and
 * turns the wait screen on and off around each operation. Rx subscriptions go into one
 * CompositeDisposable and coroutine work runs in a MainScope. Both are released in onDestroy,
 * along with inAppProducts. Purchase outcomes come through the purchaseResults stream subscribed
 * in onStart, not through the buy call itself.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.app.Activity

import arrow.core.Either

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Gold
import com.midenia.refactoring.data.config.PackageNames
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PurchasePresenter(
        val view: PurchaseContract.View,
        navigator: Navigator,
        private val accessService: AccessService,
        private val inAppProducts: InAppProducts,
        private val referralService: ReferralService,
        private val config: Config
) : HeaderPresenter(navigator), PurchaseContract.Presenter {

    /**
     * Collects every Rx subscription made here so that clear() in onDestroy disposes all of them
     * together.
     */
    private val disposable = CompositeDisposable()
    /**
     * Runs on the main dispatcher and is cancelled in onDestroy, so a pending dynamic-link job
     * stops before it reaches the view.
     */
    private val scope = MainScope()

    override fun onStart() {
        super.onStart()
        inAppProducts.start()
        // Each emission is expected to carry either an error or a value, chosen by isOnError. The
        // `!!` throws if the selected field is null.
        inAppProducts.purchaseResults()
                .subscribe {
                    if (it.isOnError) {
                        handleError(it.error!!)
                    } else {
                        handlePurchaseResult(it.value!!)
                    }
                }
                .let { disposable += it }
    }


    override fun onResume() {
        super.onResume()

        // Runs on every resume, and each run adds another subscription that is held until
        // onDestroy.
        inAppProducts.productsDetails()
                .subscribe({ view.showPurchasePrices(it.items) }, { handleError(it) })
                .let { disposable += it }

        view.setPurchasedItems(this.accessService.purchasedItems())
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppProducts.destroy()
        disposable.clear()
        scope.cancel()
    }

    override fun onUnlockFreeContentClick() {
        navigator.showShareFragment()
    }

    override fun onPlatinumClick(activity: Activity) {
        // Trial buys its platinum product in the app, Gold opens the platinum package in the
        // store, and any other theory type does nothing.
        when (val theoryType = config.theoryType) {
            is Trial -> onBuyItemClick(activity, theoryType.platinum)
            Gold -> view.openPlatinumInStore(PackageNames.platinum(config.appType))
            else -> {}
        }
    }

    override fun onBuyItemClick(activity: Activity, item: Purchase) {
        view.setWaitScreen(true)

        // The success callback is empty. On success, the wait screen is cleared only when a result
        // arrives on the purchaseResults stream from onStart.
        inAppProducts.buyItem(activity, item)
                .subscribe({

                }, {
                    view.setWaitScreen(false)
                    // An item that is already owned is reported as a successful restoration of the
                    // items the exception carries.
                    if (it is InAppProducts.AlreadyOwnedException) {
                        view.showSuccessRestorationMessage(it.items)
                    } else {
                        view.showPurchaseError()
                    }
                })
                .let { disposable += it }
    }

    override fun onRestoreClick() {
        view.setWaitScreen(true)
        inAppProducts.restore()
                .subscribe({ handleRestoreResult(it) }, { view.showFailedRestorationMessage() })
                .let { disposable += it }
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    override fun onConsumeClick() {
        // Counts the returned entries equal to 0. For example, [0, 5, 0] gives 2.
        inAppProducts.consumeAllProducts()
                .map { it.filter { item -> item == 0 }.size }
                .subscribe { view.showProductsWasConsumedMessage(it) }
                .let { disposable += it }
    }

    override fun onShareLink() {
        navigator.restartApp()
    }

    override fun onShareDynamicLinkClick() {
        view.setWaitScreen(true)
        // Builds the link on the IO dispatcher, then switches back to Main before touching the
        // view.
        scope.launch(Dispatchers.IO) {
            val res = referralService.makeDynamicLink()
            withContext(Dispatchers.Main) {
                view.setWaitScreen(false)
                when (res) {
                    is Either.Right -> view.shareUrl(res.b)
                    is Either.Left -> view.showError(res.a)
                }
            }
        }
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // Only the first purchased item is announced. An empty result just clears the wait screen.
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
        }
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty()) {
            view.showSuccessRestorationMessage(purchaseResult.purchased)
        } else {
            view.showEmptyRestorationMessage()
        }
    }

    private fun handleError(t: Throwable) {
        view.setWaitScreen(false)
        // An error with a null message clears the wait screen without showing anything.
        t.message?.let { view.showError(it) }
    }
}
