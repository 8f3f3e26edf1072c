/*
 * Renders the video case study results as one RecyclerView list that mixes a summary row, section
 * headers and per-question rows. Each Item reports its viewType constant. getItemViewType passes
 * that constant to onCreateViewHolder, which picks the layout and holder. onBindViewHolder then
 * casts the holder by the item's class. The caller replaces items directly, and clicks on question
 * rows call listener with the question's own index.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.midenia.theorytest.ui.views.TestResultView
import com.midenia.theorytest.utils.Utils

class VideoCaseStudyResultsAdapter(val listener: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter, so the caller has to trigger a refresh
     * after replacing it.
     */
    var items: List<Item> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        // Any viewType other than the three constants throws, so each Item subclass needs a branch
        // here.
        return when (viewType) {
            resultsItemId -> {
                ResultsViewHolder(inflater.inflate(R.layout.results_view, parent, false))
            }
            questionItemId -> {
                QuestionViewHolder(inflater.inflate(R.layout.question_list_item, parent, false))
            }
            headerItemId -> {
                HeaderViewHolder(inflater.inflate(R.layout.questions_list_header, parent, false))
            }
            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The casts hold because each holder was created from this same item's viewType, and the
        // when covers all three Item subclasses.
        when (item) {
            is ResultsItem -> onBindResults(holder as ResultsViewHolder, item)
            is QuestionItem -> onBindQuestion(holder as QuestionViewHolder, item)
            is HeaderItem -> onBindHeader(holder as HeaderViewHolder, item)
        }
    }

    private fun onBindResults(holder: ResultsViewHolder, item: ResultsItem) {
        with(holder) {
            diagram.setResult(item.percentOfCorrect, 0, false)
            resultPercent.text = itemView.context.getString(R.string.N_correct, item.percentOfCorrect)
            questionsAnswered.text = itemView.context.getString(R.string.questions_answered_N, item.totalNumber)
        }
    }

    private fun onBindQuestion(holder: QuestionViewHolder, item: QuestionItem) {
        with(holder) {
            questionText.text = item.text
            // Video questions have no picture, so the image is hidden on every bind.
            questionPic.visibility = View.GONE
            // The tick or the cross is chosen by correctness from the theme attributes.
            resultPic.setImageResource(Utils.getResId(itemView.context, if (item.isCorrect) R.attr.tick else R.attr.cross))
            // Set again on every bind because holders are recycled. It passes the item's stored
            // index, not the adapter position, which also counts header and summary rows.
            itemView.setOnClickListener { listener(item.index) }
        }
    }

    private fun onBindHeader(holder: HeaderViewHolder, item: HeaderItem) {

        // Ids are shown one-based, so caseStudyId 0 is titled as section 1.
        val title: String = holder.itemView.context.getString(R.string.Video_case_study_results_section_header, item.caseStudyId + 1)

        holder.title.text = title
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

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
