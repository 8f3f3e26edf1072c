/*
 * Shows the list of case studies with a score for each, lets the user select several, and starts a
 * case-study test for the selection. onViewCreated builds the data sources and then setList builds
 * the adapter from them, so those fields must be set first; onResume recomputes the scores from
 * the same sources. Tapping a locked study goes to the presenter, which opens the upgrade screen.
 * Tapping an unlocked one updates the bottom bar, which slides in while at least one study is
 * selected and slides out when none is. The Start button hands the selected studies to
 * CaseStudiesTestActivity.
 */
package com.midenia.refactoring.presentation.main.casestudies1

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation

import androidx.recyclerview.widget.LinearLayoutManager

import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.Injection
import com.midenia.theorytest.casestudies.CaseStudies
import com.midenia.theorytest.casestudies.CaseStudiesTest
import com.midenia.theorytest.databinding.CaseStudiesMenuFragmentBinding
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.CaseStudiesTestActivity
import com.midenia.theorytest.ui.adapters.CaseStudiesAdapter
import com.midenia.theorytest.ui.adapters.DividerItemDecoration
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment

class CaseStudiesFragment : HeaderFragment<CaseStudiesPresenter, CaseStudiesMenuFragmentBinding>(),
    CaseStudiesContract.View {

    override fun createPresenter(navigator: Navigator) = CaseStudiesPresenter(navigator)

    private var adapter: CaseStudiesAdapter? = null
    private var caseStudies: CaseStudies? = null
    private var questionsSource: QuestionsSource? = null
    private var statistics: Statistics? = null
    /**
     * Records where the bottom bar was last animated to, so updateBottomBar only animates when the
     * selection changes between empty and non-empty.
     */
    private var isBottomBarVisible = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CaseStudiesMenuFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            header.title = getString(R.string.Case_Studies)
        }

        // These three must be assigned before setList, because the score getter dereferences them
        // with !!.
        caseStudies = CaseStudies(context, Injection.provideAccessService(context))
        statistics = Statistics.instance(context)
        questionsSource = QuestionsSource.instance(context)

        binding?.apply {
            caseStudiesList.setHasFixedSize(true)
            caseStudiesList.layoutManager = LinearLayoutManager(context)
            caseStudiesList.addItemDecoration(DividerItemDecoration(context, 1))
        }
        setList()

        binding!!.btnStart.setOnClickListener { startTest() }
        binding!!.btnDeselectAll.setOnClickListener { onBtnDeselect() }

        // The bar starts hidden at once (zero duration) and its buttons start out not clickable.
        hideBottomBar(0)
    }

    override fun onResume() {
        super.onResume()
        // Recomputes every score from Statistics on each resume, so answers recorded while another
        // screen was open show up in the list.
        adapter?.updateData(caseStudyStatistics)
    }

    override fun onActionButtonClicked() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            this.resources.getStringArray(R.array.CaseStudyHelp),
            this.resources.getStringArray(R.array.CaseStudyHelp),
            this.resources.getStringArray(R.array.CaseStudyHelpTitles)
        )
    }

    // Per case study: -1 when it has no statistics yet, otherwise the number of correctly answered questions
    private val caseStudyStatistics: IntArray
        get() {
            // Example: a study with three questions, where the first two have case-study
            // statistics and were answered correctly, goes -1, 0, 1, 2 and ends at 2, and the
            // third question adds nothing.
            val results = IntArray(caseStudies!!.caseStudies.size)
            for (i in results.indices) {
                results[i] = -1
            }
            for (i in caseStudies!!.caseStudies.indices) {
                val study = caseStudies!!.caseStudies[i]
                for (j in study.questions.indices) {
                    // The answer result is looked up by the identifier of the question fetched
                    // from QuestionsSource, while the presence of statistics is checked with the
                    // raw questionId.
                    val question = questionsSource!!.getQuestion(study.questions[j].questionId)
                    val isCorrect = statistics!!.getQuestionResult(question.identifier)
                    val hasExamStatistics =
                        statistics!!.getCaseStudyStatistics(study.questions[j].questionId)
                    // The first question that has case-study statistics moves the study from -1 to
                    // 0, so that correct answers are counted from zero.
                    if (hasExamStatistics && results[i] < 0) results[i] = 0
                    if (isCorrect > 0) results[i]++
                }
            }
            return results
        }

    private fun setList() {
        adapter = CaseStudiesAdapter(
            activity as Context, caseStudies, caseStudyStatistics,
            object : CaseStudiesAdapter.OnItemClickListener {
                override fun onItemClick(id: Int) {
                    val caseStudy = caseStudies!!.getCaseStudyById(id)
                    // A locked study routes through the presenter to the upgrade screen; for an
                    // unlocked one only the bottom bar is refreshed from the adapter's selection
                    // count.
                    if (caseStudy.isLocked) {
                        presenter.onLockCaseStudyClick()
                    } else {
                        updateBottomBar()
                    }
                }
            })

        binding?.run {
            caseStudiesList.adapter = adapter
            // The loading indicator is hidden only once the adapter with its scores is attached.
            loading.visibility = View.GONE
        }
    }

    private fun updateBottomBar() {
        val numSelectedCaseStudies: Int = adapter!!.selectedItems.size
        // Example: going from 0 to 1 selected shows the bar; going from 1 to 2 does nothing
        // because it is already visible; dropping back to 0 hides it.
        if (numSelectedCaseStudies > 0 && !isBottomBarVisible) {
            showBottomBar(300)
        }
        if (numSelectedCaseStudies == 0 && isBottomBarVisible) {
            hideBottomBar(300)
        }
    }

    private fun hideBottomBar(animTime: Int) {
        val goAway = TranslateAnimation(
            0f, 0f, 0f,
            this.resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                .toFloat()
        )
        goAway.duration = animTime.toLong()
        // fillAfter keeps the bar drawn at its moved position after the animation ends, but the
        // view's layout does not move, so the buttons are made unclickable to stop taps on the
        // hidden bar.
        goAway.fillAfter = true
        binding!!.bottomBar.startAnimation(goAway)
        isBottomBarVisible = false

        binding!!.btnStart.isClickable = false
        binding!!.btnDeselectAll.isClickable = false
    }

    private fun showBottomBar(animTime: Int) {
        val showUp = TranslateAnimation(
            0f,
            0f,
            this.resources.getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                .toFloat(),
            0f
        )
        showUp.duration = animTime.toLong()
        showUp.fillAfter = true
        // The bar slides up from one bar height below into place over animTime milliseconds, and
        // then its buttons become clickable again.
        binding!!.bottomBar.startAnimation(showUp)
        isBottomBarVisible = true

        binding!!.btnStart.isClickable = true
        binding!!.btnDeselectAll.isClickable = true
    }

    private fun onBtnDeselect() {
        // Clearing the selection leaves none selected, so updateBottomBar hides the bar if it is
        // shown.
        adapter?.deselectAll()
        updateBottomBar()
    }

    private fun startTest() {
        val selCaseStudies = adapter!!.selectedItems
        // No test starts without a selection; the chosen studies go to the test activity inside a
        // CaseStudiesTest under the "caseStudyTest" extra.
        if (selCaseStudies.size == 0) return
        val intent = Intent(activity as Context, CaseStudiesTestActivity::class.java)
        intent.putExtra("caseStudyTest", CaseStudiesTest(0, selCaseStudies))
        this.startActivity(intent)
    }

    companion object {
        fun newInstance() = CaseStudiesFragment()
    }
}
