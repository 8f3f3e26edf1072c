/*
 * Sealed base of every results list row, each giving its view type.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

sealed class Item {
    abstract val viewType: Int
}
