/*
 * Declares the view and presenter roles for showing the results of a case-study test. The view is
 * only told when the test is ready, and the presenter answers questions and results by position
 * and keeps track of the current question and scrolling.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.question_result

import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface CaseStudyQuestionResultContract {

    interface View : BaseView {

        fun initTest()
    }

    interface Presenter : BasePresenter {

        /**
         * Positions are indices into one flat list of questions; getQuestionPosition maps a
         * question back to its index.
         */
        fun getQuestion(position: Int): Question?

        fun getCurrentQuestion(): CaseStudyQuestion?

        fun getQuestionResult(position: Int): QuestionResult?

        fun getQuestionPreviouslyResult(position: Int): Int

        fun getQuestionPosition(question: Question): Int

        fun getNumberOfQuestions(): Int

        fun getCurrentQuestionIndex(): Int

        fun setCurrentQuestion(position: Int)

        fun getPositionOfScrollingQuestion(): Int

        fun isQuestionChecked(): Boolean

        fun isQuestionScrolling(): Boolean

        fun isLastQuestion(): Boolean

        fun setQuestionScrolling(isScrolling: Boolean)
    }
}
