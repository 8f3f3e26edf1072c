/*
 * Which subset of result rows is shown, passed along to showItems.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

enum class Mode {
    All, Wrong, Correct, Flagged
}
