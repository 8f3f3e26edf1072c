/*
 * Base of results list rows; viewType tells kinds apart: 0 summary, 1 question, 2 header.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

sealed class Item {
    abstract val viewType: Int
}
