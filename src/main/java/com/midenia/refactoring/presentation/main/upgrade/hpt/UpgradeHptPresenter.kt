/*
 * Drives an upgrade screen's purchase flow, turning view clicks into InAppProducts calls and their
 * results into view messages and a wait screen. onStart starts the product service and subscribes
 * to purchase results, onResume loads prices and purchased items, and onDestroy destroys the
 * service and disposes every subscription held in one CompositeDisposable.
 */
package com.midenia.refactoring.presentation.main.upgrade.hpt

import android.app.Activity

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.disposables.CompositeDisposable

class UpgradeHptPresenter(
    private val view : UpgradeHptContract.View,
    navigator: Navigator,
    private val inAppProducts: InAppProducts,
    private val accessService: AccessService,
    private val config: Config
): HeaderPresenter(navigator), UpgradeHptContract.Presenter {

    private val disposable: CompositeDisposable = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        inAppProducts.start()
        disposable += inAppProducts.purchaseResults()
            .subscribe {
                // Each result carries either an error or a value; a non-null error takes
                // precedence, otherwise the value is force-unwrapped.
                if (it.error != null) handleError(it.error!!)
                else handlePurchaseResult(it.value!!)
            }
    }

    override fun onResume() {
        super.onResume()
        // This subscribes on every resume, so each resume adds another subscription to the shared
        // composite until onDestroy clears it.
        disposable += inAppProducts.productsDetails()
                .subscribe(
                    { view.showPurchasePrices(it.items) },
                    { handleError(it) }
                )
        view.setPurchasedItems(accessService.purchasedItems())
    }


    override fun onDestroy() {
        super.onDestroy()
        inAppProducts.destroy()
        disposable.clear()
    }

    private fun handleError(t: Throwable) {
        view.setWaitScreen(false)
        // A throwable without a message only hides the wait screen.
        t.message?.let(view::showError)
    }

    override fun onPlatinumClick(activity: Activity) {
        // Returns before showing the wait screen when theoryType is not a Trial or its platinum
        // item is null.
        val item = (config.theoryType as? Trial)?.platinum ?: return

        view.setWaitScreen(true)
        // The success handler is empty, so in this presenter a successful buy clears the wait
        // screen only through the purchaseResults subscription from onStart.
        disposable += inAppProducts.buyItem(activity, item)
            .subscribe(
                {
                },
                {
                    view.setWaitScreen(false)
                    // An already-owned item is reported as a restoration of the items carried by
                    // the exception.
                    if (it is InAppProducts.AlreadyOwnedException) view.showSuccessRestorationMessage(it.items)
                    else view.showPurchaseError()
                }
            )
    }

    override fun onRestoreClick() {
        view.setWaitScreen(true)
        disposable += inAppProducts.restore()
            .subscribe(
                { handleRestoreResult(it) },
                { view.showFailedRestorationMessage() }
            )
    }

    override fun onSuccessMessageWasShowed() {
        navigator.updateMenu()
        navigator.back()
    }

    override fun onConsumeClick() {
        // Counts the result entries equal to 0 and hands that count to the view.
        disposable += inAppProducts.consumeAllProducts()
            .map { res -> res.filter { it == 0 }.size }
            .subscribe { failed ->
                view.showProductsWasConsumedMessage(failed)
            }
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty()) view.showSuccessfulPurchaseMessage(purchaseResult.purchased.first())
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        view.setWaitScreen(false)
        if (purchaseResult.purchased.isNotEmpty()) view.showSuccessRestorationMessage(purchaseResult.purchased)
        else view.showEmptyRestorationMessage()
    }
}
