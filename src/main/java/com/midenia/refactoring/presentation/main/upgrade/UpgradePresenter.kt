/*
 * Runs the upgrade screen against InAppProducts and AccessService. onStart starts the billing
 * helper and subscribes to purchase results, and onResume loads prices and owned items. Click
 * handlers start buy, restore or consume flows. Every Rx subscription goes into one
 * CompositeDisposable, which onDestroy clears after destroying the helper. The wait screen is
 * switched on when a flow starts and off in the result or error handlers.
 */
package com.midenia.refactoring.presentation.main.upgrade

import android.app.Activity
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Gold
import com.midenia.refactoring.data.config.PackageNames
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable

class UpgradePresenter(
    private val view: UpgradeContract.View,
    navigator: Navigator,
    private val accessService: AccessService,
    private val inAppProducts: InAppProducts,
    private val config: Config
) : HeaderPresenter(navigator), UpgradeContract.Presenter {

    private val disposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        inAppProducts.start()
        // Purchase outcomes arrive as notifications on this stream. An error notification goes to
        // handleError, and any other is treated as carrying a PurchaseResult.
        disposable += inAppProducts.purchaseResults().subscribe { notification ->
            when {
                notification.isOnError -> handleError(notification.error!!)
                else -> handlePurchaseResult(notification.value!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This subscribes on every resume, so prices are fetched again each time the screen
        // returns. Each subscription stays in the composite until onDestroy.
        disposable += inAppProducts.productsDetails().subscribe({
            view.showPurchasePrices(it.items)
        }, { handleError(it) })

        view.setPurchasedItems(accessService.purchasedItems())
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppProducts.destroy()
        disposable.clear()
    }

    override fun onUnlockFreeContentClick() {
        navigator.showShareFragment()
    }

    override fun onPlatinumClick(activity: Activity) {
        // A Trial config buys its platinum product in-app, Gold opens the platinum app in the
        // store, and any other theory type does nothing.
        when (val theoryType = config.theoryType) {
            is Trial -> onBuyItemClick(activity, theoryType.platinum)
            Gold -> view.openPlatinumInStore(PackageNames.platinum(config.appType))
            else -> {}
        }
    }

    override fun onBuyItemClick(activity: Activity, item: Purchase) {
        view.setWaitScreen(true)
        // The success callback is empty; the wait screen is cleared when purchaseResults reports
        // the outcome. An AlreadyOwnedException is shown as a restoration, using the items it
        // carries.
        disposable += inAppProducts.buyItem(activity, item).subscribe({
        }, {
            view.setWaitScreen(false)
            when (it) {
                is InAppProducts.AlreadyOwnedException -> view.showSuccessRestorationMessage(it.items)
                else -> view.showPurchaseError()
            }
        })
    }

    override fun onRestoreClick() {
        view.setWaitScreen(true)
        disposable += inAppProducts.restore().subscribe({
            handleRestoreResult(it)
        }, {
            view.showFailedRestorationMessage()
        })
    }

    override fun onConsumeClick() {
        disposable += inAppProducts.consumeAllProducts()
            // counts the products whose consume result code is 0
            .map { res -> res.count { it == 0 } }
            .subscribe { count -> view.showProductsWasConsumedMessage(count) }
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        // Only the first purchased item is named in the message; an empty result just clears the
        // wait screen.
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
        // An error with no message clears the wait screen but shows nothing.
        t.message?.let { view.showError(it) }
    }
}
