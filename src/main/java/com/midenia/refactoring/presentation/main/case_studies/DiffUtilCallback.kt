/*
 * Tells DiffUtil how to match two Item lists. Case studies are the same item when their ids match,
 * and the footer always matches itself. Content changes come from data-class equality.
 */
package com.midenia.refactoring.presentation.main.case_studies

import androidx.recyclerview.widget.DiffUtil

class DiffUtilCallback(private val oldList: List<Item>, private val newList: List<Item>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Items of different view types never count as the same item.
        if (old.viewType != new.viewType) return false
        return when (old) {
            is CaseStudyItem -> old.id == (new as? CaseStudyItem)?.id
            is EmptyFooter -> true
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return when (old) {
            is CaseStudyItem -> old == (new as? CaseStudyItem)
            is EmptyFooter -> true
        }
    }
}
