/*
 * Turns the loaded video case studies into the question screen's model. On each resume it loads
 * the case studies, keeps only those whose ids are in the shared TestData, flattens their question
 * videos into one list and tells the view to start. Every position-based getter indexes into that
 * flattened list. The current position, the per-question results and the previous results live in
 * TestData, so they outlive this presenter. Results are seeded only once, guarded by wasInit, so a
 * later reload keeps the answers given so far.
 */
package com.midenia.refactoring.presentation.test.case_study.video.question_result

import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudies
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.model.Answer
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudyQuestionResultPresenter(private val view: VideoCaseStudyQuestionResultContract.View,
                                            private val videoCaseStudiesRepo: VideoCaseStudiesRepo,
                                            private val testData: TestData) : BasePresenterImpl(), VideoCaseStudyQuestionResultContract.Presenter {

    /**
     * Flattened question list in case-study order. It stays empty until the first load completes,
     * so until then the getters return null, zero, -1 or false.
     */
    private var questionVideos: List<VideosCaseStudyQuestion> = listOf()

    /**
     * Scroll state. The position is a snapshot of the current question taken whenever scrolling is
     * toggled, and it is not kept in sync after that.
     */
    private var isQuestionScrolling: Boolean = false
    private var positionOfScrollingQuestion: Int = 0

    private var disposable = CompositeDisposable()

    override fun getQuestion(position: Int): Question? {

        // Before loading finishes there is nothing to map. After it, position must lie between 0
        // and size minus one, or the list lookup throws.
        if (questionVideos.isEmpty()) return null

        val question = questionVideos[position]

        // Rebuilds a generic Question from the video question. Fields with no video counterpart
        // get 0, an empty string or the Normal type, and each answer carries an empty second text.
        return Question(
                0,
                question.caseStudyId,
                position,
                question.text,
                "",
                question.numberOfCorrectAnswers,
                question.hint,
                question.answers.map { Answer(it.text, "", it.isCorrect) },
                question.identifier,
                0,
                QuestionType.Normal
        )
    }

    override fun getQuestionResult(position: Int): QuestionResult? {
        return testData.testResults.getOrNull(position)
    }

    override fun getQuestionPreviouslyResult(position: Int): Int = testData.prevResults.getOrNull(position) ?: 0

    override fun getQuestionPosition(question: Question): Int {

        // Matches by identifier, so the first question with that identifier wins; an empty list or
        // no match gives -1.
        questionVideos.forEachIndexed { index, q ->
            if (q.identifier == question.identifier) return index
        }

        return -1
    }

    override fun getNumberOfQuestions(): Int {
        return questionVideos.size
    }

    override fun setQuestionScrolling(isScrolling: Boolean) {
        positionOfScrollingQuestion = testData.currentQuestion
        this.isQuestionScrolling = isScrolling
    }

    override fun isQuestionScrolling(): Boolean = isQuestionScrolling

    override fun getCurrentQuestionIndex(): Int {
        return testData.currentQuestion
    }

    override fun setCurrentQuestion(position: Int) {
        testData.currentQuestion = position
    }

    override fun getCurrentQuestion(): VideosCaseStudyQuestion? {
        return questionVideos.getOrNull(testData.currentQuestion)
    }

    override fun getPositionOfScrollingQuestion(): Int {

        return positionOfScrollingQuestion
    }

    override fun isQuestionChecked(): Boolean {
        return getQuestionResult(testData.currentQuestion)?.isAnswered ?: false
    }

    override fun isLastQuestion(): Boolean {
        // With an empty list, size minus one is -1, so this stays false while nothing is loaded.
        return testData.currentQuestion == questionVideos.size - 1
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume. The result is delivered on the main thread because initTest
        // touches the view, and errors are only printed.
        disposable += videoCaseStudiesRepo.loadCaseStudies()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ initTest(it) }, { it.printStackTrace() })
    }

    override fun onPause() {
        super.onPause()
        // clear leaves the container usable, so the next onResume can add a new subscription.
        disposable.clear()
    }

    private fun initTest(data: VideoCaseStudies) {

        // Example: selected ids {1, 3} among case studies 1, 2 and 3 with two questions each give
        // four questions, with case 1's two first.
        questionVideos = data.items
                .filter {
                    testData.caseStudyIds.contains(it.id)
                }
                .flatMap {
                    it.questionVideos
                }

        if (!testData.wasInit) {
            testData.currentQuestion = 0
            testData.testResults = questionVideos.map { QuestionResult(it.id) }
            testData.wasInit = true
        }

        view.initTest()
    }
}
