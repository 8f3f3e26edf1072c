/*
 * Shows an upgrade screen where the user can buy a full version, buy a subscription when the
 * config defines one, or restore earlier purchases, and reports each outcome in a dialog. An
 * InAppProducts instance is created and started in onCreate and destroyed in onDestroy. Purchase
 * outcomes arrive on its purchaseResults stream, subscribed in onStart, while prices come from
 * productsDetails, requested in onResume, and appear as balloon text. Each buy or restore click
 * swaps the main screen for the wait screen, and the result and error handlers swap it back. All
 * Rx subscriptions share one CompositeDisposable that is cleared only in onDestroy.
 */
package com.midenia.refactoring.presentation.main.inapppurchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import arrow.core.None
import arrow.core.Some
import arrow.core.getOrElse
import com.deepriver.videolite.R
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.config.Subscription
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.ProductsDetails
import com.midenia.refactoring.data.purchase.PurchaseResult
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.plusAssign
import com.midenia.refactoring.utils.sendMail
import com.midenia.theorytest.databinding.FragmentInAppPurchaseBinding
import io.reactivex.disposables.CompositeDisposable

class InAppPurchaseFragment: HeaderFragment<InAppPurchaseContract.Presenter, FragmentInAppPurchaseBinding>(), InAppPurchaseContract.View {

    /**
     * Assigned in onCreate, so any lifecycle callback or click handler that runs later can use it;
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var inAppProducts: InAppProducts
    private val disposable = CompositeDisposable()

    companion object {
        const val withBackKey = "withBackKey"

        // The flag stored here is read with requireArguments in onViewCreated, which throws if the
        // fragment was built without an arguments bundle.
        fun newInstance(withBack: Boolean = false): InAppPurchaseFragment {
            val fragment = InAppPurchaseFragment()
            val bundle = Bundle()
            bundle.putBoolean(withBackKey, withBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createPresenter(navigator: Navigator): InAppPurchaseContract.Presenter {
        return InAppPurchasePresenter(navigator)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInAppPurchaseBinding {
        return FragmentInAppPurchaseBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inAppProducts = appModule.inAppProducts(requireContext())
        inAppProducts.start()
    }

    override fun onStart() {
        super.onStart()
        // Buy calls have empty success callbacks, so purchase success is reported only through
        // this stream. An error notification only hides the wait screen, and any other
        // notification is treated as carrying a value.
        disposable += inAppProducts.purchaseResults()
            .subscribe { notification ->
                if (notification.isOnError) {
                    handleError()
                } else {
                    handlePurchaseResult(notification.value!!)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Upgrade))
        binding.header.hideActionButton()
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }
        // A hard cast that throws ClassCastException unless the configured topicsType is
        // InAppPurchase.
        val topicsType = appModule.config.topicsType as InAppPurchase
        binding.freeContentBtn.setOnClickListener { presenter.onUnlockExtraTopicsClick() }
        // For AppType.Caribbean the free content block and the full version button are hidden,
        // leaving subscription, restore, support and login.
        if (appModule.config.appType == AppType.Caribbean) {
            binding.freeContentContainer.visibility = View.GONE
            binding.unlockFullVersionButton.visibility = View.GONE
        }
        if (!appModule.accessService.isUnlockFreeContentOptionAvailable()) {
            binding.freeContentContainer.visibility = View.GONE
        }
        binding.unlockFullVersionButton.setDescription(if (topicsType.subscription.isDefined()) {
            getString(R.string.Unlock_full_version_description_if_subscription_present)
        } else {
            getString(R.string.Unlock_full_version_description)
        })
        binding.unlockFullVersionButton.setOnClickListener { onUnlockFullVersionClick() }
        // Some gives the button its text and description with the subscription's day count; None
        // hides the button.
        when (val subscription = topicsType.subscription) {
            is Some<Subscription> -> {
                binding.subscriptionButton.setButtonText(getString(R.string.Subscribe_N_days, subscription.t.days))
                binding.subscriptionButton.setDescription(
                    getString(R.string.Subscription_description_format, subscription.t.days))
                binding.subscriptionButton.setOnClickListener { onSubscribeClick() }
            }
            is None -> binding.subscriptionButton.visibility = View.GONE
        }
        binding.restoreButton.setOnClickListener { onRestoreClick() }
        if (appModule.config.appType == AppType.Caribbean) {
            binding.contactSupportButton.visibility = View.VISIBLE
            binding.contactSupportButton.setOnClickListener {
                sendMail(context, "support@company.example")
            }
        }
        binding.loginButton.visibility = if (appModule.config.hasUserLogin) View.VISIBLE else View.GONE
        binding.loginButton.setOnClickListener { presenter.onLoginButtonClick() }
    }

    private fun onUnlockFullVersionClick() {
        setWaitScreen(true)
        // Only failures are handled here; a successful purchase is reported later through
        // purchaseResults.
        disposable += inAppProducts.buyFullVersion(requireActivity())
            .subscribe({ }, { handlePurchaseError(it) })
    }

    private fun onSubscribeClick() {
        setWaitScreen(true)
        disposable += inAppProducts.buySubscription(requireActivity())
            .subscribe({ }, { handlePurchaseError(it) })
    }

    private fun onRestoreClick() {
        setWaitScreen(true)
        // Unlike the buy calls, restore delivers its PurchaseResult directly to
        // handleRestoreResult.
        disposable += inAppProducts.restore()
            .subscribe({ handleRestoreResult(it) }, { handleRestoreError() })
    }

    private fun showProductDetails(productsDetails: ProductsDetails) {
        // A safe variant of the cast in onViewCreated: any other topicsType yields null, so no
        // balloon is set.
        val purchase: InAppPurchase? = when (val type = appModule.config.topicsType) {
            is InAppPurchase -> type
            else -> null
        }
        // Each item's productId is compared with the full purchase sku and with the subscription
        // name. For example, an item whose id equals the sku sets the full version balloon, and an
        // id matching neither leaves both buttons unchanged.
        productsDetails.items.forEach {
            if (it.productId == purchase?.purchase?.sku) {
                binding.unlockFullVersionButton.setBalloonText(it.price)
            }
            if (purchase?.subscription?.exists { subscription -> it.productId == subscription.name } == true) {
                binding.subscriptionButton.setBalloonText(it.price)
            }
        }
    }

    /**
     * Hides the wait screen without showing any message.
     */
    private fun handleError() {
        setWaitScreen(false)
    }

    private fun handlePurchaseError(throwable: Throwable) {
        setWaitScreen(false)
        // An already owned product counts as a successful restoration, so the presenter is told
        // just as after a real purchase.
        when (throwable) {
            is InAppProducts.AlreadyOwnedException -> showMessage(getString(R.string.Success_restoration_message)) {
                presenter.onSuccessMessageWasShowed()
            }
            else -> showMessage(getString(R.string.Failed_purchase_message)) {}
        }
    }

    private fun handleRestoreError() {
        setWaitScreen(false)
        showMessage(getString(R.string.Failed_restoration_message)) {}
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so prices are requested again each time the screen returns to the
        // foreground.
        disposable += inAppProducts.productsDetails()
            .subscribe({ showProductDetails(it) }, { handleError() })
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppProducts.destroy()
        disposable.clear()
    }

    private fun handlePurchaseResult(purchaseResult: PurchaseResult) {
        setWaitScreen(false)
        // Full version is checked first, so when both flags are set only the full version message
        // appears. When neither is set, the wait screen is hidden and no dialog is shown.
        if (purchaseResult.isFullVersionPurchased) {
            showMessage(getString(R.string.Successful_purchase_message)) { presenter.onSuccessMessageWasShowed() }
        } else if (purchaseResult.isSubscriptionPurchased) {
            // When subscriptionDays is empty, the message shows 0 days.
            showMessage(getString(R.string.Successful_subscription_message, purchaseResult.subscriptionDays.getOrElse { 0 })) { presenter.onSuccessMessageWasShowed() }
        }
    }

    private fun handleRestoreResult(purchaseResult: PurchaseResult) {
        setWaitScreen(false)
        // Either kind of purchase counts as a successful restore; otherwise the user is told
        // nothing was found.
        if (purchaseResult.isFullVersionPurchased || purchaseResult.isSubscriptionPurchased) {
            showMessage(getString(R.string.Success_restoration_message)) { presenter.onSuccessMessageWasShowed() }
        } else {
            showMessage(getString(R.string.Restoration_empty_purchases_message)) {}
        }
    }

    private fun setWaitScreen(set: Boolean) {
        // The two screens are always set to opposite visibility.
        binding.screenMain.visibility = if (set) View.GONE else View.VISIBLE
        binding.screenWait.visibility = if (set) View.VISIBLE else View.GONE
    }

    private fun showMessage(message: String, listener: () -> Unit = {}) {
        // Hides the wait screen itself, so callers that already did so lose nothing.
        setWaitScreen(false)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { _, _ -> listener.invoke() }
            .create().show()
    }

}
