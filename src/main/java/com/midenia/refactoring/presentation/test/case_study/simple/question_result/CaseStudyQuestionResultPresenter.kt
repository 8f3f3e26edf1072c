/*
 * Holds the loaded question list and the shared TestData for the result review, and turns
 * case-study questions into Question models for the pages. On each onResume it loads case studies,
 * observes them on the main thread and keeps those whose id is in testData.caseStudyIds. It
 * flattens their questions and calls view.initTest, and onPause clears the subscription. The
 * current index and the results live in TestData, so the fragment and presenter work on the same
 * mutable state.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.question_result

import com.midenia.refactoring.data.case_studies.CaseStudies
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.model.Answer
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CaseStudyQuestionResultPresenter(
    private val view: CaseStudyQuestionResultContract.View,
    private val caseStudiesRepo: CaseStudiesRepo,
    private val testData: TestData
) : BasePresenterImpl(), CaseStudyQuestionResultContract.Presenter {

    private var questions: List<CaseStudyQuestion> = emptyList()

    private var disposable: CompositeDisposable = CompositeDisposable()

    private var isQuestionScrolling = false

    // position of the question that was current when scrolling started; its page result is cleared afterwards
    private var positionOfScrollingQuestion: Int = 0

    /**
     * Before loading, the list is empty and null is returned; after that, an out-of-range position
     * throws. The page position becomes the Question's id, and answers keep only their text and
     * correctness.
     */
    override fun getQuestion(position: Int): Question? {
        if (questions.isNotEmpty()) {
            val questionData = questions[position]
            val answers = questionData.answers.map { answer ->
                Answer(answer.text, "", answer.isCorrect)
            }
            return Question(
                0, questionData.caseStudyId, position, questionData.text,
                "", questionData.numberOfCorrectAnswers, questionData.hint,
                answers, questionData.identifier, 0, QuestionType.Normal
            )
        }
        return null
    }

    /**
     * getOrNull turns an out-of-range position into null rather than an exception.
     */
    override fun getQuestionResult(position: Int): QuestionResult? = testData.testResults.getOrNull(position)

    /**
     * A position without a previous result counts as 0.
     */
    override fun getQuestionPreviouslyResult(position: Int): Int = testData.prevResults.getOrNull(position) ?: 0

    /**
     * Matches by identifier and returns -1 when no question matches, including before loading.
     */
    override fun getQuestionPosition(question: Question): Int {
        questions.forEachIndexed { index, caseStudyQuestion ->
            if (question.identifier == caseStudyQuestion.identifier) {
                return index
            }
        }
        return -1
    }

    override fun getNumberOfQuestions(): Int = questions.size

    /**
     * Both the start and the end of a scroll record the index, so the value is taken before the
     * fragment stores the new position.
     */
    override fun setQuestionScrolling(value: Boolean) {
        positionOfScrollingQuestion = testData.currentQuestion
        isQuestionScrolling = value
    }

    override fun isQuestionScrolling(): Boolean = isQuestionScrolling

    override fun getCurrentQuestionIndex(): Int = testData.currentQuestion

    override fun setCurrentQuestion(currentQuestion: Int) {
        testData.currentQuestion = currentQuestion
    }

    override fun getCurrentQuestion(): CaseStudyQuestion? = questions.getOrNull(testData.currentQuestion)

    override fun getPositionOfScrollingQuestion(): Int = positionOfScrollingQuestion

    /**
     * A missing result counts as not answered.
     */
    override fun isQuestionChecked(): Boolean {
        val questionResult = getQuestionResult(testData.currentQuestion)
        return questionResult?.isAnswered ?: false
    }

    /**
     * With an empty list, size - 1 is -1, so this is false before loading.
     */
    override fun isLastQuestion(): Boolean = (testData.currentQuestion == questions.size - 1)

    override fun onResume() {
        super.onResume()
        // The data reloads on every resume, so the view is initialised again each time.
        disposable += caseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ caseStudies ->
                initTest(caseStudies)
            }, Throwable::printStackTrace)
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    private fun initTest(caseStudies: CaseStudies) {
        val items = caseStudies.items.filter { caseStudy ->
            testData.caseStudyIds.contains(caseStudy.id)
        }
        questions = items.flatMap { it.questions }

        // Results from a restored TestData are kept; otherwise one QuestionResult per question is
        // built, index-aligned with questions.
        if (!testData.wasInit) {
            testData.currentQuestion = 0
            testData.testResults = questions.map { QuestionResult(it.id) }
            testData.wasInit = true
        }

        view.initTest()
    }
}
