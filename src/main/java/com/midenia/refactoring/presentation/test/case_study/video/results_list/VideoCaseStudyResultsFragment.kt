/*
 * Shows the results of a video case study test as a list, with buttons that filter it by all,
 * correct, wrong or flagged answers. The fragment creates its presenter from the TestData in its
 * arguments, the hosting activity as navigator and a repository from appModule. The view must
 * exist first: onViewCreated builds the adapter and sends button clicks and item clicks to the
 * presenter. The presenter then calls showItems with each new list and the current mode, which
 * fills the adapter, replaces the progress indicator with the content and restyles the filter
 * buttons.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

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

class VideoCaseStudyResultsFragment : BaseFragmentImpl<VideoCaseStudyResultsContract.Presenter, VideoCaseStudyResultFragmentBinding>(), VideoCaseStudyResultsContract.View {

    companion object {
        private const val caseStudiesTestKey = "caseStudiesTestKey"

        /**
         * The TestData is stored as a parcelable under caseStudiesTestKey, and createPresenter
         * reads it back with !!, so a fragment created without this factory throws when its
         * presenter is built.
         */
        fun newInstance(testData: TestData): VideoCaseStudyResultsFragment {
            val bundle = Bundle()
            bundle.putParcelable(caseStudiesTestKey, testData)
            val fragment = VideoCaseStudyResultsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * This is assigned in onViewCreated, so a showItems call from the presenter before that point
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VideoCaseStudyResultsAdapter

    /**
     * The cast runs on every access, so the host activity must implement CaseStudyTestNavigator or
     * a ClassCastException is thrown.
     */
    val navigator: CaseStudyTestNavigator get() = lifecycleActivity as CaseStudyTestNavigator

    override fun createPresenter(savedInstanceState: Bundle?): VideoCaseStudyResultsContract.Presenter =
        VideoCaseStudyResultsPresenter(this, navigator, requireArguments().getParcelable(caseStudiesTestKey)!!, appModule.videoCaseStudiesRepo)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCaseStudyResultFragmentBinding =
        VideoCaseStudyResultFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter's click callback passes an Int, which the presenter uses as the question's
        // position in the test results.
        adapter = VideoCaseStudyResultsAdapter { presenter.onQuestionItemClick(it) }
        binding.itemsList.layoutManager = LinearLayoutManager(context)
        binding.itemsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.itemsList.adapter = adapter

        binding.btnAll.setOnClickListener { presenter.onBtnAll() }
        binding.btnCorrect.setOnClickListener { presenter.onBtnCorrect() }
        binding.btnWrong.setOnClickListener { presenter.onBtnWrong() }
        binding.btnFlagged.setOnClickListener { presenter.onBtnFlagged() }

        // Exit goes straight to the navigator, without the presenter.
        binding.exitButton.setOnClickListener { navigator.exitResults() }
    }

    /**
     * The whole list is replaced and fully redrawn by notifyDataSetChanged. The first call also
     * hides the progress indicator and shows the content.
     */
    override fun showItems(items: List<Item>, mode: Mode) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        binding.mainView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        setBtnMode(mode)
    }

    /**
     * The button for the current mode gets the selected text color and the others get the normal
     * one. Correct, Wrong and Flagged are disabled and dimmed to DISABLED_OPACITY when they are
     * not in availableModes, and 255 keeps the others fully opaque. For example, a test with no
     * flagged answers disables btnFlagged. btnAll is not changed here.
     */
    private fun setBtnMode(mode: Mode) {
        binding.btnAll.setTextColor(Utils.getColor(context, if (mode == Mode.All) R.attr.results_mode_button_selected_text_color else R.attr.results_mode_button_text_color))
        binding.btnCorrect.setTextColor(Utils.getColor(context, if (mode == Mode.Correct) R.attr.results_mode_button_selected_text_color else R.attr.results_mode_button_text_color))
        binding.btnWrong.setTextColor(Utils.getColor(context, if (mode == Mode.Wrong) R.attr.results_mode_button_selected_text_color else R.attr.results_mode_button_text_color))
        binding.btnFlagged.setTextColor(Utils.getColor(context, if (mode == Mode.Flagged) R.attr.results_mode_button_selected_text_color else R.attr.results_mode_button_text_color))

        val availableModes = presenter.availableModes

        binding.btnCorrect.isEnabled = availableModes.contains(Mode.Correct)
        Utils.setButtonAlpha(binding.btnCorrect, if (availableModes.contains(Mode.Correct)) 255 else ResHelper.DISABLED_OPACITY)
        binding.btnWrong.isEnabled = availableModes.contains(Mode.Wrong)
        Utils.setButtonAlpha(binding.btnWrong, if (availableModes.contains(Mode.Wrong)) 255 else ResHelper.DISABLED_OPACITY)
        binding.btnFlagged.isEnabled = availableModes.contains(Mode.Flagged)
        Utils.setButtonAlpha(binding.btnFlagged, if (availableModes.contains(Mode.Flagged)) 255 else ResHelper.DISABLED_OPACITY)
    }
}
