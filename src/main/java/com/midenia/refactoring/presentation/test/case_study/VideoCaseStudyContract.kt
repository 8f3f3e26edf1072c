/*
 * Declares the view and presenter sides of the video case study test. The view exposes only
 * initTest. The presenter answers position-based queries for videos, questions and results, tracks
 * the current question along with its flag and checked state, and builds the TestData that the
 * navigator passes to the result screens.
 */
package com.midenia.refactoring.presentation.test.case_study

import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface VideoCaseStudyContract {

    interface View : BaseView {

        fun initTest()

    }

    interface Presenter : BasePresenter {

        var assetPath: String

        fun getVideoName(position: Int): String

        /**
         * Nullable, unlike getCurrentQuestion, which always returns a CaseStudyQuestion.
         */
        fun getQuestion(position: Int): Question?

        fun setCurrentQuestion(position: Int)

        fun getCurrentQuestion(): CaseStudyQuestion

        fun getCurrentQuestionIndex(): Int

        fun getNumberOfQuestions(): Int

        /**
         * Returns the set of TestController actions the caller acts on after an answer is chosen.
         */
        fun clickAnswer(position: Int): Set<TestController.Action>

        fun getQuestionResult(position: Int): QuestionResult

        fun getTestData(): TestData

        fun changeFlagged()

        fun checkQuestion()

        fun isQuestionChecked(): Boolean

        var isQuestionScrolling: Boolean

        fun getPositionOfScrollingQuestion(): Int

        fun getQuestionPreviouslyResult(position: Int): Int

        fun getQuestionPosition(question: Question): Int

        fun finishTest()

        fun isLastQuestion(): Boolean

    }

}
