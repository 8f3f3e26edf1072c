/*
 * Fragment for the mock test menu. On each resume it checks whether any mock statistics exist.
 * With none, it hides the plots and shows an explanation text chosen by app type and island.
 * Otherwise it shows the by-topic bar plot or the overall plot, as a stored preference says, and
 * fits the plots container to the screen after layout. The two tab buttons switch plots and save
 * the choice, the auto-move switch mirrors a preference both ways, and the start button builds a
 * Mock test and opens MockTestActivity, after a warning dialog when topics are locked.
 */
package com.midenia.refactoring.presentation.main.mock

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.deepriver.videolite.R
import com.midenia.caribbean.Island
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.justifyContent
import com.midenia.theorytest.databinding.MockMenuFragmentBinding
import com.midenia.theorytest.mock.Mock
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.MockTestActivity
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.utils.Utils

class MockFragment
    : HeaderFragment<MockContract.Presenter, MockMenuFragmentBinding>(), MockContract.View {

    companion object {
        fun newInstance() = MockFragment()
    }

    // Mirrors appPreferences.barPlotDisplayed. It is reread in onResume and written back by both
    // tab handlers, so the chosen tab survives leaving the screen.
    private var isBarPlotDisplayed = false
    // Guards the global-layout callback in setContentHeight so the container height is applied
    // once per request; each request resets it to false.
    private var isContentHeightSetup = false

    override fun createPresenter(navigator: Navigator): MockContract.Presenter =
        MockPresenter(navigator)

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MockMenuFragmentBinding = MockMenuFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.header.setTitle(getString(R.string.MockTest))

        binding.btnOverall.setOnClickListener { onBtnOverallClick() }
        binding.btnByTopic.setOnClickListener { onBtnByTopicClick() }
        binding.startButton.setOnClickListener { startMockTest() }

        // The listener is attached before the initial assignment below, so if the stored value is
        // true, that assignment fires it and stores the same value again.
        binding.autoMoveSwitch.setOnCheckedChangeListener { _, isChecked ->
            appModule.appPreferences.autoMoveMock = isChecked
        }
        binding.autoMoveSwitch.isChecked = appModule.appPreferences.autoMoveMock
        // Tapping anywhere on the auto-move row toggles the switch, and the listener above then
        // saves the new value.
        binding.autoMove.setOnClickListener {
            binding.autoMoveSwitch.isChecked = !binding.autoMoveSwitch.isChecked
        }
    }

    override fun onResume() {
        super.onResume()

        // Reread on every resume, so the last chosen tab comes back. startMockTest sets it to
        // true, so returning from a test opens the by-topic plot.
        isBarPlotDisplayed = appModule.appPreferences.barPlotDisplayed

        // Runs before the branch below, so the bar plot is updated even when it stays hidden.
        binding.plotBar.updateNumberOfUnlockTopics()

        // With no mock results recorded, the plots are replaced by explanatory text. bottomBar is
        // made INVISIBLE, so it keeps its space, while the plots are GONE.
        if (Statistics.instance(lifecycleActivity).mockStatistics.size == 0) {
            binding.bottomBar.visibility = View.INVISIBLE
            binding.plotBar.visibility = View.GONE
            binding.plot.visibility = View.GONE
            binding.barPlotTitle.visibility = View.GONE
            binding.mockExplanation.visibility = View.VISIBLE
            binding.mockExplanation.setText(
                when (appModule.config.appType) {
                    AppType.Caribbean -> {
                        if (appModule.appPreferences.currentIsland == Island.aruba) {
                            getString(R.string.mock_text_promo_carib_aruba)
                        } else {
                            getString(R.string.mock_text_promo_carib)
                        }
                    }
                    else -> {
                        getString(
                            R.string.mock_text_promo,
                            resources.getInteger(R.integer.number_of_questions_in_mock),
                            getString(R.string.mock_test_time),
                            getString(R.string.driving_agency_name)
                        )
                    }
                }
            )
            binding.mockExplanation.justifyContent()
            // Lets the container wrap the explanation instead of keeping a fixed height that
            // setContentHeight may have set on an earlier resume.
            binding.plotsContainer.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            binding.mockExplanation.visibility = View.GONE
            binding.bottomBar.visibility = View.VISIBLE
            // With results present, the stored tab decides which plot is shown.
            if (isBarPlotDisplayed) {
                showByTopicsPlot()
            } else {
                showOverAllPlot()
            }
            // Each plot gets its own plotHeight as a fixed height. setContentHeight may then make
            // the surrounding container shorter than that on a small screen.
            binding.plotBar.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, binding.plotBar.plotHeight)
            binding.plot.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, binding.plot.plotHeight)
            setContentHeight()
        }

    }

    override fun onActionButtonClicked() {
        // Only Caribbean builds set to Aruba use the Aruba help bodies; the titles array is shared
        // by all builds.
        val isAruba = appModule.config.appType == AppType.Caribbean &&
                appModule.appPreferences.currentIsland == Island.aruba
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(
                if (isAruba) {
                    R.array.MockHelpLite_Aruba
                } else {
                    R.array.MockHelpLite
                }
            ),
            resources.getStringArray(
                if (isAruba) {
                    R.array.MockHelp_Aruba
                } else {
                    R.array.MockHelp
                }
            ),
            resources.getStringArray(R.array.MockHelpTitles)
        )
    }

    private fun onBtnOverallClick() {
        // Acts only when the by-topic plot is showing, so tapping the already selected tab does
        // nothing.
        if (isBarPlotDisplayed) {
            isBarPlotDisplayed = false
            appModule.appPreferences.barPlotDisplayed = isBarPlotDisplayed
            showOverAllPlot()
            setContentHeight()
        }
    }

    // Mirror of onBtnOverallClick. The choice is saved before redrawing, so the next onResume
    // restores this tab.
    private fun onBtnByTopicClick() {
        if (!isBarPlotDisplayed) {
            isBarPlotDisplayed = true
            appModule.appPreferences.barPlotDisplayed = isBarPlotDisplayed
            showByTopicsPlot()
            setContentHeight()
        }
    }

    private fun showByTopicsPlot() {
        // Shown at most once. The flag is set before the dialog appears, so the message does not
        // come back however the dialog is closed. The empty title makes showMessage leave out the
        // title.
        if (!appModule.appPreferences.isMockByTopicStatisticsInfoShowed()) {
            appModule.appPreferences.mockByTopicStatisticsInfoShowed()
            showMessage(
                "",
                getString(R.string.MockByTopicStatisticsInfoMessage),
                getString(R.string.OK)
            )
        }
        binding.plotBar.visibility = View.VISIBLE
        binding.plot.visibility = View.GONE
        binding.barPlotTitle.visibility = View.VISIBLE
        // The selected tab gets the selected text colour attribute and the other tab the plain
        // one; showOverAllPlot swaps the two.
        binding.btnOverall.setTextColor(
            Utils.getColor(
                lifecycleActivity,
                R.attr.results_mode_button_text_color
            )
        )
        binding.btnByTopic.setTextColor(
            Utils.getColor(
                lifecycleActivity,
                R.attr.results_mode_button_selected_text_color
            )
        )
    }

    private fun showOverAllPlot() {
        binding.plotBar.visibility = View.GONE
        binding.plot.visibility = View.VISIBLE
        binding.barPlotTitle.visibility = View.GONE
        binding.btnOverall.setTextColor(
            Utils.getColor(
                lifecycleActivity,
                R.attr.results_mode_button_selected_text_color
            )
        )
        binding.btnByTopic.setTextColor(
            Utils.getColor(
                lifecycleActivity,
                R.attr.results_mode_button_text_color
            )
        )
    }

    // Sizes the plots container to the space left after the fixed-height parts, capped at the plot's own height
    private fun setContentHeight() {
        // Reset before registering, so the new listener applies its height even if an earlier
        // request already ran.
        isContentHeightSetup = false
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
            // Removed on the first callback, so later layout passes, including the one caused by
            // the new layoutParams below, do not recompute.
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            // If several requests queue listeners before one layout pass, only the first listener
            // to run applies the height.
            if (!isContentHeightSetup) {
                isContentHeightSetup = true
                // Example: a root of 1000px with fixed parts summing 400px leaves 600px. An ideal
                // plot height of 500 is used as is, while 800 is cut to 600.
                var contentHeight =
                    binding.root.height - (resources.getDimensionPixelSize(R.dimen.toolbar_height) +
                            resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height) +
                            resources.getDimensionPixelSize(R.dimen.start_button_height) +
                            (resources.getDimensionPixelSize(R.dimen.mock_menu_vertical_padding) * 2) +
                            binding.autoMoveContainer.height +
                            resources.getDimensionPixelSize(R.dimen.mock_plots_top_margin))
                // The ideal height follows the tab that is currently shown.
                val idealHeight =
                    if (isBarPlotDisplayed) binding.plotBar.plotHeight else binding.plot.plotHeight
                if (idealHeight <= contentHeight) {
                    contentHeight = idealHeight
                }
                binding.plotsContainer.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight)
            }
            }
        })
    }

    private fun startMockTest() {
        // The test is created before any dialog, so the intent carries the same test whether it is
        // launched directly or from the OK button.
        val test = Mock.create(
            lifecycleActivity,
            appModule.config,
            appModule.accessService,
            appModule.appPreferences
        )
        val mockTestIntent = Intent(lifecycleActivity, MockTestActivity::class.java)
        mockTestIntent.putExtra("test", test)
        // Set before launch, so that on return onResume shows the by-topic plot.
        appModule.appPreferences.barPlotDisplayed = true
        // With locked topics, the test starts only from the dialog's OK button; closing the dialog
        // any other way starts nothing. The is_dutch_mock boolean resource picks the message.
        if (appModule.accessService.hasLockedTopics()) {
            AlertDialog.Builder(lifecycleActivity)
                .setMessage(
                    fromHtml(
                        getString(
                            if (resources.getBoolean(R.bool.is_dutch_mock)) R.string.Dutch_mock_start_message_if_hazard_locked
                            else R.string.mock_test_questions_warn
                        )
                    )
                )
                .setPositiveButton(R.string.OK) { _: DialogInterface, _: Int ->
                    startActivity(
                        mockTestIntent
                    )
                }
                .create()
                .show()
        } else {
            startActivity(mockTestIntent)
        }
    }

    // Plain one-button dialog whose button only closes it; an empty title leaves the dialog
    // without a title.
    private fun showMessage(title: String, message: String, button: String) {
        val dialog = AlertDialog.Builder(lifecycleActivity)
        dialog.setMessage(message).setPositiveButton(button) { _, _ -> }
        if (title.isNotEmpty()) {
            dialog.setTitle(title)
        }
        dialog.create().show()
    }
}
