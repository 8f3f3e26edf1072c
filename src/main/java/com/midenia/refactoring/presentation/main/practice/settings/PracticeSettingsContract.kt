/*
 * Defines the two-way contract for the practice settings screen. The view shows intro steps,
 * per-category question counts, the chosen type and a progress state, and it launches a test. The
 * presenter receives the clicks.
 */
package com.midenia.refactoring.presentation.main.practice.settings

import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.refactoring.presentation.main.header.HeaderContract

interface PracticeSettingsContract {
    interface View : HeaderContract.View {
        fun showIntroStart()
        fun showIntroQuestionsTypeSelection()
        fun showIntroAutoMove()
        fun closeIntro()
        fun showIntroTestStart()
        fun setNumberOfAvailableQuestions(all: Int, wrong: Int, new: Int, wrongNew: Int)
        fun setType(type: Type)
        fun startTest(questions: List<String>)

        fun setProgressView(isVisible: Boolean)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onStartButtonClicked()
        /**
         * The view calls this whenever an intro step it showed is dismissed.
         */
        fun onIntroClosed()
        fun onAllClick()
        fun onWrongClick()
        fun onNewClick()
        fun onNewWrongClick()
    }
}
