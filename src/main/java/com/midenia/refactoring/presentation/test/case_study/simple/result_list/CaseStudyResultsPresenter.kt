/*
 * Presents the results screen of a case study test: a summary item with the percent of correct
 * answers, then, for each selected case study, a header followed by its question items that pass
 * the current mode filter. Counts and the offered modes are computed once from the test results at
 * construction. The case studies are fetched each time the screen resumes, and the subscription is
 * cleared on pause. Mode buttons change the filter and redraw the same list, and a question click
 * stores its index in the shared test data before navigating.
 */
package com.midenia.refactoring.presentation.test.case_study.simple.result_list

import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudy
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CaseStudyResultsPresenter(
    private val view: CaseStudyResultsContract.View,
    private val navigator: CaseStudyTestNavigator,
    private val testData: TestData,
    private val caseStudiesRepo: CaseStudiesRepo
) : BasePresenterImpl(), CaseStudyResultsContract.Presenter {

    /**
     * Built once in init; the same summary tops every rendered list whatever the mode.
     */
    private val resultItem: ResultsItem
    /**
     * Cleared, not disposed, on pause, so the next onResume can add to it again.
     */
    private var disposable = CompositeDisposable()
    override val availableModes: Set<Mode>
    private var mode = Mode.All
    private var selectedCaseStudies: List<CaseStudy> = listOf()

    init {
        val results = testData.testResults
        // A positive result counts as correct, matching the check in showItems.
        val correctNumber = results.count { it.result > 0 }
        val total = results.size
        val wrongNumber = total - correctNumber
        val flaggedNumber = results.count { it.isFlagged }
        // A mode is offered only if some result falls into it; e.g. 3 results, 2 correct, none
        // flagged, give All, Wrong and Correct.
        availableModes = Mode.values().filter {
            when (it) {
                Mode.All -> true
                Mode.Wrong -> wrongNumber > 0
                Mode.Correct -> correctNumber > 0
                Mode.Flagged -> flaggedNumber > 0
            }
        }.toSet()
        // Integer division truncates, so 2 correct of 3 gives 66. No results give 0.
        resultItem = ResultsItem(if (total > 0) correctNumber * 100 / total else 0, total)
    }

    override fun onResume() {
        super.onResume()
        // Errors are only printed, so the list keeps whatever was last shown.
        disposable += caseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ caseStudies ->
                selectedCaseStudies = caseStudies.items.filter { testData.caseStudyIds.contains(it.id) }
                showItems()
            }, Throwable::printStackTrace)
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
    }

    private fun showItems() {
        val questionItems = mutableListOf<Item>()
        // Question indices run across all selected case studies
        var questionIndex = 0
        for (caseStudy in selectedCaseStudies) {
            val caseStudyItems = mutableListOf<QuestionItem>()
            for (question in caseStudy.questions) {
                // Relies on testResults holding one answer per question, in the same order as the
                // questions of the selected case studies.
                val result = testData.testResults[questionIndex]
                caseStudyItems += QuestionItem(question.text, result.result > 0, result.isFlagged, questionIndex)
                questionIndex++
            }
            // Filtering happens after indexing, so a hidden question still advances questionIndex
            // and visible items keep their global index.
            val filteredItems = caseStudyItems.filter(::modeFilter)
            // A case study with no matching question gets no header.
            if (filteredItems.isNotEmpty()) {
                questionItems += HeaderItem(caseStudy.id)
                questionItems += filteredItems
            }
        }
        val items = listOf<Item>(resultItem) + questionItems
        view.showItems(items, mode)
    }

    private fun modeFilter(questionItem: QuestionItem): Boolean {
        return when (mode) {
            Mode.All -> true
            Mode.Wrong -> !questionItem.isCorrect
            Mode.Correct -> questionItem.isCorrect
            Mode.Flagged -> questionItem.isFlagged
        }
    }

    override fun onQuestionItemClick(index: Int) {
        // The index is the global one from QuestionItem, pointing into testResults.
        testData.currentQuestion = index
        navigator.showQuestionResultFragment(testData)
    }

    override fun onBtnAll() {
        setMode(Mode.All)
    }

    override fun onBtnWrong() {
        setMode(Mode.Wrong)
    }

    override fun onBtnCorrect() {
        setMode(Mode.Correct)
    }

    override fun onBtnFlagged() {
        setMode(Mode.Flagged)
    }

    private fun setMode(newMode: Mode) {
        // Skips redrawing when the current mode's button is pressed again.
        if (mode == newMode) return
        mode = newMode
        showItems()
    }
}
