/*
 * Row data for one case study, compared by value and tagged with the case-study view type.
 */
package com.midenia.refactoring.presentation.main.case_studies

data class CaseStudyItem(
    val name: String,
    val id: Int,
    val isLocked: Boolean,
    val result: Int,
    val isSelected: Boolean
) : Item() {
    override val viewType: Int = caseStudyItemId
}
