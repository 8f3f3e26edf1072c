/*
 * Wraps one paragraph as a parent row for the expandable list, with its sections as the child
 * rows.
 */
package com.midenia.refactoring.presentation.main.highway.list.model

import com.bignerdranch.expandablerecyclerview.model.Parent
import com.midenia.refactoring.data.highway.model.Section

data class ParagraphModel(val id: Int, val name: String, val sections: List<Section>) :
    Parent<Section> {

    override fun getChildList(): List<Section> {
        return sections
    }

    /**
     * Every paragraph starts collapsed.
     */
    override fun isInitiallyExpanded(): Boolean {
        return false
    }
}
