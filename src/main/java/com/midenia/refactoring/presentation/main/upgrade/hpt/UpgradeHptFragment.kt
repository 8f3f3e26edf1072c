/*
 * Renders the upgrade screen and implements the view side of the upgrade contract, passing taps to
 * a presenter it builds from app-module services. The platinum button starts a purchase through
 * the presenter with the hosting activity. The restore button asks the presenter to restore
 * purchases, and four buttons open store listings for other apps. Presenter callbacks set the
 * button's price and purchased state and report outcomes through alert dialogs or a toast. The OK
 * button of the success dialogs calls back into the presenter.
 */
package com.midenia.refactoring.presentation.main.upgrade.hpt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.theorytest.databinding.UpgradeHptFragmentBinding
import com.deepriver.videolite.R

class UpgradeHptFragment :
    HeaderFragment<UpgradeHptContract.Presenter, UpgradeHptFragmentBinding>(),
    UpgradeHptContract.View {

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): UpgradeHptFragmentBinding =
        UpgradeHptFragmentBinding.inflate(inflater, container, false)

    /**
     * The presenter gets this fragment as its view, plus the navigator, the in-app product list
     * built from the current context, the access service and the config.
     */
    override fun createPresenter(navigator: Navigator): UpgradeHptContract.Presenter =
        UpgradeHptPresenter(
            this,
            navigator,
            appModule.inAppProducts(requireContext()),
            appModule.accessService,
            appModule.config
        )

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Upgrade))
        binding.header.hideActionButton()
        // The flag comes from the arguments set in newInstance. A missing key reads as false, so
        // the back button stays hidden by default.
        if (requireArguments().getBoolean(withBackKey, false))
            binding.header.showBackButton()
        binding.carButton.setOnClickListener {
            context?.let {
                it.launchPlayStore("com.midenia.carlite")
            }
        }
        binding.motorcycleButton.setOnClickListener {
            context?.let {
                it.launchPlayStore("com.midenia.motolite")
            }
        }
        binding.lgvButton.setOnClickListener {
            context?.let {
                it.launchPlayStore("com.midenia.lgvlite")
            }
        }
        binding.pcvButton.setOnClickListener {
            context?.let {
                it.launchPlayStore("com.midenia.pcvlite")
            }
        }
        binding.upgradeAppBtn.setOnClickListener { presenter.onPlatinumClick(requireActivity()) }
        binding.restoreButton.setOnClickListener { presenter.onRestoreClick() }
    }

    /**
     * Only a true platinum flag changes the button. A false flag leaves its current state as it
     * is.
     */
    override fun setPurchasedItems(purchasedItems: AccessService.PurchasedItems) {
        if (purchasedItems.platinum)
            binding.upgradeAppBtn.setPurchased()
    }

    override fun showPurchasePrices(items: List<ProductInfo>) {
        val theoryType = appModule.config.theoryType as? Trial
        items.forEach { productInfo ->
            when (productInfo.productId) {
                // The price goes on the button only when the product id equals the platinum sku of
                // a Trial theory type. If the config is not a Trial, the branch value is null, and
                // other products fall through with no effect.
                theoryType?.platinum?.sku -> binding.upgradeAppBtn.setBalloonText(productInfo.price)
            }
        }
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.visibility = if (set) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun showPurchaseError() {
        setWaitScreen(false)
        showMessage(getString(R.string.Failed_purchase_message))
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        val message = when (item.productId) {
            (appModule.config.theoryType as? Trial)?.platinum?.sku -> getString(R.string.Successful_buy_all_videos_message)
            else -> null
        }
        // For an unrecognised product no dialog is shown, but the presenter is still told at once,
        // so its flow does not stall.
        if (message != null) {
            showMessage(message) { presenter.onSuccessMessageWasShowed() }
        } else
            presenter.onSuccessMessageWasShowed()
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)
        // Each restored item adds one bullet line, using the title or, when the title is null, the
        // product id. For example, two items give the header text followed by "\n• Title
        // (orderId=A)\n• prodId (orderId=B)".
        val message = getString(R.string.Success_restoration_message) +
                items.joinToString(prefix = "\n", separator = "\n") {
                    "\u2022 ${it.title ?: it.productId} (orderId=${it.orderId})"
                }
        showMessage(message) { presenter.onSuccessMessageWasShowed() }
    }

    override fun showFailedRestorationMessage() {
        setWaitScreen(false)
        showMessage(getString(R.string.Failed_restoration_message))
    }

    override fun showEmptyRestorationMessage() {
        showMessage(getString(R.string.Restoration_empty_purchases_message))
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // count is passed twice: once to pick the plural form and once as the format argument. A
        // count of 1 selects the singular string and 3 the plural.
        showMessage(resources.getQuantityString(R.plurals.Consume_all_products_message, count, count))
    }

    /**
     * Every dialog first hides the wait screen, so callers that skip setWaitScreen(false) still
     * clear it. The listener runs only when OK is pressed.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener() }
            .create()
            .show()
    }

    companion object {

        private const val withBackKey = "withBackKey"

        /**
         * The back-button flag is stored in the fragment's arguments rather than a field, so it
         * survives re-creation of the fragment and is read again in onViewCreated.
         */
        fun newInstance(withBack: Boolean = false): UpgradeHptFragment {
            return UpgradeHptFragment().apply {
                arguments = Bundle().apply { putBoolean(withBackKey, withBack) }
            }
        }
    }
}
