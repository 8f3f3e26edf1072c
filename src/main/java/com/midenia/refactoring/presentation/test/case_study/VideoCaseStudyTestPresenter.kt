/*
 * Runs a quiz over the questions of selected video case studies. Each onResume loads the case
 * studies, keeps only those whose ids are in testData, and flattens their questions into one list.
 * It also builds a parallel list of video names, one entry per question. Per-question results live
 * in testData, which is filled once, so answers and position survive later reloads. A click on an
 * answer records it, grades it and marks it answered. finishTest grades every question and saves
 * pass or fail per identifier to the statistics store.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.util.Log
import com.midenia.refactoring.data.case_studies.CaseStudies
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Answer
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import com.google.android.play.core.assetpacks.AssetPackManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudyTestPresenter(
        private val view: VideoCaseStudyContract.View,
        private val caseStudiesRepo: CaseStudiesRepo,
        private val caseStudiesStatistics: CaseStudiesStatistics,
        private val assetPackManager: AssetPackManager,
        override val testData: TestData
) : BasePresenterImpl(), VideoCaseStudyContract.Presenter {

    private var isQuestionScrolling = false
    /**
     * Index of testData.currentQuestion captured at the moment setQuestionScrolling was last
     * called, whether scrolling started or stopped.
     */
    private var positionOfScrollingQuestion = 0

    private var questions: List<CaseStudyQuestion> = emptyList()
    /**
     * Same length and order as questions. Case study A with 2 questions and B with 1 gives
     * [A.video, A.video, B.video].
     */
    private var videoNames: List<String> = emptyList()
    private var disposable = CompositeDisposable()

    override var assetPath: String = ""

    /**
     * Returns null only before loading. Otherwise position must be in range or the list access
     * throws. Fields the case study lacks are filled with 0, empty text and QuestionType.Normal.
     */
    override fun getQuestion(position: Int): Question? {
        if (questions.isEmpty()) return null

        val q = questions[position]
        return Question(
                0,
                q.caseStudyId,
                position,
                q.text,
                "",
                q.numberOfCorrectAnswers,
                q.hint,
                q.answers.map { Answer(it.text, "", it.isCorrect) },
                q.identifier,
                0,
                QuestionType.Normal
        )
    }

    override fun getQuestionResult(position: Int): QuestionResult? {
        return testData.testResults.getOrNull(position)
    }

    /**
     * Reads the live statistics store, not the snapshot kept in testData.prevResults.
     */
    override fun getQuestionPreviouslyResult(position: Int): Int {
        return caseStudiesStatistics.getResult(questions[position].identifier)
    }

    /**
     * Matches by identifier and gives -1 when no question matches.
     */
    override fun getQuestionPosition(question: Question): Int {
        return questions.indexOfFirst { it.identifier == question.identifier }
    }

    override fun getNumberOfQuestions(): Int {
        return questions.size
    }

    override fun setQuestionScrolling(isScrolling: Boolean) {
        this.positionOfScrollingQuestion = testData.currentQuestion
        this.isQuestionScrolling = isScrolling
    }

    override fun isQuestionScrolling(): Boolean {
        return isQuestionScrolling
    }

    override fun getCurrentQuestionIndex(): Int {
        return testData.currentQuestion
    }

    override fun setCurrentQuestion(position: Int) {
        testData.currentQuestion = position
    }

    override fun getCurrentQuestion(): CaseStudyQuestion? {
        return questions.getOrNull(testData.currentQuestion)
    }

    override fun getPositionOfScrollingQuestion(): Int {
        return positionOfScrollingQuestion
    }

    override fun isQuestionChecked(): Boolean {
        return getQuestionResult(testData.currentQuestion)?.isAnswered ?: false
    }

    override fun isLastQuestion(): Boolean {
        // With no questions lastIndex is -1, so this is false for any non-negative current index.
        return testData.currentQuestion == questions.lastIndex
    }

    /**
     * Needs loaded questions and results, since the !! calls throw otherwise.
     */
    override fun clickAnswer(position: Int): Set<TestController.Action> {
        val question = getCurrentQuestion()!!
        val result = getQuestionResult(testData.currentQuestion)!!

        // Clicks beyond the question's answer count are ignored.
        if (question.answers.size <= position) {
            return setOf(TestController.Action.NOTHING)
        }

        // The clicked position is translated by the result before it is stored.
        val answerId = result.getAnswerId(position)
        // Only the first click counts. After a hint or an answer, later clicks change nothing.
        return if (result.isHintUsed || result.isAnswered) {
            setOf(TestController.Action.NOTHING)
        } else {
            result.answers.add(answerId)

            checkQuestion(question, result)
            setOf(TestController.Action.SHOW_RESULT)
        }
    }

    override fun getVideoName(position: Int): String? {
        return videoNames.getOrNull(position)
    }

    override fun checkQuestion() {
        val question = getCurrentQuestion()!!
        val result = getQuestionResult(testData.currentQuestion)!!
        checkQuestion(question, result)
    }

    override fun changeFlagged() {
        getQuestionResult(testData.currentQuestion)?.changeFlagged()
    }

    /**
     * Grades every question, including unanswered ones, which are then marked answered. Every
     * result ends as 1 or -1. If two questions share an identifier, the later one's entry in the
     * map wins.
     */
    override fun finishTest() {
        val map = mutableMapOf<String, Boolean>()
        repeat(getNumberOfQuestions()) { idx ->
            val q = questions[idx]
            val result = getQuestionResult(idx)!!

            checkQuestion(q, result)
            if (result.result == 0) {
                result.result = -1
            }
            map[q.identifier] = result.result > 0
        }
        caseStudiesStatistics.putResults(map)
    }

    //////////////////////////////////////////////////////////////////////
    /////////// --- Private methods ---
    //////////////////////////////////////////////////////////////////////

    private fun checkAnswer(question: CaseStudyQuestion, result: QuestionResult) {
        // Reset first so that regrading after a change cannot keep an old 1.
        result.result = 0
        // Only exactly one stored answer can score. It scores when it equals the index of the
        // first correct answer. For answers [wrong, right, wrong], a stored 1 gives 1 and a stored
        // 2 leaves 0.
        if (result.answers.size == 1) {
            val selected = result.answers.first()

            if (selected == question.answers.indexOfFirst { it.isCorrect }) {
                result.result = 1
            }
        } else {
            //question with multi answers is not supported by case study
        }
    }

    private fun checkQuestion(question: CaseStudyQuestion, questionResult: QuestionResult) {
        checkAnswer(question, questionResult)
        // Set whether the answer was right or wrong.
        questionResult.isAnswered = true
    }

    //////////////////////////////////////////////////////////////////////
    /////////// --- Lifecycle and initialization methods ---
    //////////////////////////////////////////////////////////////////////

    override fun onResume() {
        super.onResume()

        // initTest runs before observeOn, on whatever thread the stream emits. view.initTest runs
        // on the main thread. A failure is only logged, and the view is never initialised.
        disposable += caseStudiesRepo.loadCaseStudies()
                .map(::initTest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.initTest() }, { Log.e("VideoCaseStudyTest", "Loading case studies failed", it) })
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the running load but keeps the container usable for the next onResume.
        disposable.clear()
    }

    private fun initTest(data: CaseStudies) {
        // Order follows data.items, not the order of testData.caseStudyIds.
        val caseStudies = data.items.filter { it.id in testData.caseStudyIds }
        videoNames = caseStudies
                .flatMap { cs -> cs.questions.map { cs.video } }

        questions = caseStudies.flatMap { it.questions }

        // questions and videoNames are rebuilt on every load. Results, position and previous
        // scores are set only on the first load.
        if (!testData.wasInit) {
            testData.currentQuestion = 0
            testData.testResults = questions.map { QuestionResult(it.id) }
            // Snapshot of the stored scores taken before this test changes them.
            testData.prevResults = questions.map { caseStudiesStatistics.getResult(it.identifier) }
                    .toIntArray()
            testData.wasInit = true
        }
    }
}
