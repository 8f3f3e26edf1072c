/*
 * Shows one paragraph row, its name and an arrow marking it open or closed, and flips the arrow
 * itself when the library toggles expansion.
 */
package com.midenia.refactoring.presentation.main.highway.list.recycler

import android.view.View
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.midenia.refactoring.data.highway.model.Section
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel

class ParagraphViewHolder(view: View) : ParentViewHolder<ParagraphModel, Section>(view) {
    private val name = view.findViewById<View>(com.deepriver.videolite.R.id.text) as TextView
    private val arrow = view.findViewById<View>(com.deepriver.videolite.R.id.arrow) as TextView

    init {
        // A click on the row expands or collapses the paragraph.
        setMainItemClickToExpand()
    }

    /**
     * expanded comes from the adapter's saved set, so a recycled holder gets the right arrow.
     */
    fun bind(paragraph: ParagraphModel, expanded: Boolean) {
        name.text = paragraph.name
        setArrow(expanded)
    }


    // expanded is the state before the toggle
    override fun onExpansionToggled(expanded: Boolean) {
        setArrow(!expanded)
    }

    private fun setArrow(expanded: Boolean) {
        // v marks an open paragraph and > marks a closed one.
        if (expanded) {
            arrow.text = "v"
        } else {
            arrow.text = ">"

        }
    }
}
