/*
 * Summary row holding the percentage correct and the number of questions.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

data class ResultsItem(val percentOfCorrect: Int, val totalNumber: Int) : Item() {
    override val viewType: Int
        get() = resultsItemId
}
