/*
 * Turns the repository's case studies into list items for the view, each marked as locked or not,
 * with its count of answered questions and its selection state. onResume shows cached data at once
 * or loads it on the main thread, and onPause cancels that load. Clicks on locked case studies
 * open the upgrade screen, and other clicks toggle the id in a selection set that survives pauses.
 * Start passes the selected ids to the view in repository order. The help dialog is shown once,
 * gated by a stored preference flag.
 */
package com.midenia.refactoring.presentation.main.case_studies

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.case_studies.CaseStudies
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudy
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudiesPresenter(
    navigator: Navigator,
    private val view: VideoCaseStudiesContract.View,
    private val caseStudiesRepo: CaseStudiesRepo,
    private val caseStudiesStatistics: CaseStudiesStatistics,
    private val accessService: AccessService,
    private val preferences: Preferences
) : HeaderPresenter(navigator), VideoCaseStudiesContract.Presenter {

    private var disposable = CompositeDisposable()
    /**
     * Only the disposable is cleared on pause, so the selection persists across resumes; a set
     * means a second click on the same id removes it.
     */
    private val selected = hashSetOf<Int>()

    private val newVideoCaseStudiesHelpMessageKey = "newVideoCaseStudiesHelpMessageKey"

    override fun onResume() {
        super.onResume()
        caseStudiesRepo.getCaseStudies()?.let {
            showCaseStudies(it)
        } ?: run {
            // Added to the composite so onPause can cancel a load that is still pending.
            disposable += caseStudiesRepo.loadCaseStudies()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showCaseStudies(it)
                }
        }

        // show the help dialog only the first time
        if (!preferences.booleanValue(newVideoCaseStudiesHelpMessageKey)) {
            preferences.changeValue(newVideoCaseStudiesHelpMessageKey, true)
            view.showHelp()
        }
    }

    override fun onPause() {
        // clear() disposes the pending subscriptions but leaves the composite usable for the next
        // onResume.
        disposable.clear()
    }

    override fun onCaseStudyClicked(id: Int) {
        if (!accessService.isCaseStudyAvailable(id)) {
            navigator.showUpgradeFragment()
        } else {
            if (selected.contains(id)) selected.remove(id)
            else selected.add(id)

            // The whole list is rebuilt so the row and the bottom bar reflect the new selection.
            showCaseStudies(caseStudiesRepo.unsafeGetCaseStudies())
        }
    }

    override fun deselectAll() {
        selected.clear()
        showCaseStudies(caseStudiesRepo.unsafeGetCaseStudies())
    }

    override fun onStartClick() {
        if (selected.size > 0)
            // Ids are taken in repository order, not click order; e.g. selected {7, 3} with repo
            // order 3, 5, 7 gives [3, 7].
            view.startTest(caseStudiesRepo.unsafeGetCaseStudies().items.map(CaseStudy::id).filter { selected.contains(it) })
    }

    private fun showCaseStudies(caseStudies: CaseStudies) {
        val items = (caseStudies.items.map { caseStudy ->
            CaseStudyItem(
                caseStudy.name,
                caseStudy.id,
                !accessService.isCaseStudyAvailable(caseStudy.id),
                caseStudy.questions.map {
                    // A question counts as answered when its result is above zero; results 0, 2, 1
                    // give a count of 2.
                    caseStudiesStatistics.getResult(it.identifier)
                }.count { it > 0 },
                selected.contains(caseStudy.id)
            )
        } + EmptyFooter)
        view.showCaseStudies(items)
    }
}
