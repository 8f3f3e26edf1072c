/*
 * Results-screen contract: the view adds no members; the presenter handles back and help clicks.
 */
package com.midenia.refactoring.presentation.test.results

import com.midenia.refactoring.presentation.test.BaseTestContract

interface QuestionsResultsContract {
    interface View : BaseTestContract.View {

    }
    interface Presenter : BaseTestContract.Presenter {
        fun onBackClick()
        fun onHelpClick()
    }

}
