/*
 * Runs a case study test: a ViewPager of question pages, a scenario panel showing the text of the
 * case study the current question belongs to, and optional text-to-speech. Question data, results
 * and the test's progress live in the presenter. The pages read them through the
 * QuestionFragmentDataSet methods here, which pass each position straight to the presenter. Every
 * page change ends in setCurrentQuestion, which first writes the pager index into the presenter
 * and then redraws the header, buttons, flag, scenario and voice from it. The TestData is saved in
 * onSaveInstanceState and read back in createPresenter, so progress survives the fragment being
 * recreated.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.viewpager.widget.ViewPager
import com.deepriver.videolite.R
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.voice.VoiceUtil
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.TestController
import com.midenia.theorytest.databinding.CaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.FixedSpeedScroller
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils
import java.util.Locale

/**
 * Acts both as the presenter's view and as the data source the QuestionPageAdapter and its page
 * fragments read from.
 */
class CaseStudyTestFragment : BaseFragmentImpl<CaseStudyTestContract.Presenter, CaseStudyTestFragmentBinding>(), CaseStudyTestContract.View,
    QuestionPageFragment.QuestionFragmentDataSet {

    companion object {
        private const val caseStudiesDataKey = "caseStudiesDataKey"

        /**
         * The ids travel as a TestData parcelable under caseStudiesDataKey; createPresenter reads
         * it from the arguments when there is no saved state.
         */
        fun newInstance(ids: IntArray): CaseStudyTestFragment {
            val bundle = Bundle()
            bundle.putParcelable(caseStudiesDataKey, TestData(ids))
            val fragment = CaseStudyTestFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var textToSpeech: TextToSpeech
    private var pageAdapter: QuestionPageAdapter? = null

    /**
     * Set by speakQuestion and cleared only by the stop button; while it is true, every page
     * change reads the new question aloud.
     */
    private var isVoiceOverOn = false
    /**
     * Id of the most recent utterance, compared in onDone so that an older, flushed utterance
     * finishing does not switch off the playing indicator of a newer one.
     */
    private lateinit var currentSpeechId: String

    private lateinit var behaviour: CaseStudyBehaviour

    /**
     * No case study has id -1, so the first question shown always loads its scenario.
     */
    private var currentCaseStudyId = -1

    /**
     * Reads behaviour, which is only assigned in onViewCreated, so this listener must not be
     * registered before the view exists.
     */
    private val scenarioLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        behaviour.onGlobalLayout()
    }

    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {

        // Example, swiping from page 2 to 3: DRAGGING marks scrolling, SETTLING clears it, and
        // because the pager already reports 3 while the presenter still holds 2,
        // setCurrentQuestion syncs them. Clearing the flag is also what lets the prev and next
        // buttons work again.
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                presenter.setQuestionScrolling(true)
            }
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.getCurrentQuestionIndex()) {
                    setCurrentQuestion()
                }
            }
        }
    }

    /**
     * The host activity must implement CaseStudyTestNavigator, otherwise this cast throws.
     */
    val navigator: CaseStudyTestNavigator
        get() = lifecycleActivity as CaseStudyTestNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lang = LocalizationUtil.currentLanguage(requireContext())

        // The language is set once the engine calls back from initialisation; "nl" gets Dutch and
        // any other language gets UK English, whatever the init status.
        textToSpeech = TextToSpeech(requireContext()) {
            textToSpeech.language = if (lang == "nl") Locale("nl") else Locale.UK
        }
        // onStart marks playing for any utterance, onDone clears it only for the latest id, and
        // onError clears it unconditionally.
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                currentTestFragment?.setVoicePlaying(true)
            }

            override fun onDone(utteranceId: String) {
                if (currentSpeechId == utteranceId) {
                    currentTestFragment?.setVoicePlaying(false)
                }
            }

            override fun onError(utteranceId: String) {
                currentTestFragment?.setVoicePlaying(false)
            }
        })
    }

    override fun createPresenter(savedInstanceState: Bundle?): CaseStudyTestContract.Presenter {
        // Saved state takes priority so a recreated fragment resumes with the presenter's saved
        // TestData; without either source the !! throws.
        val testData: TestData = savedInstanceState?.getParcelable<TestData>(caseStudiesDataKey)
            ?: requireArguments().getParcelable<TestData>(caseStudiesDataKey)!!
        return CaseStudyTestPresenter(
            this,
            requireContext().appModule().caseStudiesRepo,
            requireContext().appModule().caseStudiesStatistics,
            testData,
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        CaseStudyTestFragmentBinding.inflate(inflater, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(caseStudiesDataKey, presenter.getTestData())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.prevButton.setOnClickListener { onBtnPrevClick() }
        binding.nextButton.setOnClickListener { onBtnNextClick() }
        binding.answerButton.setOnClickListener { onAnswerClick() }
        binding.finishButton.setOnClickListener { finishTest() }

        binding.helpButton.setOnClickListener { onHelpClick() }

        // The scenario panel's views are handed to CaseStudyBehaviour here; the show and hide
        // callbacks are left empty.
        behaviour = CaseStudyBehaviour(
            requireContext(),
            binding.scenarioContainer,
            binding.scenarioText,
            binding.scenarioTab,
            binding.arrowUp,
            binding.arrowDown,
            object : BehaviourListener {
                override fun onShow() {
                }

                override fun onHide() {
                }
            },
        )
        // Toggles the flag in the presenter, then redraws the button from the updated result.
        binding.flaggedButton.setOnClickListener {
            presenter.changeFlagged()
            setFlaggedView()
        }
    }

    /**
     * The engine is shut down here, so nothing may speak after onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    /**
     * The adapter is attached before currentItem is set so the presenter's index lands on an
     * existing page; setCurrentQuestion is then called directly to draw the first question before
     * the loading view is hidden.
     */
    override fun initTest() {
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)
        binding.pager.adapter = pageAdapter
        binding.pager.addOnPageChangeListener(onPageChangeListener)
        binding.pager.currentItem = presenter.getCurrentQuestionIndex()
        FixedSpeedScroller.applyToViewPager(binding.pager)
        setCurrentQuestion()
        binding.loading.visibility = View.GONE
        binding.mainView.visibility = View.VISIBLE

    }

    /**
     * The presenter is updated first because every later step reads the current question, result
     * and case study from it.
     */
    private fun setCurrentQuestion() {
        presenter.setCurrentQuestion(binding.pager.currentItem)
        pageAdapter?.notifyDataSetChanged()
        setHeader()
        updateCheckButton()
        updateNavigationButtonsState()
        setFlaggedView()
        val question = presenter.getCurrentQuestion()
        val questionResult = presenter.getCurrentQuestionResult()

        val currentCaseStudyQuestion = presenter.getCurrentCaseStudyQuestion()

        // The scenario is only refreshed and shown when the question belongs to another case study
        if (currentCaseStudyQuestion != null && currentCaseStudyId != currentCaseStudyQuestion.caseStudyId) {

            // Remembering the id means that moving between questions of the same case study
            // neither reloads the text nor reopens a hidden panel.
            currentCaseStudyId = currentCaseStudyQuestion.caseStudyId

            val vto = binding.scenarioText.viewTreeObserver
            // Removing before adding keeps the listener registered only once on this observer,
            // however many case studies are visited.
            vto.removeOnGlobalLayoutListener(scenarioLayoutListener)
            vto.addOnGlobalLayoutListener(scenarioLayoutListener)

            // The case study id is used as a position in items, so it must fall within that list.
            binding.scenario.text =
                appModule.caseStudiesRepo.unsafeGetCaseStudies()
                    .items[currentCaseStudyQuestion.caseStudyId].text
            if (!behaviour.isVisible()) {
                behaviour.show()
            }
        }

        // With voice on, the presenter must have a current question and result, or the !! throws.
        if (isVoiceOverOn) {
            speakQuestion(question!!, questionResult!!)
        }

        val fragment = pageAdapter?.getRegisteredFragment(presenter.getPositionOfScrollingQuestion()) as QuestionTestPageFragment?
        fragment?.clearResult()
    }

    /**
     * Ignored on the first page or while a scroll is running; marking scrolling before the smooth
     * scroll drops repeated taps until the page listener clears the flag.
     */
    private fun onBtnPrevClick() {
        if (binding.pager.currentItem > 0 && !presenter.isQuestionScrolling()) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    /**
     * On the last question this opens the finish dialog instead of moving. An unanswered question
     * blocks moving on unless its hint was used; a null result skips that check.
     */
    private fun onBtnNextClick() {
        if (presenter.isLastQuestion()) {
            lastQuestionWasAnswered()
            return
        }

        val currentQuestionResult = presenter.getCurrentQuestionResult()
        if (currentQuestionResult != null && !currentQuestionResult.isAnswered && !currentQuestionResult.isHintUsed) {
            showMessage(getString(R.string.CaseStudyNextBeforeAnsweringMessage))
            return
        }

        // Without an adapter the count is treated as 0, so the pager never advances.
        if (binding.pager.currentItem + 1 < (pageAdapter?.count
                ?: 0) && !presenter.isQuestionScrolling()
        ) {
            presenter.setQuestionScrolling(true)
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        }
    }

    /**
     * Two-stage button: the first press checks the answer, and later presses show the case study
     * hint, also speaking it when voice is on.
     */
    private fun onAnswerClick() {
        if (presenter.isQuestionChecked()) {
            val caseStudyQuestion = presenter.getCurrentCaseStudyQuestion()
            if (caseStudyQuestion != null) {
                showMessage(caseStudyQuestion.hint)
                if (isVoiceOverOn) {
                    speakExplanation(presenter.getCurrentCaseStudyQuestion())
                }
            }
        } else {
            presenter.checkQuestion()
            showQuestionResult()
        }
    }

    private fun showQuestionResult() {
        // Requires the current page's fragment to be registered, or the !! throws.
        currentTestFragment!!.setResult()
        pageAdapter?.notifyDataSetChanged()
        updateCheckButton()
        updateNavigationButtonsState()
    }

    private fun setHeader() {
        val currentQuestion = presenter.getCurrentCaseStudyQuestion()
        if (currentQuestion != null) {
            // Ids are shown 1-based: case study 0, question 2 appears as 1 and 3.
            binding.headerText.text = getString(
                R.string.Case_study_question_header, currentQuestion.caseStudyId + 1,
                currentQuestion.id + 1
            )
        }
    }

    private fun updateCheckButton() {
        binding.answerButton.text = getString(
            when (presenter.isQuestionChecked()) {
                true -> R.string.Explain
                false -> R.string.Answer
            },
        )
    }

    /**
     * On the first question, prev is disabled and its icon dimmed to 0.4 alpha.
     */
    private fun updateNavigationButtonsState() {
        binding.prevButton.isEnabled = presenter.getCurrentQuestionIndex() != 0
        binding.prevButtonIcon.alpha = if (presenter.getCurrentQuestionIndex() != 0) 1f else 0.4f
    }

    private fun setFlaggedView() {
        val currentQuestionResult = presenter.getCurrentQuestionResult()
        if (currentQuestionResult != null && currentQuestionResult.isFlagged) {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_accent_text_color))
        } else {
            binding.flaggedButton.setText(R.string.Flag)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_text_color))
        }
    }

    private fun lastQuestionWasAnswered() {
        val message: String = getString(R.string.LastQuestionAnsweredMessage)
        finishTestDialog(message)
    }

    /**
     * The OK button only dismisses; the title is set only when one is given.
     */
    private fun showMessage(message: String, title: String = "") {
        val builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(message).setCancelable(true)
            .setPositiveButton(getString(R.string.OK)) { dialog: DialogInterface?, id: Int -> }
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        builder.create().show()
    }

    private fun onHelpClick() {
        val helpTexts: Array<String> = resources.getStringArray(R.array.CaseStudyHelp)
        // The CaseStudyHelp array is passed twice, alongside its titles.
        HelpDialogFragment.show(
            requireContext(), childFragmentManager,
            helpTexts,
            resources.getStringArray(R.array.CaseStudyHelp),
            resources.getStringArray(R.array.CaseStudyHelpTitles)
        )
    }

    /**
     * The positive button finishes the test; the negative button only closes the dialog.
     */
    private fun finishTestDialog(message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
            .setTitle(getString(R.string.FinishTest))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.FinishTest)) { dialog: DialogInterface?, id: Int -> finishTest() }
            .setNegativeButton(
                getString(R.string.ContinueTest)
            ) { dialog: DialogInterface?, id: Int -> }
        builder.create().show()
    }

    /**
     * The presenter finishes first so the TestData handed to the results screen is in its final
     * state.
     */
    private fun finishTest() {
        presenter.finishTest()
        navigator.showResultsFragment(presenter.getTestData())
    }

    /**
     * Null if the adapter is null or the current page's fragment is not registered, for example
     * when a speech callback comes from the engine's thread while the pages are rebuilt.
     */
    private val currentTestFragment: QuestionTestPageFragment?
        get() = pageAdapter?.getRegisteredFragment(binding.pager.currentItem) as? QuestionTestPageFragment

    override fun getQuestion(position: Int) = presenter.getQuestion(position)

    override fun getQuestionResult(position: Int) = presenter.getQuestionResult(position)

    override fun getPreviouslyStatistics(position: Int) = presenter.getQuestionPreviouslyResult(position)

    /**
     * The presenter returns the actions the tap triggers; only SHOW_RESULT reveals the result at
     * once, otherwise only the label and pages refresh.
     */
    override fun clickAnswer(answerNumber: Int) {
        val actions = presenter.clickAnswer(answerNumber)
        updateCheckButton()
        pageAdapter?.notifyDataSetChanged()
        if (actions.contains(TestController.Action.SHOW_RESULT)) {
            showQuestionResult()
        }
    }

    override fun getQuestionPosition(question: Question) = presenter.getQuestionPosition(question)

    override fun getCount() = presenter.getNumberOfQuestions()

    /**
     * Each page receives its position under "page" and is marked as nested.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment {
        val fragment = QuestionTestPageFragment()
        val args = Bundle()
        args.putInt("page", position)
        args.putBoolean("isNestedFragment", true)
        fragment.arguments = args
        return fragment
    }

    override fun onVoiceButtonClick(question: Question, questionResult: QuestionResult) {
        speakQuestion(question, questionResult)
    }

    /**
     * Speaks only on Lollipop or later, where it also turns voice-over on for later page changes
     * and keeps the utterance id that VoiceUtil returns.
     */
    private fun speakQuestion(question: Question, questionResult: QuestionResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isVoiceOverOn = true
            currentSpeechId = VoiceUtil.speakQuestion(textToSpeech, requireContext(), question, questionResult)
            currentTestFragment?.setVoicePlaying(true)
        }
    }

    /**
     * Uses the question's identifier as the utterance id; QUEUE_FLUSH cuts off anything still
     * being spoken. The playing indicator is left to the progress listener.
     */
    private fun speakExplanation(questionVideos: CaseStudyQuestion?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && questionVideos != null) {
            currentSpeechId = questionVideos.identifier
            textToSpeech.speak(questionVideos.hint, TextToSpeech.QUEUE_FLUSH, null, currentSpeechId)
        }
    }

    /**
     * Clearing the flag stops later page changes from speaking automatically.
     */
    override fun onVoiceStopButtonClick() {
        isVoiceOverOn = false
        textToSpeech.stop()
        currentTestFragment?.setVoicePlaying(false)
    }

    /**
     * Uses the same API level check as the speaking methods.
     */
    override fun isVoiceAvailable() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    override fun closeQuestionImageFragment() {
    }

    override fun onQuestionImageClick(imageUri: String) {
    }
}
