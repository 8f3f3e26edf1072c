/*
 * Declares the view and presenter sides used to page through the results of video case study
 * questions. The presenter answers per-position lookups for questions and their results, and
 * tracks the current question and a scrolling flag. initTest tells the view to build its pages.
 */
package com.midenia.refactoring.presentation.test.case_study.video.question_result

import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BasePresenter
import com.midenia.refactoring.presentation.base.BaseView
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult

interface VideoCaseStudyQuestionResultContract {

    interface View : BaseView {

        fun initTest()
    }

    interface Presenter : BasePresenter {

        fun getNumberOfQuestions(): Int

        fun getQuestionPosition(question: Question): Int

        fun getQuestionPreviouslyResult(position: Int): Int

        fun getQuestionResult(position: Int): QuestionResult?

        fun getCurrentQuestion(): VideosCaseStudyQuestion?

        fun getPositionOfScrollingQuestion(): Int

        fun getQuestion(position: Int): Question?

        fun getCurrentQuestionIndex(): Int

        fun setCurrentQuestion(position: Int)

        fun isQuestionChecked(): Boolean

        /**
         * The view sets this flag when a drag or a button move starts, and clears it once the
         * pager settles.
         */
        fun isQuestionScrolling(): Boolean

        fun setQuestionScrolling(isScrolling: Boolean)

        fun isLastQuestion(): Boolean
    }
}
