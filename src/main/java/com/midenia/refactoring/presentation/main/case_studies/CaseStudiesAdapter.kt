/*
 * Renders a list of Item values in a RecyclerView, choosing a layout from each item's viewType.
 * Case-study rows get a ViewHolder and are bound with name, stars, selection and lock state, while
 * the footer is an empty spacer that needs no binding. setData swaps the items list that the
 * count, type and bind methods all read. A row tap reports the item's id through listener.
 */
package com.midenia.refactoring.presentation.main.case_studies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.theorytest.ui.utils.ResHelper
import com.midenia.theorytest.utils.Utils

/**
 * The listener receives the id of a tapped case-study row; footer rows never get a click listener.
 */
class CaseStudiesAdapter(val listener: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount, getItemViewType and onBindViewHolder all read this list, so positions they
     * receive must index into it.
     */
    var items: List<Item> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so each Item subclass maps to exactly one holder
        // type; any other value throws.
        return when (viewType) {
            caseStudyItemId -> ViewHolder(
                inflater.inflate(R.layout.video_case_study_item, parent, false)
            )
            emptyFooterItemId -> FooterViewHolder(
                inflater.inflate(R.layout.empty_footer, parent, false).apply {
                    // Inflating with the parent and attachToRoot false still fills in
                    // layoutParams, so the footer's height can be set to the bottom bar height,
                    // leaving that much empty space after the last row.
                    layoutParams.height = parent.context.resources.getDimensionPixelSize(
                        R.dimen.test_bottom_bar_height
                    )
                }
            )
            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because a CaseStudyItem reports caseStudyItemId, which onCreateViewHolder
        // turns into a ViewHolder.
        when (val item = items[position]) {
            is CaseStudyItem -> onBindCaseStudyViewHolder(holder as ViewHolder, item)
            is EmptyFooter -> {
            }
        }
    }

    private fun onBindCaseStudyViewHolder(holder: ViewHolder, item: CaseStudyItem) {
        holder.text.setText(item.name)
        val context = holder.view.context
        // Each of the three stars is filled when its 1-based position is at most result; for
        // result 2, stars 1 and 2 are filled and star 3 is not.
        for (i in holder.starIcons.indices) {
            val isStarFilled = i + 1 <= item.result
            Utils.setImageResourceFromAttr(
                holder.starIcons[i],
                context,
                if (isStarFilled) R.attr.star_icon else R.attr.star_icon_unfilled
            )
            // Alpha is on the 0 to 255 scale: unfilled stars show at 51 (20%), filled ones at 255,
            // lowered to 153 (60%) just below when the row is not selected.
            holder.starIcons[i].setAlpha(if (isStarFilled) 255 else 51)
            if (!item.isSelected && isStarFilled) {
                holder.starIcons[i].setAlpha(153)
            }
        }
        holder.view.setBackgroundResource(ResHelper.getListItemBackground(context, item.isSelected))
        // Unselected rows dim the text and the radio icon to 153.
        Utils.setTextViewAlpha(holder.text, if (item.isSelected) 255 else 153)
        Utils.setImageResourceFromAttr(
            holder.checkIcon,
            context,
            if (item.isSelected) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected
        )
        holder.checkIcon.setAlpha(if (item.isSelected) 255 else 153)
        // INVISIBLE rather than GONE keeps the check icon's space, so locked and unlocked rows
        // keep the same width for the text.
        if (item.isLocked) {
            holder.lock.visibility = View.VISIBLE
            holder.checkIcon.visibility = View.INVISIBLE
        } else {
            holder.lock.visibility = View.GONE
            holder.checkIcon.visibility = View.VISIBLE
        }
        // Stars are hidden but keep their space when result is negative or the row is locked; a
        // result of 0 still shows three unfilled stars.
        holder.stars.visibility = if (item.result < 0 || item.isLocked) View.INVISIBLE else View.VISIBLE
        holder.notAttemptedText.visibility = View.GONE
        // The listener is set again on every bind, so a recycled holder reports the id of its
        // current item; locked rows report their id too.
        holder.itemView.setOnClickListener { listener(item.id) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * Replaces only the reference; the passed list is not copied.
     */
    fun setData(items: List<Item>) {
        this.items = items
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView = itemView.findViewById(R.id.text)
        var checkIcon: ImageView = itemView.findViewById(R.id.check_icon)
        var lock: ImageView = itemView.findViewById(R.id.lock)
        var view: View = itemView.findViewById(R.id.item)
        /**
         * List order matches star position, which the fill loop relies on.
         */
        var starIcons: List<ImageView> = listOf(
            itemView.findViewById(R.id.star_ic_1),
            itemView.findViewById(R.id.star_ic_2),
            itemView.findViewById(R.id.star_ic_3)
        )
        var stars: LinearLayout = itemView.findViewById(R.id.stars)
        var notAttemptedText: TextView = itemView.findViewById(R.id.not_attempted_text)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
