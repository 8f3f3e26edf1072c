/*
 * Declares the view and presenter pair for the video case study test. The presenter answers the
 * view's questions about the current question, its position, result and flag, and whether it has
 * been checked. It returns the TestController actions that a clicked answer triggers, and supplies
 * video names and the asset path. It also holds a scrolling flag with its position, and produces
 * the TestData used by the activity's result screens.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface VideoCaseStudyContract {

    interface View: BaseView {

        fun initTest()
    }

    interface Presenter: BasePresenter {

        fun getNumberOfQuestions(): Int
        fun changeFlagged()

        fun checkQuestion()
        fun isQuestionChecked(): Boolean
        fun getCurrentQuestion(): Question?
        fun getQuestion(position: Int): Question?
        fun setCurrentQuestion(position: Int)
        fun getQuestionPosition(question: Question): Int
        fun getCurrentCaseStudyQuestion(): VideosCaseStudyQuestion?

        fun getQuestionResult(position: Int): QuestionResult?
        fun getTestData(): TestData

        fun isLastQuestion(): Boolean
        fun getCurrentQuestionIndex(): Int
        fun getCurrentQuestionResult(): QuestionResult?

        fun getAssetPath(): String
        /**
         * This returns null where a position has no video name.
         */
        fun getVideoName(position: Int): String?
        fun getPositionOfScrollingQuestion(): Int
        fun getQuestionPreviouslyResult(position: Int): Int

        fun setAssetPath(assetPath: String)

        fun isQuestionScrolling(): Boolean
        fun setQuestionScrolling(isScrolling: Boolean)

        /**
         * The returned set lists the TestController actions for the view to carry out after this
         * answer.
         */
        fun clickAnswer(position: Int): Set<TestController.Action>
        fun finishTest()
    }
}
