/*
 * Lists search hits as rows with a title and an excerpt, both highlighting the search text. update
 * replaces the whole list and the search string and redraws every row. A row click turns the
 * holder's position into the Rule at that position and passes it to the listener.
 */
package com.midenia.refactoring.presentation.main.highway.search

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.refactoring.data.highway.model.Rule

class HighwaySearchAdapter(val context: Context, val listener: (page: Rule) -> Unit) : RecyclerView.Adapter<HighwaySearchAdapter.SearchViewHolder>() {

    private val data = ArrayList<Rule>()

    private val inflater = LayoutInflater.from(context)

    private var searchText = ""

    fun update(newData: List<Rule>, searchText: String) {
        // The rules are copied into the adapter's own list, so later changes to the caller's list
        // do not affect it.
        this.data.clear()
        this.data.addAll(newData)
        this.searchText = searchText
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val view = inflater.inflate(R.layout.view_highway_search_item, parent, false)
        return SearchViewHolder(view) {
            // A click on a holder that has no position (for example while the list is being
            // redrawn) is ignored.
            if (it != RecyclerView.NO_POSITION) listener(data[it])
        }
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        val page = data[position].page
        holder.title.text = coloredText(page.longTitle, searchText)
        // The two-argument setText colours the match and lets the view trim the excerpt around it.
        holder.text.setText(page.noHtml, searchText)
    }

    override fun getItemCount() = data.size

    class SearchViewHolder(view: View, listener: (position: Int) -> Unit) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.title)!!
        val text: CustomEllipsizeTextView = view.findViewById<CustomEllipsizeTextView>(R.id.text)!!

        init {
            view.setOnClickListener {
                // The position is read when the click happens, so it matches the row's current
                // place in the list.
                listener(adapterPosition)
            }
        }
    }

    /**
     * Colours only the first case-insensitive match.
     */
    private fun coloredText(text: String, searchText: String): SpannableString {
        val selectedSearchIndex = text.indexOf(searchText, 0, true)
        // A title without the match (the match may be in the page text only) stays uncoloured.
        return SpannableString(text).apply {
            if (selectedSearchIndex >= 0) setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.search_result_color)),
                selectedSearchIndex,
                selectedSearchIndex + searchText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
}
