/*
 * Contract for recording per-question pass/fail results and reading one back as an Int.
 */
package com.midenia.refactoring.data.case_studies

interface CaseStudiesStatistics {
    fun putResults(results:Map<String, Boolean>)
    fun getResult(questionId: String):Int
}
