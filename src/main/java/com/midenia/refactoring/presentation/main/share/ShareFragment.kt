/*
 * Lets the user unlock extra content by sharing a link on Facebook or by inviting friends. The
 * Facebook share uses a ShareDialog whose result reaches callbackManager through onActivityResult.
 * On success it records an unlock with the access manager and then tells the presenter. The invite
 * button hands off to the presenter, which answers through shareUrl, setProgressBar or showError.
 * Button visibility depends on the app config and the access service.
 */
package com.midenia.refactoring.presentation.main.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ShareCompat

import com.deepriver.videolite.R
import com.midenia.refactoring.data.analytics.ReferralInvitePressed
import com.midenia.refactoring.data.analytics.ShareOnFacebookPressed
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.insurance.InsuranceNavigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.ShareToUnlockFragmentBinding
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

class ShareFragment :
    HeaderFragment<ShareContract.Presenter, ShareToUnlockFragmentBinding>(),
    ShareContract.View {

    /**
     * Created in onViewCreated; while it is still null, onActivityResult skips the Facebook
     * forwarding.
     */
    private var callbackManager: CallbackManager? = null

    companion object {
        /**
         * Argument key for showing the header's back button; requireArguments throws if no
         * arguments were set, so create the fragment through newInstance.
         */
        const val withBackKey = "withBackKey"

        fun newInstance(withBack: Boolean = false): ShareFragment {
            return ShareFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(withBackKey, withBack)
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ShareToUnlockFragmentBinding {
        return ShareToUnlockFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The hosting activity is cast to InsuranceNavigator, so an activity that does not implement
     * it causes a ClassCastException when the presenter is created.
     */
    override fun createPresenter(navigator: Navigator): ShareContract.Presenter {
        return SharePresenter(
            this,
            navigator,
            Injection.provideUserInteractor(context),
            lifecycleActivity as InsuranceNavigator,
            appModule.referralService,
            appModule.config
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the Facebook application id from resources before onViewCreated builds the
        // ShareDialog.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theoryType = appModule.config.theoryType
        // Trial theory types get the title that mentions videos; all others get the topics-only
        // title.
        binding.header.setTitle(getString(if (theoryType is Trial) R.string.Unlock_extra_topics_and_videos else R.string.Unlock_extra_topics))
        binding.header.hideActionButton()
        if (requireArguments().getBoolean(withBackKey)) {
            binding.header.showBackButton()
        }
        callbackManager = CallbackManager.Factory.create()
        val shareDialog = ShareDialog(this)
        // Computed once and captured by the callback below, so the unlock path is fixed for this
        // view's lifetime.
        val isHpt = appModule.config.appType == AppType.Hpt
        if (isHpt) {
            binding.shareButton.setDescription(getString(R.string.SharingTextForHptLite))
        } else {
            // The count picks the plural form and also fills its placeholder; in English, 1
            // selects the singular text and 3 the plural.
            val numberOfTopicsToUnlockBySharing = appModule.config.numberOfTopicsToUnlockBySharing
            binding.shareButton.setDescription(
                resources.getQuantityString(
                    R.plurals.sharing_unlock_N_topic,
                    numberOfTopicsToUnlockBySharing,
                    numberOfTopicsToUnlockBySharing
                )
            )
        }
        // The button is only ever made visible here, never hidden, so its starting state comes
        // from the layout.
        if (appModule.accessService.isShareOptionForTopicsAvailable() || appModule.config.canUnlockVideosBySharing) {
            binding.shareButton.visibility = android.view.View.VISIBLE
        }
        // A successful share unlocks videos in the Hpt app and extra topics elsewhere
        shareDialog.registerCallback(callbackManager, object : FacebookCallback<Sharer.Result> {
            override fun onSuccess(result: Sharer.Result) {
                if (isHpt) {
                    unlockVideosBySharing()
                } else {
                    unlockTopicBySharing()
                }
            }

            // Cancel and error do nothing: no unlock and no message.
            override fun onCancel() {}
            override fun onError(error: FacebookException) {}
        })
        binding.shareButton.setOnClickListener {
            appModule.analytics.logEvent(ShareOnFacebookPressed)
            // If the dialog cannot show link content, the click only logs the analytics event.
            if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                shareDialog.show(createShareLink())
            }
        }
        binding.inviteFriendsButton.setDescription(
            ShareUtils.inviteFriendsButtonDescription(
                requireContext(),
                appModule.config.appType
            )
        )
        // Logs the event, then hands the click to the presenter.
        binding.inviteFriendsButton.setOnClickListener {
            appModule.analytics.logEvent(ReferralInvitePressed)
            presenter.onShareDynamicLinkClick()
        }
        // Like the share button, this is only ever shown here; the insurance button appears only
        // when the presenter calls showInsuranceQuoteButton.
        if (appModule.accessService.isReferralOptionAvailable()) {
            binding.inviteFriendsButton.visibility = android.view.View.VISIBLE
        }
        binding.insuranceQuoteButton.setOnClickListener {
            presenter.onInsuranceButtonClick()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun showInsuranceQuoteButton() {
        binding.insuranceQuoteButton.visibility = android.view.View.VISIBLE
    }

    override fun setProgressBar(visible: Boolean) {
        binding.progressViewContainer.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun showError(error: String) {
        // Uses the Facebook SDK's application context rather than the fragment's, so the toast
        // does not depend on the fragment being attached.
        Toast.makeText(FacebookSdk.getApplicationContext(), error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Opens the system chooser with plain text built from the Invite_Text string and the Uri; no
     * result comes back to this fragment.
     */
    override fun shareUrl(url: Uri) {
        ShareCompat.IntentBuilder.from(requireActivity())
            .setType("text/plain")
            .setChooserTitle(R.string.ShareDialogTitle)
            .setText(getString(R.string.Invite_Text, url.toString()))
            .startChooser()
    }

    /**
     * Forwards every activity result to the callback manager so that the ShareDialog callback
     * registered in onViewCreated can fire.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private fun createShareLink(): ShareLinkContent {
        return if (appModule.config.appType == AppType.Hpt) {
            createLinkForHpt()
        } else {
            createLinkForTheoryTest()
        }
    }

    private fun createLinkForTheoryTest(): ShareLinkContent {
        // Car and Cbr use fixed promotional URLs; any other type links to the store page for this
        // app's package name, and with no context the id part becomes the text null.
        val urlContent = when (appModule.config.appType) {
            AppType.Car -> "http://promo-one.example/app-home-theory/"
            AppType.Cbr -> "https://promo-two.example/top-app-nl/"
            else -> "https://play.google.com/store/apps/details?id=" + context?.applicationContext?.packageName
        }
        return ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(urlContent))
            .build()
    }

    private fun createLinkForHpt(): ShareLinkContent {
        return ShareLinkContent.Builder()
            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.deepriver.videolite"))
            .build()
    }

    /**
     * Records the topic unlock with the access manager first, then notifies the presenter; called
     * from the share success callback when the app is not Hpt.
     */
    fun unlockTopicBySharing() {
        appModule.accessManager.extraTopicWasUnlockedBySharing()
        presenter.onShareLink()
    }

    /**
     * Same order as unlockTopicBySharing, but for videos; used when the app type is Hpt.
     */
    fun unlockVideosBySharing() {
        appModule.accessManager.extraVideosWereUnlockedBySharing()
        presenter.onShareLink()
    }
}
