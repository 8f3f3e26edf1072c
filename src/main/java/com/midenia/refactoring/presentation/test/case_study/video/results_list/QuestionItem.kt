/*
 * One answered question row; index is the value the click listener receives.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

data class QuestionItem(val text: String, val isCorrect: Boolean, val isFlagged: Boolean, val index: Int) : Item() {
    override val viewType: Int
        get() = questionItemId
}
