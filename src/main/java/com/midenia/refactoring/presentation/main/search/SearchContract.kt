/*
 * Defines the two-way contract for the search screen. The presenter receives text edits,
 * filter-button taps and list taps. It answers by pushing filtered questions, the chosen filter
 * and the tapped position back to the view.
 */
package com.midenia.refactoring.presentation.main.search

import com.midenia.refactoring.presentation.main.header.HeaderContract
import com.midenia.theorytest.model.Question

interface SearchContract {

    interface View : HeaderContract.View {
        fun showSearchResults(questions: List<Question>)
        fun setButtonQuestionResultTypeState(questionResultType: QuestionResultType)
        /**
         * position indexes into questions, which is the list most recently shown by
         * showSearchResults.
         */
        fun showQuestionsResults(questions: List<Question>, position: Int)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onSearchTextChanged(text: String)
        fun onButtonAllClick()
        fun onButtonCorrectClick()
        fun onButtonWrongClick()
        fun onButtonFlaggedClick()
        fun onQuestionClick(position: Int)
    }

}
