/*
 * Contract for the case-study test screen. The presenter holds the test state and answers queries
 * about questions, results, checking and scrolling. The view's only role is initTest.
 */
package com.midenia.refactoring.presentation.test.case_study.simple

import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.theorytest.TestController
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface CaseStudyTestContract {

    interface Presenter : BasePresenter {

        /**
         * The TestData handed to the navigator when moving to the results screens.
         */
        fun getTestData(): TestData
        fun isLastQuestion(): Boolean
        fun getCurrentCaseStudyQuestion(): CaseStudyQuestion?
        fun getCurrentQuestionResult(): QuestionResult?
        fun getNumberOfQuestions(): Int
        fun getCurrentQuestion(): Question?
        fun getCurrentQuestionIndex(): Int
        fun isQuestionChecked(): Boolean
        /**
         * Works with setQuestionScrolling and getPositionOfScrollingQuestion to track an
         * in-progress question scroll.
         */
        fun isQuestionScrolling(): Boolean
        fun getPositionOfScrollingQuestion(): Int

        /**
         * Returns a set of TestController.Action values produced by selecting the answer at this
         * position.
         */
        fun clickAnswer(position: Int): Set<TestController.Action>
        fun changeFlagged()
        fun setCurrentQuestion(position: Int)
        fun setQuestionScrolling(isScrolling: Boolean)
        fun getQuestion(position: Int): Question?
        fun getQuestionResult(position: Int): QuestionResult?
        fun getQuestionPreviouslyResult(position: Int): Int
        fun getQuestionPosition(question: Question): Int
        fun finishTest()
        fun checkQuestion()

    }

    interface View : BaseView {
        fun initTest()
    }
}
