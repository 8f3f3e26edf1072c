/*
 * Shows the upgrade screen, which offers silver, gold and platinum tiers, hides the tiers that the
 * config does not allow, and passes button taps to a presenter built from the app module. The
 * presenter calls back through the view methods to mark owned tiers, fill in price balloons,
 * launch the billing intent, and report purchase or restoration results in dialogs. onViewCreated
 * stores the remote-config flag in subInsteadPurchase, and price matching depends on that flag, so
 * prices should arrive only after the view is created. Every dialog goes through showMessage,
 * which hides the wait overlay first.
 */
package com.midenia.refactoring.presentation.main.upgrade

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.deepriver.videolite.R
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Gold
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.purchase.InApp
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.data.purchase.Subs
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.iso8601PeriodToString
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.theorytest.databinding.FullVersionFragmentBinding

class UpgradeFragment : HeaderFragment<UpgradeContract.Presenter, FullVersionFragmentBinding>(),
    UpgradeContract.View {

  companion object {
    /**
     * Argument key that onViewCreated reads to decide whether the header shows a back button.
     */
    const val withBackKey = "withBackKey"

    /**
     * The default of false builds a screen without a back button.
     */
    fun newInstance(withBack: Boolean = false): UpgradeFragment {
      return UpgradeFragment().apply {
        arguments = Bundle().apply {
          putBoolean(withBackKey, withBack)
        }
      }
    }
  }

  /**
   * Stays false until onViewCreated copies the remote-config value into it. getSku reads it to
   * choose between the subscription id and the plain sku.
   */
  var subInsteadPurchase: Boolean = false

  override fun createPresenter(navigator: Navigator): UpgradeContract.Presenter = UpgradePresenter(
      this, navigator, appModule.accessService, appModule.inAppProducts(requireContext()),
      appModule.config
  )

  override fun inflateBinding(
      inflater: LayoutInflater, container: ViewGroup?
  ) = FullVersionFragmentBinding.inflate(inflater, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.header.setTitle(getString(R.string.Upgrade))
    binding.header.hideActionButton()
    if (requireArguments().getBoolean(withBackKey)) {
      binding.header.showBackButton()
    }
    // Free content and gold appear only under Trial theory. Silver and restore also appear when
    // topics are an InAppPurchase. Platinum appears under Trial or when the user already has Gold
    // theory.
    binding.freeContentContainer.visibility =
        if (appModule.config.theoryType is Trial) View.VISIBLE else View.GONE
    binding.silverAppBtn.visibility =
        if (appModule.config.theoryType is Trial || appModule.config.topicsType is InAppPurchase) View.VISIBLE else View.GONE
    binding.goldAppBtn.visibility =
        if (appModule.config.theoryType is Trial) View.VISIBLE else View.GONE
    val theoryType = appModule.config.theoryType
    binding.platinumAppBtn.visibility =
        if (theoryType is Trial || theoryType == Gold) View.VISIBLE else View.GONE
    binding.restoreButton.visibility =
        if (appModule.config.theoryType is Trial || appModule.config.topicsType is InAppPurchase) View.VISIBLE else View.GONE
    binding.freeContentBtn.setOnClickListener {
      presenter.onUnlockFreeContentClick()
    }
    binding.marketingVideo.setOnClickListener {
      presenter.onUnlockFreeContentClick()
    }
    // A Gold user sees a fixed platinum price chosen by app type. Car and Moto share one string,
    // Lgv and Pcv share another, and any other type gets an empty balloon.
    if (appModule.config.theoryType is Gold) {
      binding.platinumAppBtn.setBalloonText(
          when (appModule.config.appType) {
            AppType.Car, AppType.Moto -> getString(R.string.Platinum_price_car_moto)
            AppType.Lgv, AppType.Pcv -> getString(R.string.Platinum_price_lgv_pcv)
            else -> ""
          }
      )
    }
    subInsteadPurchase = appModule.remoteConfig.subscriptionInsteadPurchase()
    // In subscription mode, each tier's description gets free-days text appended after it.
    if (subInsteadPurchase) {
      binding.platinumAppBtn.setDescription(
          getString(R.string.Platinum_description) +
              getString(R.string.Platinum_sub_desc_free_days)
      )
      binding.goldAppBtn.setDescription(
          getString(R.string.Gold_description) +
              getString(R.string.Gold_silver_sub_desc_free_days)
      )
      binding.silverAppBtn.setDescription(
          getString(R.string.Silver_description) +
              getString(R.string.Gold_silver_sub_desc_free_days)
      )
    }
    binding.platinumAppBtn.setOnClickListener {
      presenter.onPlatinumClick(requireActivity())
    }
    // The gold button is visible only when theoryType is Trial, so this cast matches that
    // visibility rule.
    binding.goldAppBtn.setOnClickListener {
      presenter.onBuyItemClick(
          requireActivity(), (appModule.config.theoryType as Trial).gold
      )
    }
    binding.silverAppBtn.setOnClickListener {
      presenter.onBuyItemClick(
          requireActivity(), (appModule.config.topicsType as InAppPurchase).purchase
      )
    }
    binding.restoreButton.setOnClickListener {
      presenter.onRestoreClick()
    }
  }

  override fun openPlatinumInStore(packageName: String) {
    requireContext().launchPlayStore(packageName)
  }

  /**
   * Ownership cascades downward. Owning platinum marks all three buttons, and owning gold marks
   * gold and silver. For example, gold alone leaves platinum purchasable.
   */
  override fun setPurchasedItems(purchasedItems: AccessService.PurchasedItems) {
    if (purchasedItems.platinum || purchasedItems.gold || purchasedItems.silver) {
      binding.silverAppBtn.setPurchased()
    }
    if (purchasedItems.platinum || purchasedItems.gold) {
      binding.goldAppBtn.setPurchased()
    }
    if (purchasedItems.platinum) {
      binding.platinumAppBtn.setPurchased()
    }
  }

  override fun showPurchasePrices(items: List<ProductInfo>) {
    val trialType = appModule.config.theoryType as? Trial
    val purchaseType = appModule.config.topicsType as? InAppPurchase
    // An unconfigured tier yields an empty id. Each product is compared in the order silver, gold,
    // platinum, the first equal id wins, and products matching none are ignored.
    val silverSku = purchaseType?.purchase.getSku()
    val goldSku = trialType?.gold.getSku()
    val platinumSku = trialType?.platinum.getSku()

    items.forEach {
      when (it.productId) {
        silverSku -> binding.silverAppBtn.setBalloonText(it.getPriceText())
        goldSku -> binding.goldAppBtn.setBalloonText(it.getPriceText())
        platinumSku -> binding.platinumAppBtn.setBalloonText(it.getPriceText())
      }
    }
  }

  /**
   * In subscription mode the subscription id is preferred, falling back to the sku when subSku is
   * null.
   */
  private fun Purchase?.getSku(): String = when {
    this == null -> ""
    subInsteadPurchase -> subSku ?: sku
    else -> sku
  }

  /**
   * In-app products show the bare price. Subscriptions show the price, a slash and the period
   * converted by iso8601PeriodToString.
   */
  private fun ProductInfo.getPriceText(): String = when (val productType = type) {
    InApp -> {
      price
    }
    is Subs -> {
      "$price/${productType.period.iso8601PeriodToString()}"
    }
  }

  override fun setWaitScreen(set: Boolean) {
    binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
  }

  override fun startBuyIntent(intent: PendingIntent) {
    try {
      // Request code 1001 tags the billing result. If the sender cannot be started, the purchase
      // error dialog is shown instead, which also clears the wait screen.
      startIntentSenderForResult(intent.intentSender, 1001, Intent(), 0, 0, 0, null)
    } catch (e: IntentSender.SendIntentException) {
      showPurchaseError()
    }
  }

  override fun showPurchaseError() {
    setWaitScreen(false)
    showMessage(getString(R.string.Failed_purchase_message))
  }

  override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
    val trialType = appModule.config.theoryType as? Trial
    val purchaseType = appModule.config.topicsType as? InAppPurchase

    // Compares against the plain sku only. Any id equal to none of these three skips the dialog
    // and notifies the presenter immediately.
    when (item.productId) {
      purchaseType?.purchase?.sku ->
        showMessage(getString(R.string.Successful_purchase_message)) {
          presenter.onSuccessMessageWasShowed()
        }
      trialType?.platinum?.sku ->
        showMessage(getString(R.string.Successful_buy_platinum_pack_message)) {
          presenter.onSuccessMessageWasShowed()
        }
      trialType?.gold?.sku ->
        showMessage(getString(R.string.Successful_buy_gold_pack_message)) {
          presenter.onSuccessMessageWasShowed()
        }
      else -> presenter.onSuccessMessageWasShowed()
    }
  }

  override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
    setWaitScreen(false)
    // The "\n" prefix puts the first item on its own line below the header. An item with a null
    // title is listed by productId.
    showMessage(
        getString(R.string.Success_restoration_message) +
            items.joinToString("\n", "\n") {
              "• ${it.title ?: it.productId} (orderId=${it.orderId})"
            }
    ) {
      presenter.onSuccessMessageWasShowed()
    }
  }

  override fun showFailedRestorationMessage() {
    setWaitScreen(false)
    showMessage(getString(R.string.Failed_restoration_message))
  }

  /**
   * setWaitScreen is not called here, but showMessage hides the overlay anyway.
   */
  override fun showEmptyRestorationMessage() {
    showMessage(getString(R.string.Restoration_empty_purchases_message))
  }

  override fun showError(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
  }

  override fun showProductsWasConsumedMessage(count: Int) {
    // count is passed twice: first to pick the plural form, then as the format argument.
    showMessage(resources.getQuantityString(R.plurals.Consume_all_products_message, count, count))
  }

  /**
   * The listener runs only when OK is pressed. Closing the dialog any other way skips it, so the
   * presenter callback is not made.
   */
  private fun showMessage(message: String, listener: () -> Unit = {}) {
    setWaitScreen(false)
    AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setPositiveButton(R.string.OK) { _, _ ->
          listener.invoke()
        }
        .create().show()
  }
}
