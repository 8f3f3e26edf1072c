/*
 * Renders the practice topic list in a RecyclerView. Each row reports a view type, the adapter
 * inflates either a topic row or a blank footer for it, and it binds topic rows from their
 * TopicInfo. Selection dims or restores every part of a row, lock state swaps the check icon and
 * score for a lock icon, and a click hands the row's TopicInfo to the listener.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.theorytest.ui.utils.ResHelper
import com.midenia.theorytest.utils.Utils

class TopicsAdapter(
    val listener: (TopicInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = listOf<TopicListItem>()

    /**
     * Only swaps the list reference; it sends no change notification to the RecyclerView itself.
     */
    fun setData(items: List<TopicListItem>) {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Topic rows get their own holder type; onBindViewHolder later casts to it, which
            // holds only while Topic items report TOPIC_INFO as their viewType.
            TOPIC_INFO -> TopicHolder(inflater.inflate(R.layout.topic_item, parent, false))
            EMPTY_FOOTER -> {
                // The footer is left empty and its height is overwritten with the bottom bar
                // height, so the list ends with blank space of exactly that size.
                val root = inflater.inflate(R.layout.empty_footer, parent, false)
                val layoutParams = root.layoutParams
                layoutParams.height = root.resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                root.layoutParams = layoutParams
                object : RecyclerView.ViewHolder(root){}
            }
            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // RecyclerView passes this value back as viewType to onCreateViewHolder, so it must be one
        // of the codes handled there.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Topic -> onBindTopicHolder(holder as TopicHolder, item.data)
            is EmptyFooter -> { /* Do nothing */ }
        }
    }

    /**
     * Every visual property is set in both branches because holders are recycled; a branch that
     * set only one state would leak the previous topic's look into this row.
     */
    private fun onBindTopicHolder(
        viewHolder: TopicHolder,
        topic: TopicInfo
    ) {
        val context = viewHolder.root.context

        viewHolder.icon.setImageResource(ResHelper.getTopicIcon(context, topic.isSelected, topic.picture))
        // 255 is full opacity for a selected topic; unselected topics use the shared dimmed value
        // for all texts and icons.
        Utils.setTextViewAlpha(viewHolder.name, if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        Utils.setTextViewAlpha(viewHolder.numberOfQuestions, if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        Utils.setTextViewAlpha(viewHolder.correctPercent, if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        Utils.setTextViewAlpha(viewHolder.scoreLabel, if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        Utils.setTextViewAlpha(viewHolder.correctLabel, if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        viewHolder.icon.setAlpha(if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        viewHolder.checkIcon.setAlpha(if (topic.isSelected) 255 else ResHelper.UNSELECTED_OPACITY)
        viewHolder.root.setBackgroundResource(ResHelper.getListItemBackground(context, topic.isSelected))
        viewHolder.numberOfQuestions.text = context.getString(R.string.N_questions, topic.numberOfQuestions)
        // For example, a correctPercent of 75 is shown as "75 %".
        viewHolder.correctPercent.text = "${topic.correctPercent} %"

        Utils.setImageResourceFromAttr(viewHolder.checkIcon, context,
            if (topic.isSelected) R.attr.themedRadioButtonSelected else R.attr.themedRadioButtonUnselected,
        )
        // Exactly one of the lock icon and check icon is visible, and the score block is hidden
        // whenever the topic is locked.
        viewHolder.lockIcon.visibility = if (topic.isLocked) View.VISIBLE else View.GONE
        viewHolder.checkIcon.visibility = if (topic.isLocked) View.GONE else View.VISIBLE
        viewHolder.scoreContainer.visibility = if (topic.isLocked) View.GONE else View.VISIBLE

        if (topic.isUnlockedForFree) {
            viewHolder.balloon.setText(R.string.free)
            viewHolder.balloon.visibility = View.VISIBLE
        } else {
            viewHolder.balloon.visibility = View.GONE
        }

        viewHolder.name.text = topic.name

        // The listener is re-attached on every bind so the click reports the topic currently
        // shown, not one bound earlier to this holder.
        viewHolder.itemView.setOnClickListener { listener(topic) }
    }

    /**
     * All views are looked up once per holder; each !! makes construction throw if the inflated
     * layout lacks that id.
     */
    class TopicHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val root: View = itemView.findViewById(R.id.root)!!
        val name: TextView = itemView.findViewById(R.id.text)!!
        val icon: ImageView = itemView.findViewById(R.id.icon)!!
        val checkIcon: ImageView = itemView.findViewById(R.id.check_icon)!!
        val lockIcon: ImageView = itemView.findViewById(R.id.lock)!!
        val correctPercent: TextView = itemView.findViewById(R.id.correct_percent)!!
        val numberOfQuestions: TextView = itemView.findViewById(R.id.number_of_questions)!!
        val scoreLabel: TextView = itemView.findViewById(R.id.score_label)!!
        val correctLabel: TextView = itemView.findViewById(R.id.correct_label)!!
        val scoreContainer: View = itemView.findViewById(R.id.score_container)!!
        val balloon: TextView = itemView.findViewById(R.id.balloon)!!
    }
}
