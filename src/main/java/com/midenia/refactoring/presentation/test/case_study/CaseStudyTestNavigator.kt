/*
 * Navigation calls between the case-study results list and a single question's result, each
 * carrying the current TestData.
 */
package com.midenia.refactoring.presentation.test.case_study

interface CaseStudyTestNavigator {
    fun showResultsFragment(testData: TestData)
    fun showQuestionResultFragment(testData: TestData)
    fun exitResults()
    fun exitQuestionResults()
}
