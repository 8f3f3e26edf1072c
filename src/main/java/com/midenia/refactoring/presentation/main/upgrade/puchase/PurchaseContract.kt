/*
 * Defines the view and presenter sides of a purchase screen, each extending the header contract.
 * The presenter receives user actions such as buying, restoring, consuming and sharing, and
 * reports back through the view's wait-screen toggle, price list, purchase and restoration
 * messages, and store, share and error actions.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.app.Activity
import android.app.PendingIntent
import android.net.Uri

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PurchaseContract {

    interface View : HeaderContract.View {
        fun showPurchasePrices(items: List<ProductInfo>)
        fun startBuyIntent(intent: PendingIntent)
        fun setWaitScreen(set: Boolean)
        fun showSuccessRestorationMessage(items: List<PurchasedItem>)
        fun showEmptyRestorationMessage()
        fun showFailedRestorationMessage()
        fun setPurchasedItems(purchasedItems: AccessService.PurchasedItems)
        fun showPurchaseError()
        fun showSuccessfulPurchaseMessage(item: PurchasedItem)
        fun showProductsWasConsumedMessage(count: Int)
        fun openPlatinumInStore(packageName: String)
        fun showError(msg: String)
        fun shareUrl(url: Uri)
    }

    interface Presenter : HeaderContract.Presenter {
        /**
         * Takes the Activity so the presenter can pass it on to the purchase call.
         */
        fun onPlatinumClick(activity: Activity)
        fun onRestoreClick()
        /**
         * Called once the view has shown a success message, so the presenter can move on.
         */
        fun onSuccessMessageWasShowed()
        fun onConsumeClick()
        fun onShareLink()
        fun onBuyItemClick(activity: Activity, item: Purchase)
        fun onUnlockFreeContentClick()
        fun onShareDynamicLinkClick()
    }
}
