/*
 * Renders the settings screen and wires each button either to a local handler or to the presenter.
 * onViewCreated first hides the reset controls that do not apply to the configured app type, then
 * attaches listeners and fills in the analytics switch and the version text. Destructive actions
 * on statistics and flags open a confirmation AlertDialog and act only from its positive button,
 * and most of them then show a Snackbar on the root view. Practice, mock and flag resets call
 * Statistics directly, while the hpt reset goes through the presenter's hptStatistics. Navigation
 * to the privacy policy and to country selection is also handled by the presenter.
 */
package com.midenia.refactoring.presentation.main.settings

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.deepriver.videolite.R
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.openFacebookPage
import com.midenia.refactoring.utils.showAllDeveloperApps
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.theorytest.coachmode.Level
import com.midenia.theorytest.databinding.SettingsMenuFragmentBinding
import com.midenia.theorytest.statistics.Statistics
import com.google.android.material.snackbar.Snackbar

class SettingsFragment :
    HeaderFragment<SettingsContract.Presenter, SettingsMenuFragmentBinding>(),
    SettingsContract.View {

    companion object {
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    /**
     * Builds the presenter with the navigator passed in and the hptStatistics instance held by
     * appModule.
     */
    override fun createPresenter(navigator: Navigator): SettingsContract.Presenter {
        return SettingsPresenter(
            navigator = navigator,
            hptStatistics = appModule.hptStatistics
        )
    }

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): SettingsMenuFragmentBinding {
        return SettingsMenuFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.Settings))
        binding.header.hideActionButton()

        val config = appModule.config

        // The Hpt type keeps only the hpt reset button, and every other type hides that button
        // instead.
        if (config.appType == AppType.Hpt) {
            binding.resetPracticeStatisticsButton.visibility = View.GONE
            binding.resetMockStatisticsButton.visibility = View.GONE
            binding.unflagAllButton.visibility = View.GONE
        } else {
            binding.resetHptStatisticsButton.visibility = View.GONE
        }

        // HighwayCode is not Hpt, so the earlier else branch has already hidden the hpt reset.
        // This block hides the remaining three, which leaves none of the four reset or unflag
        // buttons visible.
        if (config.appType == AppType.HighwayCode) {
            binding.resetPracticeStatisticsButton.visibility = View.GONE
            binding.resetMockStatisticsButton.visibility = View.GONE
            binding.unflagAllButton.visibility = View.GONE
            binding.resetHptStatisticsButton.visibility = View.GONE
        }

        binding.resetPracticeStatisticsButton.setOnClickListener {
            onPracticeStatReset()
        }

        binding.resetMockStatisticsButton.setOnClickListener {
            onMockStatReset()
        }

        binding.resetHptStatisticsButton.setOnClickListener {
            onResetVideoTestProgress()
        }

        binding.unflagAllButton.setOnClickListener {
            onUnstarAll()
        }

        binding.rateThisAppButton.setOnClickListener {
            onRateAppClick()
        }

        binding.viewOtherAppsButton.setOnClickListener {
            requireContext().showAllDeveloperApps()
        }

        binding.twitterButton.setOnClickListener {
            followOnTwitter()
        }

        binding.facebookButton.setOnClickListener {
            joinFacebook()
        }

        // The button does not toggle the switch. It only re-applies the switch's current state to
        // analytics.
        binding.gaButton.setOnClickListener {
            onGaSettingClick()
        }

        binding.privacyPolicyButton.setOnClickListener {
            presenter.onPrivacyPolicyClick()
        }

        // The initial state is set before the listener is attached, so loading it does not call
        // analytics.enabled.
        binding.gaSwitch.isChecked = appModule.analytics.isEnabled()
        binding.gaSwitch.setOnCheckedChangeListener { _, _ ->
            onGaSettingClick()
        }

        // The button's visibility comes from a boolean resource. Its click listener is attached
        // either way, but a GONE button cannot receive clicks.
        binding.sendLogsButton.visibility =
            if (resources.getBoolean(R.bool.includeLogs)) View.VISIBLE else View.GONE
        binding.sendLogsButton.setOnClickListener { Logger(context).sendLogs() }

        binding.versionText.text = getAppVersionName()

        // The button is shown only when both the config flag and the remote config value are true.
        // Otherwise its visibility stays as the layout defines it.
        if (config.hasSubscriptionAbTest && appModule.remoteConfig
                .subscriptionInsteadPurchase()
        ) {
            binding.manageSubscriptions.visibility = View.VISIBLE
            binding.manageSubscriptions.setOnClickListener {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions")
                )
                startActivity(browserIntent)
            }
        }

        // As with subscriptions, the island selector is made visible only here and is otherwise
        // left as the layout defines it.
        if (config.selectCategory) {
            binding.selectIsland.visibility = View.VISIBLE
            binding.selectIsland.setOnClickListener {
                presenter.onSelectCountryClick()
            }
        }
    }

    /**
     * The values passed into the Version_N format string are fixed in this method and are not read
     * from the package.
     */
    private fun getAppVersionName(): String {
        return getString(
            R.string.Version_N,
            "4.83",
            292
        )
    }

    /**
     * Builds a cancelable confirmation dialog. Cancel and the back key dismiss it without changing
     * anything, and only Reset clears practice statistics.
     */
    private fun onPracticeStatReset() {
        val builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(getString(R.string.ResetStatisticsTxt))
            .setTitle(getString(R.string.ResetPracticeStatistics))
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.Reset)
            ) { _, _ ->
                Statistics.instance(lifecycleActivity).resetPracticeStatistics()
                // A practice reset also sets the saved coach level back to Level.FIRST.
                appModule.appPreferences.saveCoachLevel(Level.FIRST)
                Snackbar.make(binding.root, R.string.PracticeStatisticsWasReset, Snackbar.LENGTH_LONG)
                    .show()
            }
            .setNegativeButton(
                getString(R.string.Cancel)
            ) { _, _ -> }

        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Follows the same confirm-then-reset pattern as the practice reset, but clears mock-test
     * statistics and leaves the coach level untouched.
     */
    private fun onMockStatReset() {
        val builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(getString(R.string.ResetStatisticsTxt))
            .setTitle(getString(R.string.ResetMockTestStatistics))
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.Reset)
            ) { _, _ ->
                Statistics.instance(lifecycleActivity).resetMockStatistics()
                Snackbar.make(binding.root, R.string.MockTestStatisticsWasReset, Snackbar.LENGTH_LONG)
                    .show()
            }
            .setNegativeButton(
                getString(R.string.Cancel)
            ) { _, _ -> }

        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Unflags every question after confirmation. Unlike the reset dialogs, it shows no Snackbar
     * afterwards.
     */
    private fun onUnstarAll() {
        val builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(getString(R.string.UnstarAllConfirm))
            .setTitle(getString(R.string.UnstarAll))
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.Unflag)
            ) { _, _ ->
                Statistics.instance(context).unflagAllQuestions()
            }
            .setNegativeButton(
                getString(R.string.Cancel)
            ) { _, _ -> }

        val alert: AlertDialog = builder.create()
        alert.show()
    }

    private fun followOnTwitter() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.UriTwitter))))
    }

    private fun joinFacebook() {
        requireContext().openFacebookPage()
    }

    /**
     * Reads isChecked at call time, so the switch listener passes the new state and the button
     * passes whatever state the switch already shows.
     */
    private fun onGaSettingClick() {
        appModule.analytics.enabled(binding.gaSwitch.isChecked)
    }

    /**
     * Unlike the other resets, this one clears data through the presenter rather than through
     * Statistics. Its Cancel label comes from the platform's string resources.
     */
    private fun onResetVideoTestProgress() {
        val builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(getString(R.string.ResetStatisticsTxt))
            .setTitle(getString(R.string.ResetProgress))
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.Reset)
            ) { _, _ ->
                presenter.onResetHptStatistics()

                // The Snackbar is shown right after the presenter call returns.
                Snackbar.make(binding.root, R.string.CurrentProgressWasReset, Snackbar.LENGTH_LONG).show()
            }
            .setNegativeButton(
                android.R.string.cancel
            ) { _, _ -> }

        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * Starts the review flow only while the fragment still has a context. If it is detached, the
     * click does nothing.
     */
    private fun onRateAppClick() {
        context?.let { ctx ->
            ctx.startReviewFlow(requireActivity())
        }
    }
}
