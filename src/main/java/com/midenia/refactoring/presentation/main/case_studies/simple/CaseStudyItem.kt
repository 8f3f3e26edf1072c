/*
 * Holds one case study row: title, id, lock state, percentage and selection.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

data class CaseStudyItem(
    val name: String,
    val id: Int,
    val isLocked: Boolean,
    val result: Int,
    val isSelected: Boolean
) : Item() {
    override val viewType = 0
}
