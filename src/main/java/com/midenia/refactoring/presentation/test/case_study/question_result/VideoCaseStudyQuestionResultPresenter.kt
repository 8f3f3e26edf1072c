/*
 * Serves a review of case-study questions, turning each stored CaseStudyQuestion into the shared
 * Question model and reading per-question results from the TestData object it is given. On every
 * resume it loads case studies from the repository, observes them on the main thread, keeps only
 * the questions of case studies listed in TestData, and flattens them into one list; onPause
 * clears the subscription. TestData holds the shared state: the current position, the results and
 * the previous results. That state is seeded once, guarded by wasInit. Position getters index the
 * flattened list, so they only make sense after initTest has run and called view.initTest.
 */
package com.midenia.refactoring.presentation.test.case_study.question_result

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

class VideoCaseStudyQuestionResultPresenter(
    private val view: VideoCaseStudyQuestionResultContract.View,
    private val caseStudiesRepo: CaseStudiesRepo,
    private val testData: TestData
) : BasePresenterImpl(), VideoCaseStudyQuestionResultContract.Presenter {

    private var isQuestionScrolling = false

    /**
     * Holds a snapshot of testData.currentQuestion, taken each time setQuestionScrolling is
     * called, whatever the flag value.
     */
    private var positionOfScrollingQuestion = 0

    private var questions: List<CaseStudyQuestion> = emptyList()

    private var disposable = CompositeDisposable()

    override fun getQuestion(position: Int): Question? {
        if (questions.isEmpty()) {
            return null
        }
        // A position outside a non-empty list throws IndexOutOfBoundsException here; only an empty
        // list returns null above.
        val question = questions[position]
        // The list position, not the stored identifier, becomes the question id, so ids run 0, 1,
        // 2 across all selected case studies.
        val questionId = position
        val caseStudyId = question.caseStudyId
        val questionText = question.text
        val picName = ""
        val numberOfCorrectAnswers = question.numberOfCorrectAnswers
        val hint = question.hint
        val answers = question.answers.map { Answer(it.text, "", it.isCorrect) }
        val id = question.identifier
        val questionTopic = 0
        val type = QuestionType.Normal

        return Question(
            0,
            caseStudyId,
            questionId,
            questionText,
            picName,
            numberOfCorrectAnswers,
            hint,
            answers,
            topicId = questionTopic,
            identifier = id,
            type = type
        )
    }

    override fun getQuestionResult(position: Int): QuestionResult? {
        // Returns null before results are seeded or when the position is past the end.
        return testData.testResults.getOrNull(position)
    }

    /**
     * Falls back to 0 when no previous result exists at that position.
     */
    override fun getQuestionPreviouslyResult(position: Int) =
        testData.prevResults.getOrNull(position) ?: 0

    /**
     * Returns the question position by identifier. Returns -1 if not found
     */
    override fun getQuestionPosition(question: Question) =
        questions.indexOfFirst { it.identifier == question.identifier }

    override fun getNumberOfQuestions(): Int = questions.size

    override fun setQuestionScrolling(isScrolling: Boolean) {
        positionOfScrollingQuestion = testData.currentQuestion
        isQuestionScrolling = isScrolling
    }

    override fun isQuestionScrolling() = isQuestionScrolling

    override fun getCurrentQuestionIndex() = testData.currentQuestion

    override fun setCurrentQuestion(position: Int) {
        testData.currentQuestion = position
    }

    override fun getCurrentQuestion(): CaseStudyQuestion? =
        questions.getOrNull(testData.currentQuestion)

    override fun getPositionOfScrollingQuestion() = positionOfScrollingQuestion

    /**
     * Treated as unchecked when the current position has no result entry.
     */
    override fun isQuestionChecked() =
        getQuestionResult(testData.currentQuestion)?.isAnswered ?: false

    /**
     * With no questions loaded this compares against -1, so it is false for any current position
     * of 0 or more.
     */
    override fun isLastQuestion() = testData.currentQuestion == questions.size - 1

    override fun onResume() {
        super.onResume()
        // A new subscription is added on each resume and cleared on pause, so only one load is
        // active at a time; errors are only printed and the view is not told.
        disposable += caseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                initTest(it)
            }, { it.printStackTrace() })
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    private fun initTest(data: CaseStudies) {
        // The order follows data.items, not the order of testData.caseStudyIds, and each case
        // study's questions stay together.
        questions = data.items
            .filter { it.id in testData.caseStudyIds }
            .map { it.questions }
            .flatten()

        // Later resumes skip re-seeding, so answered results and the current position survive each
        // reload.
        if (!testData.wasInit) {
            testData.apply {
                currentQuestion = 0
                // Creates one empty result per question in the same order, so result index N
                // belongs to question N.
                testResults =
                    questions.map { QuestionResult(questionId = it.id) }
                wasInit = true
            }
        }

        view.initTest()
    }
}
