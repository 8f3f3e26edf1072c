/*
 * Summary row with the whole test's percent correct and result count.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

data class ResultsItem(val percentOfCorrect: Int, val totalNumber: Int) : Item() {
    override val viewType: Int = 0
}
