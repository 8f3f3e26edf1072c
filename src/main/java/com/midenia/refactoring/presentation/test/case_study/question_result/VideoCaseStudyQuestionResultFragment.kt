/*
 * Shows the results of case study questions one per page in a ViewPager, without letting the user
 * answer them. The presenter is built from a parcelled TestData and holds the question data and
 * the current index. The fragment acts as the adapter's data set and passes each page request to
 * the presenter by position. Page moves from the buttons or from swiping set the presenter's
 * scrolling flag. When the pager settles, setCurrentQuestion copies the pager position into the
 * presenter and redraws the header, navigation buttons and flag label.
 */
package com.midenia.refactoring.presentation.test.case_study.question_result

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.deepriver.videolite.R
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.casestudies.CaseStudy
import com.midenia.theorytest.databinding.VideoCaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils

class VideoCaseStudyQuestionResultFragment :  BaseFragmentImpl<VideoCaseStudyQuestionResultContract.Presenter, VideoCaseStudyTestFragmentBinding>(), VideoCaseStudyQuestionResultContract.View, QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * Stays null until initTest runs; before then, setCurrentQuestion returns early and next
     * clicks count zero pages.
     */
    private var pageAdapter: QuestionPageAdapter? = null

    companion object {

        private const val caseStudiesTestKey = "caseStudiesTestKey"

        /**
         * Stores the TestData under caseStudiesTestKey, which is the key createPresenter reads
         * back.
         */
        fun newInstance(caseStudiesTestData: TestData): VideoCaseStudyQuestionResultFragment {
            val args = Bundle()
            args.putParcelable(caseStudiesTestKey, caseStudiesTestData)
            val fragment = VideoCaseStudyQuestionResultFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Looks in saved state first and falls back to the arguments; the !! throws if neither holds
     * the TestData.
     */
    override fun createPresenter(savedInstanceState: Bundle?): VideoCaseStudyQuestionResultContract.Presenter {
        val caseStudiesTestData: TestData =
            savedInstanceState?.getParcelable(caseStudiesTestKey) ?: requireArguments().getParcelable(
                caseStudiesTestKey
            )!!
        return VideoCaseStudyQuestionResultPresenter(this, requireContext().appModule().caseStudiesRepo, caseStudiesTestData)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCaseStudyTestFragmentBinding {
        return VideoCaseStudyTestFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Reuses the test layout: the scenario is hidden, the answer and finish buttons are
     * relabelled, and the flag button only shows state.
     */
    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.scenarioContainer.visibility = android.view.View.GONE
        binding.answerButton.text = getString(R.string.Explain)
        binding.prevButton.setOnClickListener { onBtnPrevClick() }
        binding.nextButton.setOnClickListener { onBtnNextClick() }
        binding.answerButton.setOnClickListener { onAnswerClick() }
        binding.finishButton.text = getString(R.string.Exit)
        binding.finishButton.setOnClickListener {
            navigator.exitQuestionResults()
        }
        binding.helpButton.setOnClickListener { onHelpClick() }
        binding.flaggedButton.isEnabled = false
    }

    /**
     * The adapter must be attached before currentItem is set. setCurrentQuestion then reads that
     * item back, so the presenter, header and buttons all match the starting question before the
     * main view appears.
     */
    override fun initTest(){
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)
        binding.pager.adapter = pageAdapter
        binding.pager.addOnPageChangeListener(onPageChangeListener)
        binding.pager.currentItem = presenter.getCurrentQuestionIndex()
        setCurrentQuestion()
        binding.loading.visibility = android.view.View.GONE
        binding.mainView.visibility = android.view.View.VISIBLE
    }

    /**
     * The pager is the source of truth here, and the presenter is updated to match it. After
     * refreshing, this clears the result on the page registered at the scrolling position, or
     * returns if there is no adapter or no such page.
     */
    private fun setCurrentQuestion() {
        val currentQuestionIndex: Int = binding.pager.currentItem
        presenter.setCurrentQuestion(currentQuestionIndex)
        pageAdapter?.notifyDataSetChanged()
        setHeader()
        updateNavigationButtonsState()
        setFlaggedView()
        val pageFragment: QuestionTestPageFragment = (pageAdapter?.getRegisteredFragment(presenter.getPositionOfScrollingQuestion())
                ?: return) as QuestionTestPageFragment
        pageFragment.clearResult()
    }

    /**
     * Moves only when not on the first page and no move is in progress. The flag is cleared later
     * in onPageScrollStateChanged.
     */
    private fun onBtnPrevClick() {
        if (binding.pager.currentItem > 0 && !presenter.isQuestionScrolling()) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    /**
     * A null adapter counts as zero pages, so no move happens. With 5 pages and item 4, 5 < 5 is
     * false.
     */
    private fun onBtnNextClick() {
        if (presenter.isLastQuestion()) return
        if (binding.pager.currentItem + 1 < pageAdapter?.count ?: 0 && !presenter.isQuestionScrolling()) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        }
    }

    private fun onAnswerClick() {
        val currentQuestion: CaseStudyQuestion = presenter.getCurrentQuestion() ?: return
        // The empty title makes showMessage skip setTitle.
        showMessage(currentQuestion.hint, "")
    }

    private fun onHelpClick() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.VideoCaseStudyHelp_lite),
            resources.getStringArray(R.array.VideoCaseStudyHelp),
            resources.getStringArray(R.array.VideoCaseStudyHelp_Titles)
        )
    }

    /**
     * Ids are shown 1-based: caseStudyId 0 and id 2 format as 1 and 3.
     */
    private fun setHeader() {
        val currentQuestion: CaseStudyQuestion = presenter.getCurrentQuestion() ?: return
        val header: String = getString(
            R.string.Video_case_study_question_header,
            currentQuestion.caseStudyId + 1,
            currentQuestion.id + 1
        )
        binding.headerText.text = header
    }

    override fun getCaseStudy(position: Int): CaseStudy {
        TODO("Not yet implemented")
    }

    /**
     * These QuestionFragmentDataSet callbacks serve the page fragments, and each one passes the
     * same position to the presenter.
     */
    override fun getQuestion(position: Int): Question {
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
     * Every page is a QuestionTestPageFragment, which the cast in setCurrentQuestion depends on.
     * "isNestedFragment" marks it as hosted inside this fragment.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment {
        val fragment: QuestionTestPageFragment = QuestionTestPageFragment()
        val args = Bundle()
        args.putInt("page", position)
        args.putBoolean("isNestedFragment", true)
        fragment.arguments = args
        return fragment
    }

    override fun onQuestionImageClick(imageUri: String) {
    }

    override fun clickAnswer(answerNumber: Int) {
    }

    override fun closeQuestionImageFragment() {
    }

    /**
     * Reads the presenter index, which setCurrentQuestion has just updated. Disabled buttons have
     * their icons dimmed to 0.4 alpha.
     */
    private fun updateNavigationButtonsState() {
        val currentQuestionIndex: Int = presenter.getCurrentQuestionIndex()
        binding.prevButton.isEnabled = currentQuestionIndex != 0
        binding.prevButtonIcon.alpha = if (currentQuestionIndex != 0) 1f else 0.4f
        binding.nextButton.isEnabled = !presenter.isLastQuestion()
        binding.nextButtonIcon.alpha = if (presenter.isLastQuestion()) 0.4f else 1f
    }

    /**
     * onPageSelected does nothing, so all syncing happens on scroll-state changes.
     */
    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Covers swipes too, so button clicks are ignored while the user is dragging.
                presenter.setQuestionScrolling(true)
            }
            // The flag clears and the question syncs once the pager starts settling, not only when
            // it is idle. The index check skips a redundant refresh, for example when a drag is
            // released back on the same page.
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.getCurrentQuestionIndex()) {
                    setCurrentQuestion()
                }
            }
        }
    }

    private fun setFlaggedView() {
        // A missing result is shown as unflagged.
        val currentQuestionResult: QuestionResult? = presenter.getQuestionResult(presenter.getCurrentQuestionIndex())
        if (currentQuestionResult != null && currentQuestionResult.isFlagged) {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_accent_text_color))
        } else {
            binding.flaggedButton.setText(R.string.Flag)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_text_color))
        }
    }

    /**
     * The OK button only dismisses, and the title is added only when it is non-empty.
     */
    private fun showMessage(message: String, title: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.OK)) { dialog, id -> }
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }

        builder.create().show()
    }

    /**
     * The cast fails if the host activity does not implement CaseStudyTestNavigator.
     */
    val navigator: CaseStudyTestNavigator
        get() = activity as CaseStudyTestNavigator
}
