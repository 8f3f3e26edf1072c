/*
 * Drives the coach-mode screen. On resume it subscribes to the interactor's coach result and
 * handles each value on the main thread, pushing the progress and an explanation that depends on
 * whether topics are locked. On pause it disposes that subscription, and the start button tells
 * the view to launch the test.
 */
package com.midenia.refactoring.presentation.main.coach

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.interactor.coach.CoachInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CoachPresenter(
    val view: CoachContract.View,
    navigator: Navigator,
    val coachInteractor: CoachInteractor,
    val accessService: AccessService
) : HeaderPresenter(navigator), CoachContract.Presenter {

    /**
     * Holds only the latest subscription, which each resume replaces. It stays null until the
     * first resume.
     */
    private var disposable: Disposable? = null

    override fun onResume() {
        super.onResume()
        disposable = coachInteractor.coachResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { progress ->
                view.showProgress(progress)
                // Locked topics are checked again on each emission, so the text follows the
                // current access state.
                view.showExplanationText(hasLockedTopics = accessService.hasLockedTopics())
            }
    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
    }

    override fun onStartButtonClicked() {
        view.startCoachTest()
    }
}
