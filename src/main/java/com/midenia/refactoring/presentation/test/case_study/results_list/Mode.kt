/*
 * Filters the results list can show: all, wrong, correct or flagged questions.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

enum class Mode {
    All,
    Wrong,
    Correct,
    Flagged
}
