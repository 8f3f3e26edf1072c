/*
 * Shows a finished test's results list and forwards every user action on it to a presenter. The
 * presenter is built from the TestData put in the arguments by newInstance. The view wires a
 * RecyclerView and four filter buttons to that presenter, then draws whatever list and mode the
 * presenter pushes back through showItems. The host activity must implement
 * CaseStudyTestNavigator, since both the presenter and the exit button navigate through it. The
 * adapter is only created in onViewCreated, so showItems must not run before the view exists.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

import android.annotation.SuppressLint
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

class VideoCaseStudyResultsFragment :
    BaseFragmentImpl<VideoCaseStudyResultsContract.Presenter, VideoCaseStudyResultFragmentBinding>(),
    VideoCaseStudyResultsContract.View {

    companion object {
        /**
         * Bundle key for the parcelled TestData, written by newInstance and read back in
         * createPresenter.
         */
        private const val caseStudiesTestKey = "caseStudiesTestKey"

        /**
         * Use this to create the fragment; it is the only code shown that stores the TestData
         * argument createPresenter depends on.
         */
        fun newInstance(testData: TestData): VideoCaseStudyResultsFragment {
            val args = Bundle()
            args.putParcelable(caseStudiesTestKey, testData)
            val fragment = VideoCaseStudyResultsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Casts the activity on every access, so it throws if the fragment is detached or the activity
     * does not implement CaseStudyTestNavigator.
     */
    val navigator: CaseStudyTestNavigator
        get() = activity as CaseStudyTestNavigator
    /**
     * Assigned in onViewCreated; a showItems call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: VideoCaseStudyResultsAdapter

    /**
     * requireArguments and the non-null assertion both throw if the fragment was not created
     * through newInstance.
     */
    override fun createPresenter(bundle: Bundle?): VideoCaseStudyResultsContract.Presenter {
        return VideoCaseStudyResultsPresenter(
            this, navigator,
            requireArguments().getParcelable(caseStudiesTestKey)!!,
            getAppModule().getCaseStudiesRepo()
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCaseStudyResultFragmentBinding {
        return VideoCaseStudyResultFragmentBinding.inflate(inflater, container, false)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click value is passed straight on as an Int; the presenter treats it as a slot index
        // into testData.testResults.
        adapter = VideoCaseStudyResultsAdapter {
            presenter!!.onQuestionItemClick(it)
        }
        binding.itemsList.layoutManager = LinearLayoutManager(context)
        binding.itemsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.itemsList.adapter = adapter
        binding.btnAll.setOnClickListener { presenter!!.onBtnAll() }
        binding.btnCorrect.setOnClickListener { presenter!!.onBtnCorrect() }
        binding.btnWrong.setOnClickListener { presenter!!.onBtnWrong() }
        binding.btnFlagged.setOnClickListener { presenter!!.onBtnFlagged() }
        // Exit goes straight to the navigator without involving the presenter.
        binding.exitButton.setOnClickListener { navigator.exitResults() }
    }

    /**
     * Replaces the whole list and redraws everything; the first call also swaps the progress
     * indicator for the content.
     */
    override fun showItems(items: List<Item>, mode: Mode) {
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        binding.mainView.visibility = View.VISIBLE
        binding.progress.visibility = View.GONE
        setBtnMode(mode)
    }

    /**
     * Colours the button matching the current mode with the selected theme colour and the rest
     * with the normal one. It then enables or disables Correct, Wrong and Flagged from the
     * presenter's available modes. All is never disabled.
     */
    private fun setBtnMode(mode: Mode) {
        binding.btnAll.setTextColor(Utils.getColor(context,
            if (mode == Mode.All)
                R.attr.results_mode_button_selected_text_color
            else
                R.attr.results_mode_button_text_color
        ))
        binding.btnCorrect.setTextColor(Utils.getColor(context,
            if (mode == Mode.Correct)
                R.attr.results_mode_button_selected_text_color
            else
                R.attr.results_mode_button_text_color
        ))
        binding.btnWrong.setTextColor(Utils.getColor(context,
            if (mode == Mode.Wrong)
                R.attr.results_mode_button_selected_text_color
            else
                R.attr.results_mode_button_text_color
        ))
        binding.btnFlagged.setTextColor(Utils.getColor(context,
            if (mode == Mode.Flagged)
                R.attr.results_mode_button_selected_text_color
            else
                R.attr.results_mode_button_text_color
        ))
        // The presenter fixes these in its constructor, so the enabled state is the same on every
        // redraw.
        val availableModes = presenter!!.availableModes
        binding.btnCorrect.isEnabled = availableModes.contains(Mode.Correct)
        // An alpha of 255 means fully opaque; an unavailable mode is dimmed to the shared disabled
        // opacity as well as disabled.
        Utils.setButtonAlpha(binding.btnCorrect, if (availableModes.contains(Mode.Correct)) 255 else ResHelper.DISABLED_OPACITY)
        binding.btnWrong.isEnabled = availableModes.contains(Mode.Wrong)
        Utils.setButtonAlpha(binding.btnWrong, if (availableModes.contains(Mode.Wrong)) 255 else ResHelper.DISABLED_OPACITY)
        binding.btnFlagged.isEnabled = availableModes.contains(Mode.Flagged)
        Utils.setButtonAlpha(binding.btnFlagged, if (availableModes.contains(Mode.Flagged)) 255 else ResHelper.DISABLED_OPACITY)
    }
}
