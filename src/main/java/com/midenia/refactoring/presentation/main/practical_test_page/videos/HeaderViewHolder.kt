/*
 * Holds the title view of a section header row; the lookup throws at construction if the layout
 * lacks it.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R

internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val name = itemView.findViewById<TextView>(R.id.section_name)!!
}
