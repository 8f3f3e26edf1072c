/*
 * A list row that starts one case study's section, identified by its id.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

data class HeaderItem(val caseStudyId: Int) : Item() {
    override val viewType: Int = headerItemId
}
