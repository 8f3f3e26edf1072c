/*
 * Shows a list of Item values in a RecyclerView and picks each row's layout from the item's
 * viewType: either a case-study row or a blank footer sized to a bottom-bar dimension. setData
 * swaps the whole list, and the caller must then notify the adapter, as the fragment does with
 * notifyDataSetChanged. Binding a case-study row fills stars from its result, dims the row when it
 * is unselected, and swaps the check icon for a lock when the item is locked. Taps report the
 * item's id to listener.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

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
 * View-type codes that onCreateViewHolder compares with each item's viewType; any other value
 * makes it throw.
 */
const val caseStudyItemId = 0
const val emptyFooterItemId = 1

/**
 * listener receives the id of the tapped case-study item.
 */
class VideoCaseStudiesAdapter(val listener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the exact list passed to setData; the screen changes only after the adapter is
     * notified.
     */
    var items = emptyList<Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            caseStudyItemId -> ViewHolder(
                inflater.inflate(
                    R.layout.video_case_study_item,
                    parent,
                    false
                )
            )
            // The footer draws nothing; its height is forced to the bottom-bar dimension, so the
            // list ends with blank space of that height.
            emptyFooterItemId -> FooterViewHolder(
                inflater.inflate(
                    R.layout.empty_footer,
                    parent,
                    false
                )
            ).apply { itemView.layoutParams.height = parent.context.resources.getDimensionPixelSize(R.dimen.test_bottom_bar_height) }
            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds only if a CaseStudyItem reports caseStudyItemId as its viewType, so
        // that its holder was created as ViewHolder.
        val item = items[position]
        if (item is CaseStudyItem) {
            onBindCaseStudyViewHolder(holder as ViewHolder, item)
        }
        else if (item == EmptyFooter) {
            // no bind
        }
    }

    private fun onBindCaseStudyViewHolder(holder: ViewHolder, item: CaseStudyItem) {
        holder.text.text = item.name

        val context = holder.view.context
        (0 until holder.starIcons.size).forEach { i ->
            val isStarFilled = i + 1 <= item.result
            Utils.setImageResourceFromAttr(
                holder.starIcons[i],
                context,
                when {
                    isStarFilled -> R.attr.star_icon
                    else -> R.attr.star_icon_unfilled
                }
            )
            holder.starIcons[i].setAlpha(if (isStarFilled) 255 else ResHelper.UNFILLED_STAR_OPACITY)
            // On an unselected row, filled stars are dimmed to the unselected opacity in place of
            // full 255, while unfilled stars keep their own opacity.
            if (!item.isSelected && isStarFilled) holder.starIcons[i].setAlpha(ResHelper.UNSELECTED_OPACITY)
        }

        holder.view.setBackgroundResource(ResHelper.getListItemBackground(context, item.isSelected))
        Utils.setTextViewAlpha(holder.text, if (item.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        Utils.setImageResourceFromAttr(
            holder.checkIcon,
            context,
            when {
                item.isSelected -> R.attr.themedRadioButtonSelected
                else -> R.attr.themedRadioButtonUnselected
            }
        )
        holder.checkIcon.setAlpha(if (item.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)

        if (item.isLocked) {
            holder.lock.visibility = View.VISIBLE
            // INVISIBLE keeps the check icon's space, so the row layout does not shift when the
            // lock takes its place.
            holder.checkIcon.visibility = View.INVISIBLE
        }
        else {
            holder.lock.visibility = View.GONE
            holder.checkIcon.visibility = View.VISIBLE
        }

        // Stars are hidden for a negative result or a locked item; INVISIBLE keeps the row height
        // stable.
        holder.stars.visibility = if (item.result < 0 || item.isLocked) View.INVISIBLE else View.VISIBLE
        holder.notAttemptedText.visibility = View.GONE

        // The click listener is set again on every bind, so a recycled holder always reports the
        // id of the item it now shows.
        holder.itemView.setOnClickListener { listener(item.id) }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    fun setData(items: List<Item>) {
        this.items = items
    }

    /**
     * Looks up the row's views once per holder; starIcons[i] is the star for position i+1 in the
     * fill check.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView = itemView.findViewById(R.id.text)
        var checkIcon: ImageView = itemView.findViewById(R.id.check_icon)
        var lock: ImageView = itemView.findViewById(R.id.lock)
        /**
         * The background set during binding goes on this inner view, not on itemView.
         */
        var view: View = itemView.findViewById(R.id.item)
        var starIcons: List<ImageView> = listOf<ImageView>(
            itemView.findViewById(R.id.star_ic_1),
            itemView.findViewById(R.id.star_ic_2),
            itemView.findViewById(R.id.star_ic_3)
        )
        var stars: LinearLayout = itemView.findViewById(R.id.stars)
        var notAttemptedText: TextView = itemView.findViewById(R.id.not_attempted_text)
    }

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
