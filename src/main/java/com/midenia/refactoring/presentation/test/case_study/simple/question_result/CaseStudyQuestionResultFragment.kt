/*
 * Shows a read-only review of a case-study test's question results in a ViewPager. The presenter
 * is built from TestData in saved state or in the arguments. It loads the case studies and calls
 * back initTest, which attaches the pager adapter. The adapter pulls questions, results and counts
 * through the QuestionFragmentDataSet methods, which all delegate to the presenter. Scroll-state
 * changes write the new index into the presenter and refresh the header, arrows and flag label.
 * Answer taps do nothing, the flag button is disabled, and the answer button shows the question's
 * hint.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.question_result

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

class CaseStudyQuestionResultFragment : BaseFragmentImpl<CaseStudyQuestionResultContract.Presenter, VideoCaseStudyTestFragmentBinding>(),
    CaseStudyQuestionResultContract.View, QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * Null until initTest creates it, so every use goes through a safe call.
     */
    private var pageAdapter: QuestionPageAdapter? = null

    /**
     * Casts the host activity on each read, so it throws if the activity does not implement
     * CaseStudyTestNavigator.
     */
    val navigator: CaseStudyTestNavigator
        get() = activity as CaseStudyTestNavigator

    override fun createPresenter(savedInstanceState: Bundle?): CaseStudyQuestionResultContract.Presenter {
        // A TestData in saved state takes precedence over the one from newInstance arguments; the
        // !! throws if neither holds one.
        val loadedTestData = savedInstanceState?.getParcelable<TestData>(caseStudiesTestKey)
        val testData = loadedTestData ?: requireArguments().getParcelable(caseStudiesTestKey)!!

        return CaseStudyQuestionResultPresenter(this, requireContext().appModule().caseStudiesRepo, testData)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCaseStudyTestFragmentBinding =
        VideoCaseStudyTestFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            scenarioContainer.visibility = View.GONE
            answerButton.text = getString(R.string.Explain)
            prevButton.setOnClickListener { onBtnPrevClick() }
            nextButton.setOnClickListener { onBtnNextClick() }
            answerButton.setOnClickListener { onAnswerClick() }
            finishButton.text = getString(R.string.Exit)
            finishButton.setOnClickListener { navigator.exitQuestionResults() }
            helpButton.setOnClickListener { onHelpClick() }
            // The flag label is only displayed here, by setFlaggedView, and cannot be toggled.
            flaggedButton.isEnabled = false
        }
    }

    /**
     * The presenter calls this after each load finishes. Setting currentItem first restores the
     * stored index, because setCurrentQuestion reads the position back from the pager.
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
     * Question changes are driven by scroll state, not onPageSelected. Example: on question 2, a
     * swipe to the right goes DRAGGING, then SETTLING with currentItem 3. Both calls to
     * setQuestionScrolling record 2, then setCurrentQuestion stores 3 and clears page 2's result.
     * The later IDLE finds the indexes equal and does nothing.
     */
    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) presenter.setQuestionScrolling(true)
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.getCurrentQuestionIndex()) {
                    setCurrentQuestion()
                }
            }
        }

        override fun onPageSelected(position: Int) {}
    }

    /**
     * notifyDataSetChanged makes the adapter re-read page data. The last step clears the shown
     * result on the page that was current when scrolling began. The cast holds because
     * createPageFragment only builds QuestionTestPageFragment.
     */
    private fun setCurrentQuestion() {
        val newPosition = binding.pager.currentItem
        presenter.setCurrentQuestion(newPosition)
        pageAdapter?.notifyDataSetChanged()
        setHeader()
        updateNavigationButtonsState()
        setFlaggedView()
        pageAdapter?.getRegisteredFragment(presenter.getPositionOfScrollingQuestion())?.let {
            (it as QuestionTestPageFragment).clearResult()
        }
    }

    private fun onBtnPrevClick() {
        // The scrolling flag blocks repeated taps while an animated move is running; the page
        // listener clears it once the pager settles or goes idle.
        if (binding.pager.currentItem > 0 && !presenter.isQuestionScrolling()) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    private fun onBtnNextClick() {
        // The count check also blocks the move before the adapter exists, since the count then
        // falls back to 0.
        if (presenter.isLastQuestion()) return
        if (binding.pager.currentItem + 1 < (pageAdapter?.count ?: 0) && !presenter.isQuestionScrolling()) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        }
    }

    private fun onAnswerClick() {
        val currentQuestion = presenter.getCurrentQuestion()
        currentQuestion?.let {
            // The empty title makes showMessage skip setTitle.
            showMessage(it.hint, "")
        }
    }

    private fun onHelpClick() {
        HelpDialogFragment.show(
            requireContext(), childFragmentManager, resources.getStringArray(R.array.VideoCaseStudyHelp_lite),
            resources.getStringArray(R.array.VideoCaseStudyHelp), resources.getStringArray(R.array.VideoCaseStudyHelp_Titles)
        )
    }

    private fun setHeader() {
        val question = presenter.getCurrentQuestion()
        question?.let {
            // Both numbers are shown 1-based: caseStudyId 0 and id 4 give format arguments 1 and
            // 5.
            val text = getString(R.string.Case_study_question_header, it.caseStudyId + 1, it.id + 1)
            binding.headerText.text = text
        }
    }

    private fun updateNavigationButtonsState() {
        // Both arrows are disabled and dimmed to 0.4 alpha when the test has only one question.
        binding.prevButton.isEnabled = presenter.getCurrentQuestionIndex() != 0
        binding.prevButtonIcon.alpha = if (presenter.getCurrentQuestionIndex() != 0) 1f else 0.4f
        binding.nextButton.isEnabled = !presenter.isLastQuestion()
        binding.nextButtonIcon.alpha = if (presenter.isLastQuestion()) 0.4f else 1f
    }

    private fun setFlaggedView() {
        // A missing result, such as an index beyond testResults, is shown as not flagged.
        val questionResult = presenter.getQuestionResult(presenter.getCurrentQuestionIndex())
        if (questionResult?.isFlagged == true) {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_accent_text_color))
        } else {
            binding.flaggedButton.setText(R.string.Flag)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_text_color))
        }
    }

    private fun showMessage(message: String, title: String?) {
        // The OK button only dismisses the dialog, and the title is set only when it is neither
        // null nor empty.
        AlertDialog.Builder(activity).apply {
            setMessage(message).setCancelable(true).setPositiveButton(getString(R.string.OK)) { _, _ ->
            }
            title?.let { if (it.isNotEmpty()) setTitle(title) }
        }.create().show()
    }

    override fun clickAnswer(answerNumber: Int) {}

    override fun getQuestion(position: Int): Question? = presenter.getQuestion(position)

    override fun getQuestionResult(position: Int): QuestionResult? = presenter.getQuestionResult(position)

    override fun getPreviouslyStatistics(position: Int): Int = presenter.getQuestionPreviouslyResult(position)

    override fun getQuestionPosition(question: Question): Int = presenter.getQuestionPosition(question)

    override fun getCount(): Int = presenter.getNumberOfQuestions()

    /**
     * Each page receives its pager position under "page" and is marked as nested.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment =
        QuestionTestPageFragment().apply {
            val args = Bundle().apply {
                putInt("page", position)
                putBoolean("isNestedFragment", true)
            }
            arguments = args
        }

    override fun onQuestionImageClick(imageUri: String) {}

    override fun closeQuestionImageFragment() {}

    companion object {
        /**
         * The same key serves both the newInstance arguments and the saved-state lookup.
         */
        private const val caseStudiesTestKey = "caseStudiesTestKey"

        fun newInstance(testData: TestData): CaseStudyQuestionResultFragment {
            val args = Bundle().apply {
                putParcelable(caseStudiesTestKey, testData)
            }
            val fragment = CaseStudyQuestionResultFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
