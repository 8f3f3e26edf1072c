/*
 * Gives a RecyclerView a flat list of section headers and video clips, choosing each row's layout
 * from the item's viewType and loading clip images through Fresco. The owner replaces the list
 * with setData and then dispatches diff updates itself, because the adapter sends no change
 * notifications of its own. Taps on clip rows go to the listener passed in.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.facebook.drawee.backends.pipeline.Fresco
import com.jay.widget.StickyHeaders

internal class PracticalVideosAdapter(
    val listener: (Item) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {

    /**
     * The fragment reads this as the old list when it diffs. It is only ever replaced as a whole,
     * never changed in place.
     */
    var items: List<Item> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> HeaderViewHolder(inflater.inflate(R.layout.section, parent, false))
            VIDEO -> VideosViewHolder(inflater.inflate(R.layout.practical_clip_layout, parent, false))
            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below rely on the holder having been created for this same item's viewType in
        // onCreateViewHolder.
        val item = items[position]
        when (item) {
            is Header -> onBindHeaderHolder(holder as HeaderViewHolder, item)
            is Clip -> onBindVideoHolder(holder as VideosViewHolder, item)
        }
    }

    private fun onBindVideoHolder(holder: VideosViewHolder, clip: Clip) {
        val context = holder.itemView.context

        // Fresco loads the bundled drawable through a "res" URI built from its resource id
        val resourceId = holder.itemView.resources.getIdentifier(clip.image, "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable has this name, so the URI path becomes "0".
        val uri = Uri.Builder().scheme("res").path("$resourceId").build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .build()

        holder.clipImage.controller = controller

        // Both states are set because holders are recycled. Setting only VISIBLE would leave the
        // lock showing on an unlocked clip that reuses the holder.
        holder.lockImage.visibility = if (clip.isLocked) View.VISIBLE else View.GONE
        holder.lockBg.visibility = if (clip.isLocked) View.VISIBLE else View.GONE
        // Every bind replaces the listener, so a recycled holder always reports the clip it
        // currently shows.
        holder.itemView.setOnClickListener {
            listener(clip)
        }
    }

    private fun onBindHeaderHolder(holder: HeaderViewHolder, headerItem: Header) {
        holder.name.text = headerItem.name
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(items: List<Item>) {
        this.items = items
    }

    /**
     * Tells the sticky-headers layout manager which rows stay pinned at the top while the list
     * scrolls.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return items[position] is Header
    }
}
