/*
 * Adapts the paragraph list to an expandable RecyclerView, with paragraphs as parent rows and
 * their sections as child rows. An expand/collapse listener keeps the set of open parent
 * positions, so a parent row that is rebound after scrolling shows the right arrow. Section clicks
 * reach the listener as parent and child positions.
 */
package com.midenia.refactoring.presentation.main.highway.list.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter
import com.deepriver.videolite.R
import com.midenia.refactoring.data.highway.model.Section
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel

class HighwayAdapter(
    context: Context,
    val data: List<ParagraphModel>,
    val listener: (Int, Int) -> Unit
) : ExpandableRecyclerAdapter<ParagraphModel, Section, ParagraphViewHolder, SectionViewHolder>(data) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Parent positions that are currently expanded; only the listener below changes it.
     */
    private val expanded = HashSet<Int>()

    init {

        setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
            override fun onParentExpanded(position: Int) {
                expanded.add(position)
            }

            override fun onParentCollapsed(position: Int) {
                expanded.remove(position)
            }
        })
    }

    override fun onCreateParentViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ParagraphViewHolder {
        // Inflated without attaching, because the RecyclerView adds the row itself.
        val view = inflater.inflate(R.layout.view_paragraph_item, viewGroup, false)
        return ParagraphViewHolder(view)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): SectionViewHolder {
        val view = inflater.inflate(R.layout.view_section_item, viewGroup, false)
        // Forwards the clicked row's positions to listener; for example, the third section of the
        // first paragraph sends (0, 2).
        return SectionViewHolder(view) { parentPosition, childPosition -> listener(parentPosition, childPosition) }
    }

    override fun onBindParentViewHolder(
        viewHolder: ParagraphViewHolder,
        position: Int,
        paragraph: ParagraphModel
    ) {
        // Reads the saved set rather than the model, because isInitiallyExpanded is always false.
        viewHolder.bind(paragraph, expanded.contains(position))
    }

    override fun onBindChildViewHolder(
        viewHolder: SectionViewHolder,
        parentPosition: Int,
        childPosition: Int,
        section: Section
    ) {
        viewHolder.bind(section)
    }
}
