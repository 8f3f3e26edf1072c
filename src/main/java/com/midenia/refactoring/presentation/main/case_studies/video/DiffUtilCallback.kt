/*
 * Compares old and new row lists for RecyclerView's DiffUtil so only changed rows are rebound.
 * Rows with different view types never match; case study rows match by id and the footer matches
 * itself. Contents compare by full data class equality.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback(private val oldList: List<Item>, private val newList: List<Item>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = oldList[oldItemPosition]
        val n = newList[newItemPosition]
        if (o.viewType != n.viewType) {
            return false
        }
        // The when needs no else because Item is sealed; adding a subtype breaks compilation here
        // until handled.
        return when (o) {
            is CaseStudyItem -> o.id == (n as? CaseStudyItem)?.id
            EmptyFooter -> true
        }
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = oldList[oldItemPosition]
        val n = newList[newItemPosition]
        val areContentsTheSame = when (o) {
            is CaseStudyItem -> o == (n as? CaseStudyItem)
            EmptyFooter -> true
        }
        return areContentsTheSame
    }

}
