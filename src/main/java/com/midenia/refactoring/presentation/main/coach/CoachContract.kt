/*
 * Declares the coach-mode screen's view and presenter, each extending the matching header
 * contract.
 */
package com.midenia.refactoring.presentation.main.coach

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CoachContract {
    interface View : HeaderContract.View {
        fun startCoachTest()
        fun showProgress(progress: Int)
        fun showExplanationText(hasLockedTopics: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onStartButtonClicked()
    }
}
