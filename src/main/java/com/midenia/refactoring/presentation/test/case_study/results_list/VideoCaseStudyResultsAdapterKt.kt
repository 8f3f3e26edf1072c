/*
 * View type ids that each Item reports and that the results adapter switches on.
 */
@file:JvmName("VideoCaseStudyResultsAdapterKt")

package com.midenia.refactoring.presentation.test.case_study.results_list

const val resultsItemId = 0
const val questionItemId = 1
const val headerItemId = 2
