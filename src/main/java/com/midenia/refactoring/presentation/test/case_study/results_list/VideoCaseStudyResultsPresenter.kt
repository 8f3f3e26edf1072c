/*
 * Builds the results list for a case study test and keeps it in step with the selected filter. The
 * summary and the set of usable filters are computed once, in init, from testData.testResults.
 * Each onResume reloads case studies from the repository and keeps those whose id is in
 * testData.caseStudyIds. The rows are then built as the summary, followed by each case study's
 * header and its questions that pass the current mode. Filter buttons change the mode and rebuild
 * from the cached case studies without reloading. A row click stores the question's slot in
 * testData and navigates.
 */
package com.midenia.refactoring.presentation.test.case_study.results_list

import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudy
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.case_study.results_list.Mode.*
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudyResultsPresenter(
    private val view: VideoCaseStudyResultsContract.View,
    private val navigator: CaseStudyTestNavigator,
    private val testData: TestData,
    private val caseStudiesRepo: CaseStudiesRepo
) : BasePresenterImpl(), VideoCaseStudyResultsContract.Presenter {

    /**
     * Holds All, plus each other mode only when at least one result matches it.
     */
    override val availableModes: Set<Mode>
    private val resultItem: ResultsItem
    private var selectedCaseStudies: List<CaseStudy>
    private var mode = All
    private var disposable = CompositeDisposable()

    init {
        // Any result above zero counts as correct and everything else as wrong; for example, 10
        // results with 7 positive give correct 7 and wrong 3.
        val correct = testData.testResults.count { it.result > 0 }
        val total = testData.testResults.size
        val wrong = total - correct
        val flagged = testData.testResults.count { it.isFlagged }
        availableModes = Mode.values().filter {
            when (it) {
                All -> true
                Wrong -> wrong > 0
                Correct -> correct > 0
                Flagged -> flagged > 0
            }
        }.toSet()
        // Integer percentage, truncated: 7 of 10 gives 70, and 2 of 3 gives 66. It requires at
        // least one result, since total is the divisor.
        resultItem = ResultsItem(correct * 100 / total, total)
        selectedCaseStudies = emptyList()
    }

    override fun onResume() {
        super.onResume()
        // Disposes the previous load so repeated resumes do not stack subscriptions; a cleared
        // CompositeDisposable stays usable.
        disposable.clear()
        // Results are observed on the main thread because showItems ends in view calls.
        disposable += caseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                selectedCaseStudies = it.items.filter { caseStudy ->
                    testData.caseStudyIds.contains(caseStudy.id)
                }
                showItems()
            }
    }

    private fun showItems() {
        // Each case study takes one consecutive slot of testResults per question, so the second
        // one starts right after the first one's slots. The step follows the question count.
        var index = 0
        // The map runs in order and mutates index as it goes. Index advances by the full question
        // count, not the filtered count, so slots stay aligned in every mode.
        val questionItems: List<Item> = selectedCaseStudies.map {
            it.questions
                .mapIndexed { i, question ->
                    val result = testData.testResults[index + i]
                    // The absolute slot is kept so a click still maps to the right result after
                    // filtering.
                    QuestionItem(question.text, result.result > 0, result.isFlagged, index + i)
                }
                .filter(modeFilter())
                .let { questionItems ->
                    if (questionItems.isEmpty()) {
                        // A case study with no question passing the filter gets no header either.
                        emptyList<Item>()
                    } else {
                        // The cast widens the header list so that adding QuestionItems yields a
                        // List<Item>.
                        listOf(HeaderItem(it.id)) as List<Item> + questionItems
                    }
                }
                .also { _ -> index += it.questions.size }
        }.flatten()
        // The summary row always comes first, even when the filter leaves no question rows.
        val items: List<Item> = listOf(resultItem) + questionItems
        view.showItems(items, mode)
    }

    /**
     * Returns a new predicate that reads mode when it is invoked, not when it is created.
     */
    private fun modeFilter(): (QuestionItem) -> Boolean =
        {
            when (mode) {
                All -> true
                Wrong -> !it.isCorrect
                Correct -> it.isCorrect
                Flagged -> it.isFlagged
            }
        }

    /**
     * item is the slot index set in showItems, so the question result screen opens on that entry
     * of testResults.
     */
    override fun onQuestionItemClick(item: Int) {
        testData.currentQuestion = item
        navigator.showQuestionResultFragment(testData)
    }

    override fun onBtnAll() {
        setMode(All)
    }

    override fun onBtnWrong() {
        setMode(Wrong)
    }

    override fun onBtnCorrect() {
        setMode(Correct)
    }

    override fun onBtnFlagged() {
        setMode(Flagged)
    }

    /**
     * There is no check against availableModes here; the fragment keeps unavailable buttons
     * disabled. Before the first load finishes, the list shows only the summary.
     */
    private fun setMode(mode: Mode) {
        // Pressing the already active mode skips a needless rebuild.
        if (this.mode == mode) return
        this.mode = mode
        showItems()
    }
}
