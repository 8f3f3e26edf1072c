/*
 * View type constants that link each Item subclass to its adapter layout.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

const val resultsItemId = 0
const val questionItemId = 1
const val headerItemId = 2
