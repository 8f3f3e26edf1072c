/*
 * The sealed base for results rows; viewType picks each row's adapter layout.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

sealed class Item {
    abstract val viewType: Int
}
