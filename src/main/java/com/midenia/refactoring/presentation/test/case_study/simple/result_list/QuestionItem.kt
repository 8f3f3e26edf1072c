/*
 * One answered question row; index is its position in the test results.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

data class QuestionItem(
    val text: String,
    val isCorrect: Boolean,
    val isFlagged: Boolean,
    val index: Int
) : Item() {
    override val viewType: Int = 1
}
