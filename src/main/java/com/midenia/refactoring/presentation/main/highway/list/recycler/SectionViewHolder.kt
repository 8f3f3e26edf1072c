/*
 * Shows one section row by name and reports clicks with its parent and child positions.
 */
package com.midenia.refactoring.presentation.main.highway.list.recycler

import android.view.View
import android.widget.TextView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.midenia.refactoring.data.highway.model.Section

class SectionViewHolder(view: View, listener: (Int, Int) -> Unit) :
    ChildViewHolder<Section>(view) {
    private val name = view.findViewById<View>(com.deepriver.videolite.R.id.text) as TextView

    init {
        view.setOnClickListener {
            // Positions are read when the click happens, not when the row is bound, so they follow
            // the row's current place in the list.
            listener(parentAdapterPosition, childAdapterPosition)

        }
    }

    fun bind(section: Section) {
        name.text = section.name
    }
}
