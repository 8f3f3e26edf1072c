/*
 * Renders drawer items in a RecyclerView with one of three row layouts, chosen by each item's
 * concrete type: language row, feedback row or general menu row. getItemViewType maps each item to
 * a type code, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * holder back and binds it with the shared MenuListener. Because the when in getItemViewType is an
 * expression with no else branch, DrawerItem must be a sealed type whose subtypes are exactly
 * these three.
 */
package com.midenia.refactoring.presentation.main.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.LanguageItem
import com.midenia.refactoring.data.menu.model.MenuItem

/**
 * Assigning a new list to data does not refresh the rows by itself; the caller has to notify the
 * adapter afterwards.
 */
class MenuAdapter(
        var data: List<DrawerItem>,
        val listener: MenuListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These codes link getItemViewType to onCreateViewHolder, so they must stay distinct;
     * generalType is also the fallback for any unknown code.
     */
    private val langType = 1
    private val feedbackType = 2
    private val generalType = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            langType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.drawer_lang_item, parent, false)
                LangViewHolder(view)
            }
            feedbackType -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.drawer_feedback_item, parent, false)
                FeedbackViewHolder(view)
            }
            else -> {
                // Any view type other than the language or feedback code gets the general row
                // layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.drawer_list_item, parent, false)
                MenuViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // Holders are cast with as?, so a holder of the wrong kind is skipped instead of throwing;
        // the matching type codes keep holders and items paired.
        when (item) {
            is MenuItem -> {
                (holder as? MenuViewHolder)?.bind(item, listener)
            }
            is LanguageItem -> {
                (holder as? LangViewHolder)?.bind(item, listener)
            }
            is FeedbackItem -> {
                (holder as? FeedbackViewHolder)?.bind(listener)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is MenuItem -> generalType
            is LanguageItem -> langType
            is FeedbackItem -> feedbackType
        }
    }

    class LangViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: LanguageItem, listener: MenuListener) {
            // Click listeners and alpha are set again on every bind because recycled holders keep
            // the values from the item they showed before.
            val ukFlag = itemView.findViewById<EmojiAppCompatTextView>(R.id.uk_flag)
            ukFlag.also {
                it.setOnClickListener {
                    // Tapping the flag of the language already active does nothing; for example,
                    // with currentLang "nl" the UK flag is drawn at 0.5 alpha and a tap sends
                    // "en".
                    if (item.currentLang != "en") listener.onLanguageSelected("en")
                }
                it.alpha = if (item.currentLang == "en") 1f else 0.5f
            }
            val nlFlag = itemView.findViewById<EmojiAppCompatTextView>(R.id.dutch_flag)
            nlFlag.also {
                it.setOnClickListener {
                    if (item.currentLang != "nl") listener.onLanguageSelected("nl")
                }
                it.alpha = if (item.currentLang == "nl") 1f else 0.5f
            }
        }
    }

    class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(listener: MenuListener) {
            // Each icon is wired to exactly one feedback callback.
            itemView.findViewById<ImageView>(R.id.fb_icon).setOnClickListener {
                listener.onFacebookClick()
            }
            itemView.findViewById<ImageView>(R.id.twitter_icon).setOnClickListener {
                listener.onTwitterClick()
            }
            itemView.findViewById<ImageView>(R.id.rate_icon).setOnClickListener {
                listener.onRateClick()
            }
            itemView.findViewById<ImageView>(R.id.email_icon).setOnClickListener {
                listener.onEmailContactClick()
            }
        }
    }

    class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MenuItem, listener: MenuListener) {
            itemView.findViewById<TextView>(R.id.text).apply {
                text = item.text
            }
            itemView.findViewById<ImageView>(R.id.icon).apply {
                setImageResource(item.iconRes)
            }
            itemView.findViewById<TextView>(R.id.balloon).apply {
                // The balloon is hidden whenever its text is empty.
                visibility = if (item.balloonText.isNotEmpty()) View.VISIBLE else View.GONE
                text = item.balloonText
            }
            itemView.findViewById<SwitchCompat>(R.id.switcher).apply {
                visibility = if (item.isSwitch) View.VISIBLE else View.GONE
                // The old listener is removed first, so setting isChecked for a recycled row does
                // not report a toggle that the user never made.
                setOnCheckedChangeListener(null)
                isChecked = item.isSwitchSelected
                setOnCheckedChangeListener { _, isChecked ->
                    listener.onItemSwitchChanged(item, isChecked)
                }
            }
            // A tap anywhere on the row reports the item, separately from switch changes.
            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
        }
    }
}
