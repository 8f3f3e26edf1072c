/*
 * Builds the case study list screen by turning repository data and per-question statistics into
 * rows that carry lock state, a percentage and selection, and hands them to the view with a footer
 * appended. onResume shows the cached studies, or loads them and shows them on the main thread,
 * and shows help the first time only. onPause drops any pending load. Clicks on available studies
 * toggle ids in a selection set that every render reads, while clicks on locked ones open the
 * upgrade screen. Start passes the selected ids to the view.
 */
package com.midenia.refactoring.presentation.main.case_studies.simple

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.case_studies.CaseStudies
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class CaseStudiesPresenter(
    private val view: CaseStudiesContract.View,
    private val caseStudiesRepo: CaseStudiesRepo,
    private val caseStudiesStatistics: CaseStudiesStatistics,
    private val accessService: AccessService,
    private val preferences: Preferences,
    navigator: Navigator
) : HeaderPresenter(navigator), CaseStudiesContract.Presenter {

    /**
     * Preference key whose stored boolean records that the help message has already been shown.
     */
    private val newCaseStudiesHelpMessageKey = "newCaseStudiesHelpMessageKey"

    /**
     * Holds the load subscription made in onResume; onPause clears it, which keeps the container
     * usable for the next resume.
     */
    private var disposable = CompositeDisposable()
    /**
     * Selected case study ids. A set, so a click either adds or removes the id once; it is not
     * reset on pause, so selection survives resume.
     */
    private val selected = hashSetOf<Int>()

    override fun onResume() {
        super.onResume()
        val caseStudies = caseStudiesRepo.caseStudies
        if (caseStudies != null) {
            showCaseStudies(caseStudies)
        } else {
            // Loads only when the repository has nothing cached; results are observed on the main
            // thread because they update the view.
            disposable += caseStudiesRepo.loadCaseStudies()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ caseStudies ->
                    showCaseStudies(caseStudies)
                }, {
                    // A failed load leaves the screen as it is.
                })
        }
        // The help message is shown only the first time
        if (!preferences.booleanValue(newCaseStudiesHelpMessageKey)) {
            // The flag is stored before the help is shown, so later resumes skip it.
            preferences.changeValue(newCaseStudiesHelpMessageKey, true)
            view.showHelp()
        }
    }

    override fun onPause() {
        disposable.clear()
    }

    override fun onCaseStudyClicked(id: Int) {
        if (accessService.isCaseStudyAvailable(id)) {
            if (selected.contains(id)) {
                selected.remove(id)
            } else {
                selected.add(id)
            }
            // Re-renders the whole list so the clicked row's isSelected reflects the toggle.
            val caseStudies = caseStudiesRepo.unsafeGetCaseStudies()
            showCaseStudies(caseStudies)
        } else {
            // navigator is the one held by HeaderPresenter.
            navigator.showUpgradeFragment()
        }
    }

    override fun deselectAll() {
        selected.clear()
        showCaseStudies(caseStudiesRepo.unsafeGetCaseStudies())
    }

    override fun onStartClick() {
        // With nothing selected the click does nothing.
        if (selected.size > 0) {
            val caseStudies = caseStudiesRepo.unsafeGetCaseStudies()
            // Ids follow repository order, not click order: items 1, 2, 3 with selection {3, 1}
            // give [1, 3]; selected ids absent from the items are dropped.
            view.startTest(caseStudies.items.map { it.id }.filter { selected.contains(it) })
        }
    }

    private fun showCaseStudies(caseStudies: CaseStudies) {
        val items = caseStudies.items
        // One row per study; score counts the questions whose statistics result is greater than
        // zero.
        val caseStudyItems = items.map { caseStudy ->
            val score = caseStudy.questions
                .map { caseStudiesStatistics.getResult(it.identifier) }
                .count { it > 0 }
            // Percentage of questions with a positive result, rounded down. For example, 3 of 7
            // gives 42; a study with no questions shows 0.
            val correctProc = if (caseStudy.questions.isEmpty()) 0 else score * 100 / caseStudy.questions.size
            CaseStudyItem(
                name = caseStudy.title,
                id = caseStudy.id,
                isLocked = !accessService.isCaseStudyAvailable(caseStudy.id),
                result =  correctProc,
                isSelected = selected.contains(caseStudy.id)
            )
        }
        // The footer is always last, so an empty study list still yields one row.
        view.showCaseStudies(caseStudyItems + EmptyFooter)
    }
}
