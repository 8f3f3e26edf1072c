/*
 * Header row that starts one case study's questions in the results list.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

data class HeaderItem(val caseStudyId: Int) : Item() {
    override val viewType: Int = 2
}
