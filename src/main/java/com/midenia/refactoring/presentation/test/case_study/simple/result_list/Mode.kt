/*
 * Filters for the results list; All keeps every question, the others keep one kind.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

enum class Mode {
    All,
    Wrong,
    Correct,
    Flagged
}
