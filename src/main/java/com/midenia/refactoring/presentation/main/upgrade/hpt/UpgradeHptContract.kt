/*
 * Defines the view and presenter roles for the upgrade screen, each extending the header
 * contract's roles. The presenter receives user actions (a platinum purchase, restore, consume,
 * dismissal of a success message) and answers by calling the view to show prices, purchased state,
 * a wait screen or result messages.
 */
package com.midenia.refactoring.presentation.main.upgrade.hpt

import android.app.Activity
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface UpgradeHptContract {
    interface View : HeaderContract.View {
        fun setPurchasedItems(purchasedItems: AccessService.PurchasedItems)
        fun showPurchasePrices(items: List<ProductInfo>)
        fun setWaitScreen(set: Boolean)
        fun showPurchaseError()
        fun showSuccessfulPurchaseMessage(item: PurchasedItem)
        fun showSuccessRestorationMessage(items: List<PurchasedItem>)
        fun showFailedRestorationMessage()
        fun showEmptyRestorationMessage()
        fun showError(msg: String)
        fun showProductsWasConsumedMessage(count: Int)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onPlatinumClick(activity: Activity)
        /**
         * Called after the user acknowledges a success dialog, so the presenter can continue its
         * flow.
         */
        fun onSuccessMessageWasShowed()
        fun onRestoreClick()
        fun onConsumeClick()
    }
}
