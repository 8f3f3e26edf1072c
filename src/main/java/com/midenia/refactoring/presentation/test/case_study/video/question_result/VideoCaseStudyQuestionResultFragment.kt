/*
 * Shows the answered questions of a video case study as read-only pages in a ViewPager, with
 * header, navigation, hint and flag display. createPresenter builds the presenter from TestData.
 * Once initTest runs, it attaches the adapter and page listener and jumps to the presenter's
 * current index. Each settled page change goes through setCurrentQuestion, which pushes the pager
 * position into the presenter before refreshing views that read it back. Page fragments get their
 * data through the QuestionFragmentDataSet callbacks, all forwarded to the presenter.
 */
package com.midenia.refactoring.presentation.test.case_study.video.question_result

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.databinding.VideoCaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils

class VideoCaseStudyQuestionResultFragment: BaseFragmentImpl<VideoCaseStudyQuestionResultContract.Presenter, VideoCaseStudyTestFragmentBinding>(),
    VideoCaseStudyQuestionResultContract.View, QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * Stays null until initTest runs, so onBtnNextClick sees a count of 0 and does not move.
     */
    private var pageAdapter: QuestionPageAdapter? = null

    companion object {

        /**
         * The same key is read from savedInstanceState and from the arguments in createPresenter.
         */
        private const val caseStudiesTestKey = "caseStudiesTestKey"

        fun newInstance(testData: TestData): VideoCaseStudyQuestionResultFragment {
            val args = Bundle()
            args.putParcelable(caseStudiesTestKey, testData)
            val fragment = VideoCaseStudyQuestionResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The cast throws if the host activity is not a CaseStudyTestNavigator; only the Exit button
     * uses it.
     */
    val navigator: CaseStudyTestNavigator
        get() = this.lifecycleActivity as CaseStudyTestNavigator

    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // A drag marks the scroll as in progress. Settling or idle clears it and syncs only when
        // the pager item differs from the presenter index. For example, with the presenter at 2
        // and a swipe to 3, whichever state first sees item 3 syncs it, and the later state sees 3
        // == 3 and skips.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                presenter.setQuestionScrolling(true)
            }

            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.getCurrentQuestionIndex()) setCurrentQuestion()
            }
        }

        // Selection is handled through scroll state above rather than here.
        override fun onPageSelected(position: Int) {}
    }

    override fun createPresenter(savedInstanceState: Bundle?): VideoCaseStudyQuestionResultContract.Presenter {
        // Saved state wins over the arguments; the !! throws if neither holds TestData.
        var data = savedInstanceState?.getParcelable<TestData>(caseStudiesTestKey)
        if (data == null) {
            data = requireArguments().getParcelable<TestData>(caseStudiesTestKey)!!
        }
        return VideoCaseStudyQuestionResultPresenter(this, requireContext().appModule().videoCaseStudiesRepo, data)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VideoCaseStudyTestFragmentBinding {
        return VideoCaseStudyTestFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The answer button is relabelled to show the hint instead of answering. The flag button is
     * disabled, so it only displays the flag state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scenarioContainer.visibility = View.GONE
        binding.answerButton.text = getString(R.string.Explain)
        binding.prevButton.setOnClickListener { onBtnPrevClick() }
        binding.nextButton.setOnClickListener { onBtnNextClick() }
        binding.answerButton.setOnClickListener { onAnswerClick() }
        binding.finishButton.text = getString(R.string.Exit)
        binding.finishButton.setOnClickListener { navigator.exitQuestionResults() }
        binding.helpButton.setOnClickListener { onHelpClick() }
        binding.flaggedButton.isEnabled = false
    }

     /**
      * The adapter must be set before currentItem so the pager has pages to move to.
      * setCurrentQuestion then copies that index into the presenter. The loading view is hidden
      * only after all of this.
      */
     override fun initTest() {
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)
        binding.pager.adapter = pageAdapter
        binding.pager.addOnPageChangeListener(onPageChangeListener)
        binding.pager.currentItem = presenter.getCurrentQuestionIndex()
        setCurrentQuestion()

        binding.loading.visibility = View.GONE
        binding.mainView.visibility = View.VISIBLE
    }

    /**
     * The position goes into the presenter first, because the header, buttons and flag label all
     * read the presenter's current question.
     */
    private fun setCurrentQuestion() {
        val pos = binding.pager.currentItem
        presenter.setCurrentQuestion(pos)
        pageAdapter?.notifyDataSetChanged()
        setHeader()
        updateNavigationButtonsState()
        setFlaggedView()

        // createPageFragment only builds QuestionTestPageFragment, so the nullable cast holds for
        // registered pages. A page that is not registered yields null and is skipped.
        val fragment = pageAdapter?.getRegisteredFragment(presenter.getPositionOfScrollingQuestion()) as QuestionTestPageFragment?
        fragment?.clearResult()
    }

    /**
     * Moves back only when not on the first page and no move is in progress. The flag is set
     * before the move so repeated taps are ignored until the listener clears it.
     */
    private fun onBtnPrevClick() {
        if (binding.pager.currentItem > 0) {
            if (!presenter.isQuestionScrolling()) {
                presenter.setQuestionScrolling(true)
                binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
            }
        }
    }

    private fun onBtnNextClick() {
        // Both the presenter's last-question check and the adapter count must allow the step.
        if (presenter.isLastQuestion()) return
        val newIndex = binding.pager.currentItem + 1
        if (newIndex < (pageAdapter?.count ?: 0)) {
            if (!presenter.isQuestionScrolling()) {
                presenter.setQuestionScrolling(true)
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
        }
    }

    private fun onAnswerClick() {
        presenter.getCurrentQuestion()?.let {
            // An empty title makes showMessage show the hint without a title.
            showMessage(it.hint, "")
        }
    }

    private fun onHelpClick() {
        HelpDialogFragment.show(requireContext(), childFragmentManager, resources.getStringArray(R.array.VideoCaseStudyHelp_lite), resources.getStringArray(R.array.VideoCaseStudyHelp), resources.getStringArray(R.array.VideoCaseStudyHelp_Titles))
    }

    private fun setHeader() {
        presenter.getCurrentQuestion()?.let {
            // The ids are shown one-based: caseStudyId 0 and id 4 display as 1 and 5.
            binding.headerText.text = getString(R.string.Video_case_study_question_header, it.caseStudyId + 1, it.id + 1)
        }
    }

    private fun updateNavigationButtonsState() {
        // At index 0 the previous button is disabled and its icon is dimmed to 0.4; the next
        // button does the same on the last question.
        binding.prevButton.isEnabled = if (presenter.getCurrentQuestionIndex() == 0) false else true
        binding.prevButtonIcon.alpha = if (presenter.getCurrentQuestionIndex() == 0) 0.4f else 1f
        binding.nextButton.isEnabled = !presenter.isLastQuestion()
        binding.nextButtonIcon.alpha = if (presenter.isLastQuestion()) 0.4f else 1f
    }

    private fun setFlaggedView() {
        // A null result counts as not flagged.
        val questionResult = presenter.getQuestionResult(presenter.getCurrentQuestionIndex())
        if (questionResult?.isFlagged == true) {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_accent_text_color))
        } else {
            binding.flaggedButton.setText(R.string.Flag)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_text_color))
        }
    }

    private fun showMessage(message: String, title: String) {
        val builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(message)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.OK)) { dialogInterface, i -> }
        // An empty title leaves the dialog without one.
        if (title.isNotEmpty()) builder.setTitle(title)
        val alert = builder.create()
        alert.show()
    }

    /**
     * This and the following data set callbacks forward to the presenter unchanged.
     */
    override fun getQuestion(position: Int): Question? {
        return presenter.getQuestion(position)
    }

    override fun getQuestionResult(position: Int): QuestionResult? {
        return presenter.getQuestionResult(position)
    }

    override fun getPreviouslyStatistics(position: Int): Int {
        return presenter.getQuestionPreviouslyResult(position)
    }

    override fun getQuestionPosition(question: Question): Int {
        return presenter.getQuestionPosition(question)
    }

    override fun getCount(): Int {
        return presenter.getNumberOfQuestions()
    }

    /**
     * Each page gets its position under "page" and is marked as nested, since it is hosted through
     * childFragmentManager.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment {
        val fragment = QuestionTestPageFragment()
        val args = Bundle()
        args.putInt("page", position)
        args.putBoolean("isNestedFragment", true)
        fragment.arguments = args
        return fragment
    }

    /**
     * Answer clicks do nothing, because the results are read-only.
     */
    override fun clickAnswer(answerNumber: Int) {}

    override fun closeQuestionImageFragment() {}

    override fun onQuestionImageClick(imageUri: String) {}
}
