package com.midenia.refactoring.presentation.hpt.videos

import androidx.recyclerview.widget.DiffUtil
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem

class VideoDiffUtilCallback(
    private val oldList: List<Item>,
    private val newList: List<Item>,
    private val oldStatistics: Map<String, StatisticsItem>,
    private val statistics: Map<String, StatisticsItem>
) : DiffUtil.Callback() {
    /**
     * Identity is the type plus a stable key: the clip name, the header name, or the single
     * advertisement.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem.viewType != newItem.viewType -> false
            oldItem is Clip -> oldItem.data.name == (newItem as? Clip)?.data?.name
            oldItem is Header -> oldItem.name == (newItem as? Header)?.name
            oldItem == Advertisement -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return when {
            oldItem is Clip -> {
                val newData = (newItem as? Clip)?.data
                // If the new item is not a Clip, newData is null and the equality fails first, so
                // newData.name is never read.
                oldItem.data == newData && compareStatistics(oldItem.data.name, newData.name)
            }
            else -> true
        }
    }

    /**
     * The old name is looked up in the statistics that the list showed, the new one in those it
     * will show. A name missing from a map yields null, which matches only another null.
     */
    private fun compareStatistics(name1: String, name2: String) =
        oldStatistics[name1] == statistics[name2]
}
