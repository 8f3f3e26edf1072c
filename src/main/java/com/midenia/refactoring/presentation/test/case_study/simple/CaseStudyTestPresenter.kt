/*
 * Runs a multiple-choice test over the questions of the case studies whose ids are in testData,
 * turning them into theorytest Question objects for the view. onResume loads the case studies,
 * initTest keeps the selected ones and flattens their questions into one list, and then the view's
 * initTest is called on the main thread; until then questions is empty. Progress is kept in the
 * shared TestData: the current index, one QuestionResult per question and a snapshot of earlier
 * statistics, all created only once. Answer clicks fill the current result until enough answers
 * are picked and then score it; finishTest scores every question and saves a pass or fail per
 * identifier.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import com.midenia.refactoring.data.case_studies.CaseStudies
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CaseStudyTestPresenter(
    private val view: CaseStudyTestContract.View,
    private val caseStudiesRepo: CaseStudiesRepo,
    private val caseStudiesStatistics: CaseStudiesStatistics,
    private val testData: TestData
) : BasePresenterImpl(), CaseStudyTestContract.Presenter {

    private var questionScrolling = false
    /**
     * Set from the current index each time scrolling is switched on or off.
     */
    private var positionOfScrollingQuestion = 0
    private var questions = emptyList<CaseStudyQuestion>()
    /**
     * Cleared in onPause, which cancels a load still in progress.
     */
    private var disposable = CompositeDisposable()

    override fun getTestData(): TestData {
        return testData
    }

    /**
     * Returns null while nothing is loaded; otherwise position must be a valid index. The position
     * is passed as the question's index, and empty strings and zeros fill the fields not taken
     * from the case study.
     */
    override fun getQuestion(position: Int): Question? {
        if (questions.isEmpty()) return null
        val caseStudyQuestion = questions[position]
        val question = Question(
            0,
            caseStudyQuestion.caseStudyId,
            position,
            caseStudyQuestion.text,
            "",
            caseStudyQuestion.numberOfCorrectAnswers,
            caseStudyQuestion.hint,
            caseStudyQuestion.answers.map { answer ->
                com.midenia.theorytest.model.Answer(
                    answer.text,
                    "",
                    answer.isCorrect
                )
            },
            caseStudyQuestion.identifier,
            0,
            QuestionType.Normal
        )
        return question
    }

    override fun getCurrentQuestion(): Question? {
        return getQuestion(getCurrentQuestionIndex())
    }

    override fun getQuestionResult(position: Int): QuestionResult? {
        // getOrNull gives null for an out-of-range position, including before initTest has created
        // the results.
        return testData.testResults.getOrNull(position)
    }

    override fun getCurrentQuestionResult(): QuestionResult? {
        return getQuestionResult(getCurrentQuestionIndex())
    }

    override fun getQuestionPreviouslyResult(position: Int): Int {
        // Reads the stored statistics by identifier, not the prevResults snapshot taken at init.
        return caseStudiesStatistics.getResult(questions[position].identifier)
    }

    override fun getQuestionPosition(question: Question): Int {
        // Matches by identifier and returns the first matching index, or -1 if none matches; a
        // match at the third question returns 2.
        var answer = 0
        questions.forEach {
            if (it.identifier == question.identifier) return answer;
            answer++
        }
        return -1
    }

    override fun getNumberOfQuestions(): Int {
        return questions.size
    }

    override fun setQuestionScrolling(isScrolling: Boolean) {
        positionOfScrollingQuestion = testData.currentQuestion
        questionScrolling = isScrolling
    }

    override fun isQuestionScrolling(): Boolean {
        return questionScrolling
    }

    override fun getCurrentQuestionIndex(): Int {
        return testData.currentQuestion
    }

    override fun setCurrentQuestion(position: Int) {
        testData.currentQuestion = position
    }

    override fun getCurrentCaseStudyQuestion(): CaseStudyQuestion? {
        return questions.getOrNull(testData.currentQuestion)
    }

    override fun getPositionOfScrollingQuestion(): Int {
        return positionOfScrollingQuestion
    }

    override fun isQuestionChecked(): Boolean {
        val questionResult = getQuestionResult(testData.currentQuestion)
        return questionResult?.isAnswered == true
    }

    override fun isLastQuestion(): Boolean {
        // With no questions loaded this compares against -1.
        return testData.currentQuestion == questions.size - 1
    }

    override fun clickAnswer(position: Int): Set<TestController.Action> {
        // Both lookups throw if called before loading or with currentQuestion out of range.
        val question = getCurrentCaseStudyQuestion()!!
        val result = getQuestionResult(testData.currentQuestion)!!

        if (question.answers.size <= position) return setOf(TestController.Action.NOTHING)
        val answerId = result.getAnswerId(position)

        val actions: Set<TestController.Action>
        // Each answer counts once, and the question is checked when numberOfCorrectAnswers answers
        // are chosen. Once the question is answered or its hint is used, further clicks are ignored.
        if (!result.isHintUsed && !result.isAnswered && !result.answers.contains(answerId)) {
            result.answers.add(answerId)
            // With numberOfCorrectAnswers 2, the first click only records its answer and the
            // second one scores the question.
            if (result.answers.size < question.numberOfCorrectAnswers) return setOf(TestController.Action.NOTHING)
            checkQuestion(question, result)
            actions = setOf(TestController.Action.SHOW_RESULT)
        } else {
            actions = setOf(TestController.Action.NOTHING)
        }
        return actions
    }

    /**
     * Scores the current question with whatever answers are picked, so fewer than
     * numberOfCorrectAnswers scores 0.
     */
    override fun checkQuestion() {
        val question = getCurrentCaseStudyQuestion()!!
        val result = getQuestionResult(testData.currentQuestion)!!
        checkQuestion(question, result)
    }

    override fun changeFlagged() {
        // Does nothing when the current index has no result.
        getQuestionResult(testData.currentQuestion)?.changeFlagged()
    }

    override fun finishTest() {
        val numberOfQuestions = getNumberOfQuestions()
        val results = mutableMapOf<String, Boolean>()

        // Scores every question, including unanswered ones, so each is marked answered. A score of
        // 0 is rewritten as -1 in the result, but the map uses the value read before that, so only
        // a score of 1 is saved as true.
        for (questionIndex in 0 until numberOfQuestions) {
            val question = questions[questionIndex]
            val result = getQuestionResult(questionIndex)!!
            checkQuestion(question, result)
            val questionResult = result.result
            if (questionResult == 0) result.result = -1
            results[question.identifier] = questionResult > 0
        }

        caseStudiesStatistics.putResults(results)
    }

    private fun checkAnswer(questions: CaseStudyQuestion, result: QuestionResult) {
        // The score is 1 only when numberOfCorrectAnswers answers are chosen and all of them are
        // correct. Any other selection scores 0.
        result.result = 0
        if (result.answers.size == questions.numberOfCorrectAnswers) {
            if (result.answers.all { questions.answers[it].isCorrect }) result.result = 1
        }
    }

    private fun checkQuestion(questions: CaseStudyQuestion, questionResult: QuestionResult) {
        checkAnswer(questions, questionResult)
        questionResult.isAnswered = true
    }

    override fun onResume() {
        super.onResume()
        // initTest runs inside map, before the switch to the main thread, so questions and
        // testData are set on the loading thread; a load error is only printed.
        disposable += caseStudiesRepo.loadCaseStudies()
            .map { data -> initTest(data) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _ -> view.initTest() }, { error -> error.printStackTrace() })
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    private fun initTest(data: CaseStudies) {
        // Keeps the order of data.items, not the order of caseStudyIds.
        val actualCaseStudies = data.items.filter { it.id in testData.caseStudyIds }
        questions = actualCaseStudies.flatMap { it.questions }

        // questions is rebuilt on every resume, but the index and results are created only the
        // first time, so they last across pause and resume while the same TestData is kept.
        if (!testData.wasInit) {
            testData.currentQuestion = 0
            testData.testResults = questions.map { createQuestionResult(it) }
            // Taken before this test writes its own results to the statistics.
            testData.prevResults = questions.map { caseStudiesStatistics.getResult(it.identifier) }.toIntArray()
            testData.wasInit = true
        }
    }

    private fun createQuestionResult(questions: CaseStudyQuestion): QuestionResult {
        return QuestionResult(questions.id)
    }
}
