/*
 * Tells DiffUtil how to match and compare entries of an old and a new item list. Two entries are
 * the same item when their view types match and their Clip or Header names are equal. Only clips
 * can differ in content.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import androidx.recyclerview.widget.DiffUtil

class VideoDiffUtilCallback(
    private val oldList: List<Item>,
    private val newList: List<Item>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // Items of different view types never match, whatever their names.
        if (oldItem.viewType != newItem.viewType) {
            return false
        }
        return when (oldItem) {
            is Clip -> {
                oldItem.data.name == (newItem as? Clip)?.data?.name
            }
            is Header -> {
                oldItem.name == (newItem as? Header)?.name
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when (oldItem) {
            is Clip -> {
                // Headers always count as unchanged once matched by name, so header rows get no
                // change notifications.
                oldItem.data == (newItem as? Clip)?.data
            }
            else -> true
        }
    }

}
