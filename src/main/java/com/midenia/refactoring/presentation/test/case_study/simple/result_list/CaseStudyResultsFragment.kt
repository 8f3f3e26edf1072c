/*
 * Hosts the case study results screen and connects it to its presenter. The presenter is built
 * with the host activity as navigator and with the TestData that newInstance stored in the
 * arguments. onViewCreated creates the list adapter and wires each filter button to the presenter.
 * The presenter sends results back through showItems, which swaps the list, shows the content
 * instead of the progress indicator and restyles the filter buttons for the given mode. Question
 * taps go to the presenter, while the exit button calls the navigator directly.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.databinding.VideoCaseStudyResultFragmentBinding
import com.midenia.theorytest.ui.utils.ResHelper
import com.midenia.theorytest.utils.Utils

class CaseStudyResultsFragment :
    BaseFragmentImpl<CaseStudyResultsContract.Presenter, VideoCaseStudyResultFragmentBinding>(),
    CaseStudyResultsContract.View {

    /**
     * Set only in onViewCreated, so a showItems call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: CaseStudyResultsAdapter

    override fun createPresenter(savedInstanceState: Bundle?): CaseStudyResultsContract.Presenter {
        // The host activity must implement CaseStudyTestNavigator and the arguments must hold
        // TestData under the key, otherwise the cast or the !! throws. newInstance is what stores
        // that TestData.
        return CaseStudyResultsPresenter(
            this,
            lifecycleActivity as CaseStudyTestNavigator,
            requireArguments().getParcelable<TestData>(CASE_STUDIES_TEST_KEY)!!,
            appModule.caseStudiesRepo
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VideoCaseStudyResultFragmentBinding {
        return VideoCaseStudyResultFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CaseStudyResultsAdapter { index -> presenter.onQuestionItemClick(index) }
        with(binding) {
            itemsList.layoutManager = LinearLayoutManager(context)
            itemsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            itemsList.adapter = adapter
            btnAll.setOnClickListener { presenter.onBtnAll() }
            btnCorrect.setOnClickListener { presenter.onBtnCorrect() }
            btnWrong.setOnClickListener { presenter.onBtnWrong() }
            btnFlagged.setOnClickListener { presenter.onBtnFlagged() }
            exitButton.setOnClickListener { navigator.exitResults() }
        }
    }

    override fun showItems(items: List<Item>, mode: Mode) {
        adapter.items = items
        // The whole list is replaced at once, so every visible row is rebound.
        adapter.notifyDataSetChanged()
        binding.mainView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        setBtnMode(mode)
    }

    /**
     * Gives the selected mode's button the selected text color and the other three the normal
     * color. It then enables only the filters the presenter reports as available, and btnAll is
     * never disabled here.
     */
    private fun setBtnMode(mode: Mode) {
        binding.btnAll.setTextColor(
            Utils.getColor(
                context,
                if (mode == Mode.All) R.attr.results_mode_button_selected_text_color
                else R.attr.results_mode_button_text_color
            )
        )
        binding.btnCorrect.setTextColor(
            Utils.getColor(
                context,
                if (mode == Mode.Correct) R.attr.results_mode_button_selected_text_color
                else R.attr.results_mode_button_text_color
            )
        )
        binding.btnWrong.setTextColor(
            Utils.getColor(
                context,
                if (mode == Mode.Wrong) R.attr.results_mode_button_selected_text_color
                else R.attr.results_mode_button_text_color
            )
        )
        binding.btnFlagged.setTextColor(
            Utils.getColor(
                context,
                if (mode == Mode.Flagged) R.attr.results_mode_button_selected_text_color
                else R.attr.results_mode_button_text_color
            )
        )

        // Each of the Correct, Wrong and Flagged buttons is disabled and drawn at
        // ResHelper.DISABLED_OPACITY when its mode is unavailable, and at full alpha 255
        // otherwise. For example, if availableModes holds only All and Correct, the Wrong and
        // Flagged buttons are disabled and dimmed.
        val avModes = presenter.availableModes
        binding.btnCorrect.isEnabled = avModes.contains(Mode.Correct)
        Utils.setButtonAlpha(
            binding.btnCorrect,
            if (avModes.contains(Mode.Correct)) 255 else ResHelper.DISABLED_OPACITY
        )

        binding.btnWrong.isEnabled = avModes.contains(Mode.Wrong)
        Utils.setButtonAlpha(
            binding.btnWrong,
            if (avModes.contains(Mode.Wrong)) 255 else ResHelper.DISABLED_OPACITY
        )

        binding.btnFlagged.isEnabled = avModes.contains(Mode.Flagged)
        Utils.setButtonAlpha(
            binding.btnFlagged,
            if (avModes.contains(Mode.Flagged)) 255 else ResHelper.DISABLED_OPACITY
        )
    }

    /**
     * Casts the activity again on every access and throws ClassCastException if it does not
     * implement CaseStudyTestNavigator.
     */
    val navigator: CaseStudyTestNavigator
        get() = lifecycleActivity as CaseStudyTestNavigator

    companion object {
        private const val CASE_STUDIES_TEST_KEY = "caseStudiesTestKey"

        /**
         * Stores the TestData under the same key that createPresenter reads it back with.
         */
        fun newInstance(testData: TestData): CaseStudyResultsFragment {
            val arguments = Bundle().apply {
                putParcelable(CASE_STUDIES_TEST_KEY, testData)
            }
            return CaseStudyResultsFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
