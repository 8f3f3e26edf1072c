/*
 * Holds the views of one clip row, looked up once when built: the clip image, a lock icon and a
 * lock background view.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.facebook.drawee.view.SimpleDraweeView

class VideosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val clipImage: SimpleDraweeView = itemView.findViewById(R.id.clip_icon)
    val lockImage: ImageView = itemView.findViewById(R.id.lock_icon)
    val lockBg: View = itemView.findViewById(R.id.lock_bg)
}
