/*
 * Binds a list of Item values into a RecyclerView with two row kinds. Case-study rows show a name,
 * a percent score, the selection state and the lock state, and a blank footer row carries no data.
 * Each item's viewType picks the layout in onCreateViewHolder, and onBindViewHolder fills only the
 * case-study rows. Row taps pass the item id to the listener given at construction. setData
 * replaces the list, and the caller must then notify the adapter.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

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
 * View type codes compared against Item.viewType; onCreateViewHolder throws for any other value.
 */
const val caseStudyItemId = 0
const val emptyFooterItemId = 1

class CaseStudiesAdapter(val listener: (itemId: Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backs every position lookup; it starts empty, so getItemCount is 0 until setData is called.
     */
    var items: List<Item> = emptyList()

    /**
     * Swaps the list without notifying RecyclerView; CaseStudiesFragment.showCaseStudies calls
     * notifyDataSetChanged right after this.
     */
    fun setData(items: List<Item>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            caseStudyItemId -> inflater.inflate(R.layout.case_study_item, parent, false)
                .let { ViewHolder(it) }

            emptyFooterItemId -> inflater.inflate(R.layout.empty_footer, parent, false)
                .also {
                    // The footer's height comes from a dimension resource and overrides the height
                    // set in its layout.
                    it.layoutParams.height = parent.context.resources.getDimensionPixelSize(R.dimen.test_bottom_bar_height)
                }.let { FooterViewHolder(it) }

            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The cast below assumes a CaseStudyItem reports caseStudyItemId as its viewType, so its
        // holder was built as ViewHolder; footers need no binding.
        when(item) {
            is CaseStudyItem -> onBindCaseStudyViewHolder(holder as ViewHolder, item)
            EmptyFooter -> { /* do nothing */ }
        }
    }

    /**
     * Every view property is set here on each bind, in both states, because holders are reused and
     * would otherwise keep the previous row's look.
     */
    private fun onBindCaseStudyViewHolder(holder: ViewHolder, item: CaseStudyItem) {
        holder.text.text = item.name
        val context = holder.view.context
        // A result of 85 is shown as 85%.
        holder.percent.text = "${item.result}%"

        holder.view.setBackgroundResource(
            ResHelper.getListItemBackground(
                context,
                item.isSelected
            )
        )

        // 255 is full opacity; unselected rows dim both the text and the radio icon to
        // ResHelper.UNSELECTED_OPACITY.
        Utils.setTextViewAlpha(holder.text, if (item.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)

        Utils.setImageResourceFromAttr(
            holder.checkIcon,
            context,
            if (item.isSelected)
                R.attr.themedRadioButtonSelected
            else R.attr.themedRadioButtonUnselected
        )
        holder.checkIcon.setAlpha(if (item.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)

        // A locked row shows the lock in place of the radio icon; INVISIBLE keeps the icon's
        // space, while GONE takes the score out of the layout.
        if (item.isLocked) {
            holder.lock.visibility = View.VISIBLE
            holder.checkIcon.visibility = View.INVISIBLE
            holder.scoreContainer.visibility = View.GONE
        } else {
            holder.lock.visibility = View.GONE
            holder.checkIcon.visibility = View.VISIBLE
            holder.scoreContainer.visibility = View.VISIBLE
        }

        // Set again on every bind so a recycled row reports the id of the item now bound, not the
        // one it held before.
        holder.itemView.setOnClickListener { listener.invoke(item.id) }
    }

    override fun getItemCount() = items.size

    /**
     * Supplies onCreateViewHolder's viewType, so each Item decides its own layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Looks up the row's views once per holder so binding needs no findViewById calls.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView = itemView.findViewById(R.id.text)
        var view: View = itemView.findViewById(R.id.item)
        var checkIcon: ImageView = itemView.findViewById(R.id.check_icon)
        var percent: TextView = itemView.findViewById(R.id.correct_percent)
        var lock: ImageView = itemView.findViewById(R.id.lock)
        var scoreContainer: LinearLayout = itemView.findViewById(R.id.score_container)
    }

    /**
     * Holds no view references because the footer is never bound.
     */
    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
