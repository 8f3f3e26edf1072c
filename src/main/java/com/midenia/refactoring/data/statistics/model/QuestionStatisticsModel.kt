/*
 * Pairs a question id with its integer result and flagged state.
 */
package com.midenia.refactoring.data.statistics.model

data class QuestionStatisticsModel(
    val questionId: String,
    val result: Int,
    val isFlagged: Boolean
)
