package com.midenia.refactoring.presentation.main.practice

import androidx.recyclerview.widget.DiffUtil

import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo

/**
 * DiffUtil callback over two snapshots of the topic list. Items match by view type and then topic
 * id. Contents match by TopicInfo equality.
 */
class TopicDiffUtilCallback(
    private val oldList: List<TopicListItem>,
    private val newList: List<TopicListItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        val oldItemType = oldItem.viewType
        val newItemType = newItem.viewType

        // Different item type - they are different
        if (oldItemType != newItemType) {
            return false
        }

        // Same item type
        when (oldItem) {
            is Topic -> {
                val oldItemId = oldItem.data.id
                // Can be null in case of different item type. But this case is checked above.
                val newItemId = (newItem as? Topic)?.data?.id ?: return false

                return oldItemId == newItemId
            }
            is EmptyFooter -> {
                // The only EmptyFooter item in list
                return true
            }
        }
    }

    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    /**
     * DiffUtil asks for contents only on pairs that areItemsTheSame accepted, so both items share
     * a type here.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        when (oldItem) {
            is Topic -> {
                val oldTopic = oldItem.data
                // Null if the new item is not a Topic.
                val newTopic = (newItem as? Topic)?.data

                // This relies on TopicInfo's equals. Any difference it detects, such as a
                // selection change, triggers a rebind.
                return oldTopic == newTopic
            }
            is EmptyFooter -> {
                // The only EmptyFooter item in list
                return true
            }
        }
    }
}
