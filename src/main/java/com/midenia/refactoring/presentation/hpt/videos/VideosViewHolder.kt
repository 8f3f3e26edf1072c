/*
 * Looks up a clip row's child views once per holder, so binding code reuses them instead of
 * searching the layout on every bind.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.facebook.drawee.view.SimpleDraweeView

class VideosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val clipNumber: TextView = itemView.findViewById(R.id.clip_number)
    val clipImage: SimpleDraweeView = itemView.findViewById(R.id.clip_icon)

    /**
     * The star icons are kept in layout order, so index i holds star_ic_(i+1).
     */
    val starIcons = listOf(
        itemView.findViewById<ImageView>(R.id.star_ic_1),
        itemView.findViewById(R.id.star_ic_2),
        itemView.findViewById(R.id.star_ic_3),
        itemView.findViewById(R.id.star_ic_4),
        itemView.findViewById(R.id.star_ic_5)
    )

    val checkImage: ImageView = itemView.findViewById(R.id.check)
    val lockImage: ImageView = itemView.findViewById(R.id.lock_icon)
    val lockBg: View = itemView.findViewById(R.id.lock_bg)
}
