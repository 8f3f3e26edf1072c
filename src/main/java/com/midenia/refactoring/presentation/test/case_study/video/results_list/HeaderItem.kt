/*
 * Section header row for one case study, keyed by its id.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

data class HeaderItem(val caseStudyId: Int) : Item() {
    override val viewType: Int
        get() = headerItemId
}
