/*
 * Shows an upgrade screen as a pager of Platinum, Gold and Silver cards, adding a free-content
 * card when sharing or referral is available, and passes buy, restore, share and invite actions to
 * a PurchasePresenter. onViewCreated must run first. It creates the card objects, the share dialog
 * and its callback manager, and reads the subscription flag that price matching uses. The
 * presenter then calls the View methods to fill in prices, mark owned tiers, toggle the wait
 * overlay and show result dialogs. Prices and owned flags are written into the same card objects
 * the adapter holds, then the whole adapter is refreshed.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.deepriver.videolite.R
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.ReferralInvitePressed
import com.midenia.refactoring.data.analytics.ShareOnFacebookPressed
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.InAppPurchase
import com.midenia.refactoring.data.config.Purchase
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.purchase.InApp
import com.midenia.refactoring.data.purchase.ProductInfo
import com.midenia.refactoring.data.purchase.PurchasedItem
import com.midenia.refactoring.data.purchase.Subs
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.share.ShareUtils
import com.midenia.refactoring.utils.iso8601PeriodToString
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.theorytest.databinding.FragmentUpgradeBinding
import com.midenia.theorytest.utils.Utils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class PurchaseFragment : HeaderFragment<PurchaseContract.Presenter, FragmentUpgradeBinding>(),
    PurchaseContract.View, Listener {

    /**
     * Builds the presenter from the app module's services, passing this fragment as its view so
     * presenter results come back through the override methods below.
     */
    override fun createPresenter(navigator: Navigator): PurchaseContract.Presenter {
        val accessService = getAppModule().accessService
        val products = getAppModule().inAppProducts(requireContext())
        val referralService = getAppModule().referralService
        val config = getAppModule().config
        return PurchasePresenter(this, navigator, accessService, products, referralService, config)
    }

    /**
     * Created with this fragment as its Listener, so card buttons come back as onBuyClick,
     * onRestoreClick, onShareClick and onInviteClick.
     */
    private val adapter: UpgradeAdapter = UpgradeAdapter(this)

    /**
     * Set from remote config in onViewCreated; skuOf reads it to decide whether prices are matched
     * against subscription ids or one-time purchase ids.
     */
    private var subInsteadPurchase: Boolean = false

    companion object {
        private const val withBackKey = "withBackKey"
        /**
         * The back-button flag travels in the arguments bundle, which lets it survive fragment
         * recreation; onViewCreated reads it through requireArguments.
         */
        fun newInstance(withBack: Boolean = false): PurchaseFragment {
            val fragment = PurchaseFragment()
            val bundle = Bundle()
            bundle.putBoolean(withBackKey, withBack)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUpgradeBinding =
        FragmentUpgradeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Upgrade))
        binding.header.hideActionButton()

        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }
        // Must be read before any showPurchasePrices call, because skuOf depends on it.
        subInsteadPurchase = getAppModule().remoteConfig.subscriptionInsteadPurchase()
        val appType: AppType = getAppModule().config.appType
        val isHpt = appType == AppType.Hpt
        //region Sharing
        callbackManager = CallbackManager.Factory.create()
        shareDialog = ShareDialog(this)
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            // Only success unlocks content: the video-lite app type unlocks videos, every other
            // type unlocks a topic. Cancel and error are ignored.
            override fun onSuccess(result: Sharer.Result) {
                if (isHpt) {
                    unlockVideosBySharing()
                } else
                    unlockTopicBySharing()
            }

            override fun onCancel() {}
            override fun onError(e: FacebookException) {}
        })
        //endregion

        platinumItem = createPlatinumItem(appType)
        goldItem = createGoldItem(appType)
        silverItem = createSilverItem(appType)

        val numberOfTopics = getAppModule().config.numberOfTopicsToUnlockBySharing
        // The free-content card is offered when topics can be unlocked by sharing, videos can be
        // unlocked by sharing, or referral invites are available.
        val shareAvailable =
            getAppModule().accessService.isShareOptionForTopicsAvailable() || getAppModule().config.canUnlockVideosBySharing
        val bringFriendAvailable = getAppModule().accessService.isReferralOptionAvailable()
        val freeContent = FreeContentItem(
            resources.getQuantityString(R.plurals.sharing_unlock_N_topic, numberOfTopics, numberOfTopics),
            ShareUtils.inviteFriendsButtonDescription(requireContext(), getAppModule().config.appType),
            shareAvailable,
            bringFriendAvailable
        )
        // With neither sharing nor referral available the pager shows three cards; otherwise the
        // free-content card is added as a fourth.
        val items = listOf<ScrollableItem>(
            platinumItem,
            goldItem,
            silverItem,
        ).takeIf { !shareAvailable && !bringFriendAvailable } ?: listOf(
            platinumItem,
            goldItem,
            silverItem,
            freeContent
        )

        // One indicator dot per possible page. A dot is shown only if its index has a card, so
        // with three cards ic1 to ic3 are visible and ic4 is hidden.
        val views = arrayOf(binding.ic1, binding.ic2, binding.ic3, binding.ic4)
        views.forEachIndexed { index, view ->
            view.isVisible = index <= items.size - 1
        }

        adapter.items = items
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Gives the selected page's dot the filled icon and every other dot the outline icon,
            // each taken from the theme attribute passed to Utils.getResId.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                for (i in views.indices) {
                    val view = views[i]
                    view.setImageResource(
                        Utils.getResId(
                            context,
                            if (i == position) R.attr.ic_help_page_fill_dot else R.attr.ic_help_page_outline_dot
                        )
                    )
                }
            }
        })
    }
    private lateinit var platinumItem: PlatinumItem
    private lateinit var goldItem: GoldItem
    private lateinit var silverItem: SilverItem

    /**
     * Car and Moto builds get their own feature text; every other app type shares the lgv/pcv
     * text. The price starts empty until showPurchasePrices fills it.
     */
    private fun createPlatinumItem(appType: AppType): PlatinumItem {
        val description = getString(R.string.Platinum_description_new)
        val features = when (appType) {
            AppType.Car, AppType.Moto -> getString(R.string.Platinum_features_car_moto)
            else -> getString(R.string.Platinum_features_lgv_pcv)
        }
        return PlatinumItem(
            price = "",
            description = description,
            features = features,
            purchased = false
        )
    }


    private fun createGoldItem(appType: AppType): GoldItem {
        val description = getString(R.string.Platinum_description_new)
        val features = when (appType) {
            AppType.Car, AppType.Moto -> getString(R.string.Gold_features_car_moto)
            else -> getString(R.string.Gold_features_lgv_pcv)
        }
        return GoldItem(
            price = "",
            description = description,
            features = features,
            purchased = false
        )
    }

    private fun createSilverItem(appType: AppType): SilverItem {
        val description = getString(R.string.Platinum_description_new)
        val features = when (appType) {
            AppType.Car, AppType.Moto -> getString(R.string.Silver_features_car_moto)
            else -> getString(R.string.Silver_features_lgv_pcv)
        }
        return SilverItem(
            price = "",
            description = description,
            features = features,
            purchased = false
        )
    }

    override fun openPlatinumInStore(packageName: String) {
        requireContext().launchPlayStore(packageName)
    }

    /**
     * Ownership cascades down the tiers: platinum marks all three cards as bought and gold marks
     * gold and silver. For example, owning only gold marks the gold and silver cards but not
     * platinum.
     */
    override fun setPurchasedItems(purchasedItems: AccessService.PurchasedItems) {
        if (purchasedItems.platinum || purchasedItems.gold || purchasedItems.silver) {
            silverItem.purchased = true
        }
        if (purchasedItems.platinum || purchasedItems.gold) {
            goldItem.purchased = true
        }
        if (purchasedItems.platinum) {
            platinumItem.purchased = true
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Matches each returned product to a card by id. A product whose id matches none of the three
     * is ignored, and a card with no match keeps its previous price.
     */
    override fun showPurchasePrices(items: List<ProductInfo>) {
        val theoryType = getAppModule().config.theoryType as? Trial
        val topicsType = getAppModule().config.topicsType as? InAppPurchase

        val silverProductId = skuOf(topicsType?.purchase)
        val goldProductId = skuOf(theoryType?.gold)
        val platinumProductId = skuOf(theoryType?.platinum)

        for (productInfo in items) {
            when (productInfo.productId) {
                silverProductId -> silverItem.price = priceTextOf(productInfo)
                goldProductId -> goldItem.price = priceTextOf(productInfo)
                platinumProductId -> platinumItem.price = priceTextOf(productInfo)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A null purchase config maps to an empty id instead of null. With the subscription flag on,
     * subSku is preferred and sku is the fallback when subSku is null.
     */
    private fun skuOf(purchase: Purchase?): String? = when {
        purchase == null -> ""
        subInsteadPurchase -> purchase.subSku ?: purchase.sku
        else -> purchase.sku
    }

    /**
     * One-time products show the bare price. Subscriptions append the period, so price 4.99 with
     * period P1M becomes "4.99/" followed by whatever iso8601PeriodToString returns for P1M.
     */
    private fun priceTextOf(productInfo: ProductInfo): String = when (val type = productInfo.type) {
        InApp -> productInfo.price
        is Subs -> "${productInfo.price}/${type.period.iso8601PeriodToString()}"
    }

    override fun setWaitScreen(set: Boolean) {
        binding.screenWait.isVisible = set
    }

    override fun startBuyIntent(intent: PendingIntent) {
        try {
            // Launches the billing flow with request code 1001; if the intent can no longer be
            // sent, the generic purchase error dialog is shown.
            startIntentSenderForResult(intent.intentSender, 1001, Intent(), 0, 0, 0, null)
        } catch (e: IntentSender.SendIntentException) {
            showPurchaseError()
        }
    }

    override fun showPurchaseError() {
        setWaitScreen(false)
        val message = getString(R.string.Failed_purchase_message)
        showMessage(message)
    }

    override fun showSuccessfulPurchaseMessage(item: PurchasedItem) {
        val theoryType = getAppModule().config.theoryType as? Trial
        val topicsType = getAppModule().config.topicsType as? InAppPurchase
        // Only plain sku values are compared, and the first match wins. An unmatched product shows
        // no dialog, and the presenter is told at once so its flow continues either way.
        val message = when (item.productId) {
            topicsType?.purchase?.sku -> getString(R.string.Successful_purchase_message)
            theoryType?.platinum?.sku -> getString(R.string.Successful_buy_platinum_pack_message)
            theoryType?.gold?.sku -> getString(R.string.Successful_buy_gold_pack_message)
            else -> null
        }
        message?.let { showMessage(it) { presenter.onSuccessMessageWasShowed() } } ?: presenter.onSuccessMessageWasShowed()
    }

    override fun showSuccessRestorationMessage(items: List<PurchasedItem>) {
        setWaitScreen(false)

        // Lists one bullet per restored item, each starting on a new line, using the title or,
        // when that is null, the product id. For two items the text is the header, then "• A
        // (orderId=1)" and "• B (orderId=2)".
        val message = getString(R.string.Success_restoration_message) +
                items.joinToString(prefix = "\n", separator = "\n") { "• ${it.title ?: it.productId} (orderId=${it.orderId})" }
        showMessage(message) {
            presenter.onSuccessMessageWasShowed()
        }
    }

    override fun showFailedRestorationMessage() {
        setWaitScreen(false)
        val message = getString(R.string.Failed_restoration_message)
        showMessage(message)
    }

    override fun showEmptyRestorationMessage() {
        val message = getString(R.string.Restoration_empty_purchases_message)
        showMessage(message)
    }

    override fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }

    override fun showProductsWasConsumedMessage(count: Int) {
        // Count is passed both to choose the plural form and as the format argument.
        val message = resources.getQuantityString(R.plurals.Consume_all_products_message, count, count)
        showMessage(message)
    }

    /**
     * Every dialog hides the wait overlay first. The listener runs only when OK is pressed, so
     * presenter follow-ups wait for the user.
     */
    private fun showMessage(message: String, listener: () -> Unit = {}) {
        setWaitScreen(false)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.OK) { dialog, which ->
                listener()
            }.create().show()
    }

    override fun onBuyClick(item: ScrollableItem) {
        // Platinum has its own presenter path; Gold and Silver pass the purchase config from the
        // theory and topics settings. The free-content card has its own share and invite buttons,
        // so a buy click on it does nothing.
        when(item) {
            is PlatinumItem -> presenter.onPlatinumClick(requireActivity())
            is GoldItem -> presenter.onBuyItemClick(requireActivity(), (getAppModule().config.theoryType as Trial).gold)
            is SilverItem -> presenter.onBuyItemClick(requireActivity(), (getAppModule().config.topicsType as InAppPurchase).purchase)
            is FreeContentItem -> { /*do nothing*/
            }
        }
    }

    override fun onRestoreClick() {
        presenter.onRestoreClick()
    }
    override fun shareUrl(url: Uri) {
        // Puts the given link into the invite text and opens the system share chooser.
        ShareCompat.IntentBuilder.from(
            requireActivity()
        )
            .setType("text/plain")
            .setChooserTitle(R.string.ShareDialogTitle)
            .setText(getString(R.string.Invite_Text, url.toString()))
            .startChooser()
    }

    //region Sharing
    override fun onShareClick() {
        // The press is logged before the availability check, so it is counted even when the share
        // dialog cannot be shown.
        getAppModule().analytics.logEvent(ShareOnFacebookPressed)
        if (!ShareDialog.canShow(ShareLinkContent::class.java))
            return

        shareDialog.show(createShareLink())
    }

    private lateinit var callbackManager: CallbackManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share dialog's result reaches its callback only through the callback manager
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The video-lite app type always shares its fixed store page; every other type goes through
     * the theory-test choice of link.
     */
    private fun createShareLink(): ShareLinkContent = when (getAppModule().config.appType) {
        AppType.Hpt -> createLinkForHpt()
        else -> createLinkForTheoryTest()
    }

    private fun createLinkForTheoryTest(): ShareLinkContent {
        // Two app types have fixed share pages; any other type links to the store page for this
        // app's package name.
        val link = when (getAppModule().config.appType) {
            AppType.Car -> "http://share-one.example/app-home-theory/"
            AppType.Cbr -> "https://share-two.example/top-app-nl/"
            else -> {
                val name = context?.applicationContext?.packageName
                "https://play.google.com/store/apps/details?id=$name"
            }
        }
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(link))
            .build()
        return content
    }

    private fun createLinkForHpt(): ShareLinkContent {
        // Fixed package name, so this link does not follow the running app's package.
        val packageName = "com.deepriver.videolite"
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            .build()
        return content
    }

    private lateinit var shareDialog: ShareDialog

    override fun onInviteClick() {
        getAppModule().analytics.logEvent(ReferralInvitePressed)
        // The presenter handles the invite link; shareUrl is the View method that can open a
        // chooser with a link.
        presenter.onShareDynamicLinkClick()
    }

    /**
     * The unlock is recorded before the presenter is told, so it is already stored when the
     * presenter reacts.
     */
    internal fun unlockTopicBySharing() {
        getAppModule().accessManager.extraTopicWasUnlockedBySharing()
        presenter.onShareLink()
    }

    /**
     * Same order as the topic unlock: the access manager first, then the presenter.
     */
    internal fun unlockVideosBySharing() {
        getAppModule().accessManager.extraVideosWereUnlockedBySharing()
        presenter.onShareLink()
    }
    //endregion
}
