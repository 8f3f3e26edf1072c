/*
 * Displays case study results as one RecyclerView list that mixes a score summary row, section
 * headers and per-question rows. RecyclerView asks getItemViewType for each position, which reads
 * the item's own viewType. onCreateViewHolder turns that number into one of three holder classes.
 * onBindViewHolder then picks a bind routine by the item's class and casts the holder to match.
 * Taps on question rows go to the constructor's listener with that question's index.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.deepriver.videolite.R
import com.midenia.theorytest.ui.views.TestResultView
import com.midenia.theorytest.utils.Utils

/**
 * These are the view type numbers. onCreateViewHolder matches the same values 0, 1 and 2 as
 * literals, so changing a value here without changing it there breaks the mapping.
 */
const val resultsItemId = 0
const val questionItemId = 1
const val headerItemId = 2

class CaseStudyResultsAdapter(val listener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not refresh the view on its own, so the owner must call a notify
     * method after replacing it.
     */
    var items: List<Item> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                ResultsViewHolder(inflater.inflate(R.layout.results_view, parent, false))
            }

            1 -> {
                QuestionViewHolder(inflater.inflate(R.layout.question_list_item, parent, false))
            }

            2 -> {
                HeaderViewHolder(inflater.inflate(R.layout.questions_list_header, parent, false))
            }

            else -> throw RuntimeException("Wrong view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Each cast relies on the item's viewType agreeing with its class, because the holder was
        // created from viewType but is chosen here by class. If they disagree, a
        // ClassCastException is thrown.
        when (item) {
            is ResultsItem -> onBindResults(holder as ResultsViewHolder, item)

            is QuestionItem -> onBindQuestion(holder as QuestionViewHolder, item)

            is HeaderItem -> onBindHeader(holder as HeaderViewHolder, item)
        }
    }

    private fun onBindResults(holder: ResultsViewHolder, item: ResultsItem) {
        holder.diagram.setResult(item.percentOfCorrect, 0, false)
        holder.resultPercent.text =
            holder.itemView.context.getString(R.string.N_correct, item.percentOfCorrect)
        holder.questionsAnswered.text =
            holder.itemView.context.getString(R.string.questions_answered_N, item.totalNumber)
    }

    private fun onBindQuestion(holder: QuestionViewHolder, item: QuestionItem) {
        holder.questionText.text = item.text
        // The question picture is hidden on every row, whatever the item holds.
        holder.questionPic.visibility = View.GONE
        // Chooses the tick attribute for a correct answer and the cross attribute otherwise.
        // Utils.getResId turns the chosen attribute into the image resource id that is set on
        // resultPic.
        val resId = Utils.getResId(
            holder.itemView.context,
            if (item.isCorrect) R.attr.tick else R.attr.cross
        )
        holder.resultPic.setImageResource(resId)
        // Reports item.index, the question's own index, rather than the row's adapter position,
        // which also counts the summary and header rows.
        holder.itemView.setOnClickListener {
            listener.invoke(item.index)
        }
    }

    private fun onBindHeader(holder: HeaderViewHolder, item: HeaderItem) {
        val headerText =
            holder.itemView.context.getString(
                R.string.Case_study_results_section_header,
                item.caseStudyId + 1
            )
        holder.title.text = headerText
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    class ResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val resultPercent: TextView = itemView.findViewById(R.id.result_percent)
        val questionsAnswered: TextView = itemView.findViewById(R.id.result_number)
        val diagram: TestResultView = itemView.findViewById(R.id.result_diagram)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionText: TextView = itemView.findViewById(R.id.question_txt)
        val questionPic: ImageView = itemView.findViewById(R.id.question_pic)
        val resultPic: ImageView = itemView.findViewById(R.id.result_pic)
    }
}
