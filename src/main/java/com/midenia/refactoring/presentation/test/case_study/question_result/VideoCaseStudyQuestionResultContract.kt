/*
 * Declares the view and presenter pair for a screen that reviews answered case study questions.
 * The presenter serves question data and results by position, tracks the current question, and
 * keeps a scrolling flag that the view reads and writes to stop page moves from overlapping.
 */
package com.midenia.refactoring.presentation.test.case_study.question_result

import com.midenia.refactoring.data.case_studies.CaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface VideoCaseStudyQuestionResultContract {

    interface View : BaseView{
        fun initTest()
    }

    interface Presenter : BasePresenter{
        fun getQuestion(questionPosition: Int): Question

        fun getQuestionResult(positionOfQuestions: Int): QuestionResult?

        fun getQuestionPreviouslyResult(positionOfQuestions: Int): Int

        fun getQuestionPosition(question: Question): Int

        fun getNumberOfQuestions(): Int

        fun getCurrentQuestion(): CaseStudyQuestion?

        fun getCurrentQuestionIndex(): Int

        fun getPositionOfScrollingQuestion(): Int

        fun setCurrentQuestion(questionPosition: Int)

        fun isLastQuestion(): Boolean

        fun isQuestionChecked(): Boolean

        fun isQuestionScrolling(): Boolean

        /**
         * Written by the view when a page move starts and when it settles, and read before any
         * button-driven move.
         */
        fun setQuestionScrolling(scrolling: Boolean)
    }
}
