/*
 * Shows the video case studies as a selectable list, where each row carries its solved count, its
 * lock state and whether it is selected, and starts a test over the chosen ones. onResume uses the
 * studies the repo already holds or loads them and renders the result on the main thread, and
 * onPause clears that pending work. Clicks and deselectAll change the selected set and redraw from
 * videoCaseStudiesRepo.unsafeGetCaseStudies(). The help message appears once, guarded by a stored
 * preference flag.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudies
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class VideoCaseStudiesPresenter(
    navigator: Navigator,
    private val view: VideoCaseStudiesContract.View,
    private val videoCaseStudiesRepo: VideoCaseStudiesRepo,
    private val caseStudiesStatistics: CaseStudiesStatistics,
    private val accessService: AccessService,
    private val preferences: Preferences
) : HeaderPresenter(navigator), VideoCaseStudiesContract.Presenter {

    /**
     * Cleared rather than disposed in onPause, so the same container can take new subscriptions on
     * the next resume.
     */
    private var disposable = CompositeDisposable()
    /**
     * Ids of the selected case studies. Only deselectAll empties it, so the selection lasts across
     * pause and resume.
     */
    private val selected = hashSetOf<Int>()
    private val newVideoCaseStudiesHelpMessageKey = "newVideoCaseStudiesHelpMessageKey"

    override fun onResume() {
        super.onResume()
        val caseStudies = videoCaseStudiesRepo.getCaseStudies()
        if (caseStudies != null) showCaseStudies(caseStudies)
        else {
            disposable += videoCaseStudiesRepo.loadCaseStudies().observeOn(AndroidSchedulers.mainThread()).subscribe({ videoCaseStudies ->
                showCaseStudies(videoCaseStudies)
            }, {
                // A failed load shows nothing.
            })
        }

        // The flag is stored before the help is shown, so help appears only on the first resume
        // that finds the flag false.
        if (!preferences.booleanValue(newVideoCaseStudiesHelpMessageKey)) {
            preferences.changeValue(newVideoCaseStudiesHelpMessageKey, true)
            view.showHelp()
        }
    }

    override fun onPause() {
        disposable.clear()
    }

    override fun onCaseStudyClicked(id: Int) {
        // A locked study opens the upgrade screen and leaves the selection unchanged.
        if (!accessService.isCaseStudyAvailable(id)) {
            navigator.showUpgradeFragment()
            return
        }

        // Toggles membership: with {3} selected, clicking 3 gives {} and clicking 5 gives {3, 5}.
        if (selected.contains(id)) selected.remove(id)
        else selected.add(id)

        showCaseStudies(videoCaseStudiesRepo.unsafeGetCaseStudies())
    }

    override fun deselectAll() {
        selected.clear()
        showCaseStudies(videoCaseStudiesRepo.unsafeGetCaseStudies())
    }

    override fun onStartClick() {
        // With nothing selected the click does nothing.
        if (selected.size > 0) {
            // Ids follow the repo's item order, not the order of the clicks: for items 1, 2, 3
            // with {3, 1} selected, the test gets [1, 3].
            val ids = videoCaseStudiesRepo.unsafeGetCaseStudies().items.run {
                map { it.id }
            }.filter {
                selected.contains(it)
            }
            view.startTest(ids)
        }
    }

    private fun showCaseStudies(videoCaseStudies: VideoCaseStudies) {
        // The mapped rows get EmptyFooter appended, so the view receives one more entry than there
        // are case studies.
        videoCaseStudies.items.run {
            map {
                // Counts the question videos whose stored result is above zero: results 0, 2 and 1
                // give a count of 2.
                val solved = it.questionVideos.map {
                    caseStudiesStatistics.getResult(it.identifier)
                }.count {
                    it > 0
                }
                CaseStudyItem(
                    name = it.name,
                    id = it.id,
                    isLocked = !accessService.isCaseStudyAvailable(it.id),
                    result = solved,
                    isSelected = selected.contains(it.id)
                )
            } + EmptyFooter
        }.run {
            view.showCaseStudies(this)
        }
    }
}
