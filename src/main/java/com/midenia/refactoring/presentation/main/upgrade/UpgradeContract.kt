/*
 * Declares the view and presenter sides of the upgrade screen, each extending the header contract.
 * The presenter receives clicks such as buy, restore and consume. It answers through the view's
 * wait screen, price list, purchase state and result messages.
 */
package com.midenia.refactoring.presentation.main.upgrade

import android.app.Activity
import android.app.PendingIntent
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface UpgradeContract {
   interface View : HeaderContract.View {
      fun setWaitScreen(set: Boolean)
      fun showPurchasePrices(items: List<ProductInfo>)
      fun startBuyIntent(intent: PendingIntent)
      fun setPurchasedItems(purchasedItems: AccessService.PurchasedItems)

      fun showPurchaseError()
      fun showSuccessfulPurchaseMessage(item: PurchasedItem)
      fun showSuccessRestorationMessage(items: List<PurchasedItem>)
      fun showEmptyRestorationMessage()
      fun showFailedRestorationMessage()
      /**
       * count is the number of consumed products reported by the presenter.
       */
      fun showProductsWasConsumedMessage(count: Int)

      fun openPlatinumInStore(packageName: String)

      fun showError(msg: String)
   }

   interface Presenter : HeaderContract.Presenter {
      fun onUnlockFreeContentClick()
      fun onPlatinumClick(activity: Activity)
      fun onBuyItemClick(activity: Activity, item: Purchase)
      fun onRestoreClick()
      fun onConsumeClick()
      /**
       * Called after the view has shown a success message, so the presenter can move on.
       */
      fun onSuccessMessageWasShowed()
   }
}
