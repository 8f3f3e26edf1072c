/*
 * Builds the results list for a video case study test and keeps track of which filter is active.
 * The init block reads testData once to count correct, wrong and flagged answers, to fix which
 * modes are available and to compute the score item. Each onResume loads the case studies, keeps
 * the ones whose ids are in testData, and renders. Changing the mode re-renders from the cached
 * selection without loading again. A question click stores its index in testData.currentQuestion
 * before navigating.
 */
package com.midenia.refactoring.presentation.test.case_study.video.results_list

import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudy
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudyResultsPresenter(
    private val view: VideoCaseStudyResultsContract.View,
    private val navigator: CaseStudyTestNavigator,
    private val testData: TestData,
    private val videoCaseStudiesRepo: VideoCaseStudiesRepo
) : BasePresenterImpl(), VideoCaseStudyResultsContract.Presenter {

    /**
     * All is always included, and each other mode is included only when at least one result
     * matches it. The set is fixed in init.
     */
    override val availableModes: Set<Mode>

    private var disposable: CompositeDisposable = CompositeDisposable()

    private var mode = Mode.All

    private var selectedVideosCaseStudies = emptyList<VideosCaseStudy>()

    /**
     * This is built once in init, and showItems always puts it first, whatever the mode.
     */
    private val resultItem: ResultsItem

    init {
        // A result of 0 or less counts as wrong, the same threshold showItems uses for isCorrect.
        // Flags are counted separately, so one answer can be counted both as flagged and as wrong.
        val wrong = testData.testResults.count { it.result <= 0 }
        val correct = testData.testResults.count { it.result > 0 }
        val flagged = testData.testResults.count { it.isFlagged }

        val items = Mode.values()
        // For example, 3 results with 2 correct and none flagged give {All, Wrong, Correct}.
        availableModes = items.filter {
            when (it) {
                Mode.All -> true
                Mode.Wrong -> wrong > 0
                Mode.Correct -> correct > 0
                Mode.Flagged -> flagged > 0
            }
        }.toSet()

        // The percentage is rounded down by integer division. For example, 7 correct of 9 gives
        // 77. No results give 0.
        resultItem = ResultsItem(if (testData.testResults.isEmpty()) 0 else correct * 100 / testData.testResults.size , testData.testResults.size)
    }

    override fun onResume() {
        super.onResume()

        // This reloads on every resume. Each subscription is added to the disposable, which
        // onPause clears.
        disposable += videoCaseStudiesRepo.loadCaseStudies()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ videoCaseStudies ->
                selectedVideosCaseStudies = videoCaseStudies.items.filter { testData.caseStudyIds.contains(it.id) }
                showItems()
            }, Throwable::printStackTrace)
    }

    override fun onPause() {
        super.onPause()
        // clear() drops any load still pending but leaves the container usable, so the next
        // onResume can add to it again.
        disposable.clear()
    }

    private fun showItems() {
        val items = mutableListOf<Item>()
        var counter = 0

        // The counter assumes that testResults follow the same order as the repo's case studies
        // and their questions, and that there are at least as many results as questions. Otherwise
        // the lookup throws IndexOutOfBoundsException. For example, with sets of 2 and 3
        // questions, in Wrong mode, and only index 3 wrong, the result is the score item, the
        // header of the second set and question 3.
        selectedVideosCaseStudies.forEach { set ->
            // Every question advances the result index, even when filtered out
            items += set.questionVideos.map {
                val result = testData.testResults[counter]
                val item = QuestionItem(it.text, result.result > 0, result.isFlagged, counter)
                counter++
                item
            }
                .filter { modeFilter(it) }
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // A header is added only when at least one of its questions passes the filter.
                    listOf<Item>(HeaderItem(set.id)) + it
                } ?: emptyList()
        }

        view.showItems(listOf(resultItem) + items, mode)
    }

    private fun modeFilter(it: QuestionItem) =
        when (mode) {
            Mode.All -> true
            Mode.Wrong -> !it.isCorrect
            Mode.Correct -> it.isCorrect
            Mode.Flagged -> it.isFlagged
        }

    override fun onQuestionItemClick(index: Int) {
        // index is the counter value from showItems, which is the question's position in
        // testResults.
        testData.currentQuestion = index
        navigator.showQuestionResultFragment(testData)
    }

    override fun onBtnAll() = setMode(Mode.All)

    override fun onBtnWrong() = setMode(Mode.Wrong)

    override fun onBtnCorrect() = setMode(Mode.Correct)

    override fun onBtnFlagged() = setMode(Mode.Flagged)

    private fun setMode(mode: Mode) {
        // Selecting the mode that is already active skips the rebuild.
        if (this.mode == mode) return
        this.mode = mode
        showItems()
    }
}
