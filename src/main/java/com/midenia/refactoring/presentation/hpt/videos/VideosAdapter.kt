/*
 * Binds the mixed video list to a RecyclerView. Each Item's viewType picks a section header, clip
 * or advertisement layout. Clip rows take their star rating from a results map keyed by clip name.
 * setData replaces items and results together without notifying, so the caller must dispatch the
 * change, such as a DiffUtil result. Section headers are reported to the sticky-header layout so
 * they stay pinned while scrolling, and clicks on clips and the advertisement row go to the
 * listener given at construction.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.jay.widget.StickyHeaders
import java.util.Locale
import kotlin.math.roundToInt

/**
 * View type codes. Every Item subtype must return one of these, or onCreateViewHolder throws.
 */
const val HEADER = 1
const val VIDEO = 2
const val ADVERTISEMENT = 3

class VideosAdapter(
    val listener: (item: Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {

    var items: List<Item> = listOf()
    var results: Map<String, StatisticsItem> = mapOf()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> HeaderViewHolder(inflater.inflate(R.layout.section, parent, false))
            VIDEO -> VideosViewHolder(inflater.inflate(R.layout.clip_layout, parent, false))
            // The advertisement row needs no fields of its own, so an anonymous holder wraps its
            // layout.
            ADVERTISEMENT -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.buy_item, parent, false)) {}
            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            item is Header -> onBindHeaderHolder(holder as HeaderViewHolder, item)
            item is Clip -> onBindVideoHolder(holder as VideosViewHolder, item)
            item is Advertisement -> onBindAdvertisementHolder(holder, item)
        }
    }

    private fun onBindVideoHolder(holder: VideosViewHolder, clip: Clip) {
        (holder.clipNumber).text = clip.id.toString()
        // Resolves a drawable whose name is the clip name lowercased, with dashes turned into
        // underscores: "Ab-Cd" becomes "ab_cd". It then loads that drawable by id through a res:
        // URI, which lets Fresco play it if it is animated.
        val uri = Uri.Builder()
            .scheme("res")
            .path(
                holder.itemView.resources.getIdentifier(
                    clip.data.name.lowercase(Locale.ROOT)
                        .replace("-", "_"), "drawable",
                    holder.itemView.context.packageName
                ).toString()
            )
            .build()
        val controller: DraweeController = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .build()
        (holder.clipImage).controller = controller
        val result = results[clip.data.name]
        val score = result?.lastScore
        val number = result?.numberOfHazards

        // Stars are the last score per hazard, rounded. A score of 7 over 2 hazards gives 3.5,
        // which rounds to 4. No result, or zero hazards, gives 0.
        val numberOfStars = if (score != null && number != null && number != 0) {
            (score.toFloat() / number).roundToInt()
        } else {
            0
        }

        // Every star is reset on each bind, because holders are reused for other clips and would
        // otherwise keep their old icons.
        for (i in 0 until holder.starIcons.size) {
            if (numberOfStars > i) {
                holder.starIcons[i].setImageResource(R.drawable.star_white)
                holder.starIcons[i].setAlpha(255)
            } else {
                holder.starIcons[i].setImageResource(R.drawable.star_dark_blue)
                holder.starIcons[i].setAlpha(100)
            }
        }

        (holder.checkImage).isVisible = clip.data.isSelected
        (holder.lockImage).isVisible = clip.data.isLocked
        (holder.lockBg).isVisible = clip.data.isLocked

        (holder.itemView).setOnClickListener { listener(clip) }
    }

    private fun onBindHeaderHolder(holder: HeaderViewHolder, headerItem: Header) {
        holder.name.text = headerItem.name
    }

    private fun onBindAdvertisementHolder(holder: RecyclerView.ViewHolder, item: Item) {
        holder.itemView.setOnClickListener { listener(item) }
    }

    /**
     * The results are stored before the items, so any bind sees stats that match. They are copied,
     * as the statistics change their items in place, so the next diff can tell what the rows show.
     * No notify call happens here, so the caller must dispatch the change.
     */
    fun setData(items: List<Item>, results: Map<String, StatisticsItem>) {
        this.results = results.mapValues { it.value.copy() }
        this.items = items
    }

    /**
     * Tells the sticky-headers layout which positions to pin: exactly the Header items.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return items[position] is Header
    }
}
