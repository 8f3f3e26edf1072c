/*
 * Renders a mixed results list made of a summary row, per-case-study headers and question rows.
 * getItemViewType reads each Item's viewType id, onCreateViewHolder inflates the layout for that
 * id, and onBindViewHolder casts the holder to the matching subtype before filling it. The items
 * list is a plain property that the caller assigns. Clicking a question row hands that row's index
 * to the listener.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.theorytest.ui.views.TestResultView
import com.midenia.theorytest.utils.Utils

class VideoCaseStudyResultsAdapter(
    val listener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView; the caller must trigger a refresh.
     */
    var items: List<Item> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            resultsItemId -> {
                val view = inflater.inflate(R.layout.results_view, parent, false)
                ResultsViewHolder(view)
            }
            questionItemId -> {
                val view = inflater.inflate(R.layout.question_list_item, parent, false)
                QuestionViewHolder(view)
            }
            headerItemId -> {
                val view = inflater.inflate(R.layout.questions_list_header, parent, false)
                HeaderViewHolder(view)
            }
            else -> {
                // Only the three ids declared beside this adapter are accepted; any other id fails
                // at once.
                throw RuntimeException("Wrong view type $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because getItemViewType returns this same item's viewType, so the holder
        // was created for its subtype.
        when (val item = items[position]) {
            is ResultsItem -> onBindResults(holder as ResultsViewHolder, item)
            is QuestionItem -> onBindQuestion(holder as QuestionViewHolder, item)
            is HeaderItem -> onBindHeader(holder as HeaderViewHolder, item)
        }
    }

    private fun onBindResults(holder: ResultsViewHolder, item: ResultsItem) {
        holder.diagram.setResult(item.percentOfCorrect, 0, false)
        holder.resultPercent.text = holder.itemView.context
            .getString(R.string.N_correct, item.percentOfCorrect)
        holder.questionsAnswered.text = holder.itemView.context
            .getString(R.string.questions_answered_N, item.totalNumber)
    }

    private fun onBindQuestion(holder: QuestionViewHolder, item: QuestionItem) {
        holder.questionText.text = item.text
        // Question pictures are hidden on every bound question row.
        holder.questionPic.visibility = View.GONE
        // Picks the tick theme attribute for a correct answer, otherwise cross, and resolves it
        // through Utils.getResId.
        holder.resultPic.setImageResource(
            Utils.getResId(
                holder.itemView.context,
                if (item.isCorrect) R.attr.tick else R.attr.cross
            )
        )
        // The listener is set again on every bind, so a recycled row reports the index of the item
        // now bound to it.
        holder.itemView.setOnClickListener {
            listener.invoke(item.index)
        }
    }

    private fun onBindHeader(holder: HeaderViewHolder, item: HeaderItem) {
        holder.title.text = holder.itemView.context.getString(
            R.string.Video_case_study_results_section_header,
            item.caseStudyId + 1
        )
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType


    class ResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val resultPercent: TextView = itemView.findViewById(R.id.result_percent)
        val questionsAnswered: TextView = itemView.findViewById(R.id.result_number)
        val diagram: TestResultView = itemView.findViewById(R.id.result_diagram)
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: TextView = itemView.findViewById(R.id.question_txt)
        val questionPic: ImageView = itemView.findViewById(R.id.question_pic)
        val resultPic: ImageView = itemView.findViewById(R.id.result_pic)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }
}
