/*
 * Runs a video case-study test. Each resume loads the case studies, keeps those whose ids are in
 * TestData, and flattens their question videos into one list, with a parallel list of video names.
 * Per-question results are kept in TestData. clickAnswer records the chosen answers, and
 * checkQuestion scores them through checkAnswer. finishTest scores every question and stores a
 * pass/fail map in the statistics. Position-based methods index questionVideos and testResults
 * together, so most of them need initTest to have run first.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudies
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Answer
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import com.google.android.play.core.assetpacks.AssetPackManager

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudyTestPresenter(private val view: VideoCaseStudyContract.View, private val videoCaseStudiesRepo: VideoCaseStudiesRepo,
                                  private val caseStudiesStatistics: CaseStudiesStatistics, private val assetPackManager: AssetPackManager,
                                  private val testData: TestData): BasePresenterImpl(), VideoCaseStudyContract.Presenter {
    override fun getTestData(): TestData = testData

    /**
     * Both fields are written only by setQuestionScrolling, which snapshots the current question
     * index whenever the flag is set or cleared.
     */
    private var isQuestionScrolling = false
    private var positionOfScrollingQuestion = 0
    private var questionVideos: List<VideosCaseStudyQuestion> = emptyList()
    /**
     * Holds one entry per question, repeating that study's video. For example, study A with 3
     * questions and study B with 2 give five names: A's video three times, then B's twice.
     */
    private var videoNames: List<String> = emptyList()
    private var disposable = CompositeDisposable()
    private var assetPath = ""
    override fun getAssetPath(): String = assetPath
    override fun setAssetPath(assetPath: String) {
        this.assetPath = assetPath
    }

    /**
     * Returns null only while no questions are loaded. Otherwise it indexes directly, so an
     * out-of-range position throws. Fields the video question lacks are filled with 0, empty
     * strings and QuestionType.Normal.
     */
    override fun getQuestion(position: Int): Question? = questionVideos.takeIf(List<VideosCaseStudyQuestion>::isNotEmpty)?.let { videoQuestions ->
        val videoQuestion = videoQuestions[position]
        Question(0,  videoQuestion.caseStudyId, position, videoQuestion.text, "", videoQuestion.numberOfCorrectAnswers, videoQuestion.hint,
                videoQuestion.answers.map { Answer(it.text, "", it.isCorrect) }, videoQuestion.identifier, 0, QuestionType.Normal)
    }

    override fun getCurrentQuestion(): Question? = getQuestion(getCurrentQuestionIndex())

    override fun getCurrentQuestionResult(): QuestionResult? = getQuestionResult(getCurrentQuestionIndex())

    /**
     * Indexes questionVideos directly, so it throws before loading or when the position is out of
     * range.
     */
    override fun getQuestionPreviouslyResult(position: Int): Int =
            caseStudiesStatistics.getResult(questionVideos[position].identifier)

    override fun getQuestionResult(position: Int): QuestionResult? = getTestData().testResults.getOrNull(position)

    /**
     * Returns -1 when no loaded question has the same identifier.
     */
    override fun getQuestionPosition(question: Question): Int = questionVideos.indexOfFirst { it.identifier == question.identifier }

    override fun getNumberOfQuestions(): Int = questionVideos.size

    override fun setQuestionScrolling(isScrolling: Boolean) {
        positionOfScrollingQuestion = getTestData().currentQuestion
        isQuestionScrolling = isScrolling
    }

    override fun isQuestionScrolling(): Boolean = isQuestionScrolling

    override fun getCurrentQuestionIndex(): Int = getTestData().currentQuestion

    override fun getCurrentCaseStudyQuestion(): VideosCaseStudyQuestion? = questionVideos.getOrNull(getCurrentQuestionIndex())

    override fun setCurrentQuestion(position: Int) {
        getTestData().currentQuestion = position
    }

    override fun getPositionOfScrollingQuestion(): Int = positionOfScrollingQuestion

    override fun isQuestionChecked(): Boolean = getQuestionResult(getCurrentQuestionIndex())?.isAnswered ?: false

    /**
     * When nothing is loaded, size - 1 is -1, so this is false for any valid index.
     */
    override fun isLastQuestion(): Boolean = getCurrentQuestionIndex() == questionVideos.size - 1

    /**
     * The !! calls mean this must only be called after initTest has set up questions and results
     * for the current index.
     */
    override fun clickAnswer(position: Int): Set<TestController.Action> {
        val question = getCurrentCaseStudyQuestion()!!
        val result = getQuestionResult(getCurrentQuestionIndex())!!
        // Taps on positions beyond this question's answers are ignored.
        if (question.answers.size <= position) return setOf(TestController.Action.NOTHING)
        // checkAnswer later indexes question.answers with these stored ids, so they must be valid
        // answer positions.
        val answerId = result.getAnswerId(position)
        // Once the hint is used or the question is answered, taps do nothing. Otherwise a tap
        // records a new answer, and the question is checked once numberOfCorrectAnswers are chosen.
        return if (result.isHintUsed || result.isAnswered || result.answers.contains(answerId)) setOf(TestController.Action.NOTHING)
        else {
            result.answers.add(answerId)
            // With numberOfCorrectAnswers = 2, the first new tap leaves one answer and returns
            // NOTHING. The second tap checks the question and returns SHOW_RESULT.
            if (result.answers.size < question.numberOfCorrectAnswers) return setOf(TestController.Action.NOTHING)
            checkQuestion(question, result)
            setOf(TestController.Action.SHOW_RESULT)
        }
    }

    override fun getVideoName(position: Int) = videoNames.getOrNull(position)

    /**
     * Scores the current question with whatever is selected. Fewer answers than
     * numberOfCorrectAnswers score 0, and the question is still marked answered.
     */
    override fun checkQuestion() {
        val question = getCurrentCaseStudyQuestion()!!
        val result = getQuestionResult(getCurrentQuestionIndex())!!
        checkQuestion(question, result)
    }

    override fun changeFlagged() {
        getQuestionResult(getCurrentQuestionIndex())?.changeFlagged()
    }

    /**
     * Checks every question, including those never answered. A score of 0 is rewritten to -1 and
     * saved as false. If two questions share an identifier, the later one's value overwrites the
     * earlier.
     */
    override fun finishTest() {
        val results = mutableMapOf<String, Boolean>()
        for (i in 0 until getNumberOfQuestions()) {
            val question = questionVideos[i]
            // Requires testResults to be at least as long as questionVideos.
            val result = getQuestionResult(i)!!
            checkQuestion(question, result)
            val value = when (result.result) {
                0 -> {
                    result.result = -1
                    false
                } else -> true
            }
            results[question.identifier] = value
        }
        caseStudiesStatistics.putResults(results)
    }

    private fun checkQuestion(question: VideosCaseStudyQuestion, result: QuestionResult) {
        checkAnswer(question, result)
        result.isAnswered = true
    }

    private fun checkAnswer(question: VideosCaseStudyQuestion, result: QuestionResult) {
        // The result is reset to 0 before scoring, so re-checking never keeps a stale 1. It scores
        // only when numberOfCorrectAnswers answers are selected and all of them are correct.
        result.result = 0
        if (result.answers.size == question.numberOfCorrectAnswers) {
            if (result.answers.all { question.answers[it].isCorrect }) result.result = 1
        }
    }

    override fun onResume() {
        super.onResume()
        // initTest runs inside map, before observeOn, so the lists and TestData are filled before
        // view.initTest is posted to the main thread.
        disposable += videoCaseStudiesRepo.loadCaseStudies()
                .map { initTest(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _ ->
                    view.initTest()
                }, { error ->
                    Log.e("VideoCaseStudyTest", "Failed to load case studies", error)
                })
    }

    override fun onPause() {
        super.onPause()
        // Clearing drops a load still pending at pause, so view.initTest is not called for it. The
        // next onResume subscribes again.
        disposable.clear()
    }

    /**
     * Rebuilds the question lists on every load but resets TestData only once. Answers, flags and
     * the current position therefore survive pause and resume, provided the data yields the same
     * questions in the same order.
     */
    private fun initTest(data: VideoCaseStudies) {
        // The order follows data.items, not the order of caseStudyIds.
        val studies = data.items.filter { getTestData().caseStudyIds.contains(it.id) }
        videoNames = studies.flatMap { study -> study.questionVideos.map { study.video } }
        questionVideos = studies.flatMap { it.questionVideos }
        if (!getTestData().wasInit) {
            getTestData().currentQuestion = 0
            getTestData().testResults = questionVideos.map { QuestionResult(it.id) }
            // Snapshots each question's stored statistic at first initialisation, before
            // finishTest writes new results.
            getTestData().prevResults = questionVideos.map {
                caseStudiesStatistics.getResult(it.identifier)
            }.toIntArray()
            getTestData().wasInit = true
        }
    }
}
