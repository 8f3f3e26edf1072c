/*
 * A row for one answered question; index goes to the adapter's click listener.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

data class QuestionItem(
    val text: String,
    val isCorrect: Boolean,
    val isFlagged: Boolean,
    val index: Int
) : Item() {
    override val viewType: Int = questionItemId
}
