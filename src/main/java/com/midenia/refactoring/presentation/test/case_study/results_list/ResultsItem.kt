/*
 * A summary row holding the percent correct and the count of questions answered.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

data class ResultsItem(
    val percentOfCorrect: Int,
    val totalNumber: Int
) : Item() {
    override val viewType: Int = resultsItemId
}
