/*
 * Presenter for the results screen, built with a test id, a repository and a navigator; a back
 * click goes straight to the navigator.
 */
package com.midenia.refactoring.presentation.test.results

import com.midenia.refactoring.data.test.TestRepository
import com.midenia.refactoring.presentation.test.BaseTestPresenter
import com.midenia.refactoring.presentation.test.TestNavigator

class QuestionsResultsPresenter(
    private val testId: Int,
    private val testRepository: TestRepository,
    private val navigator: TestNavigator,
) : BaseTestPresenter(), QuestionsResultsContract.Presenter {

    override fun onBackClick() {
        navigator.back()
    }

    override fun onHelpClick() {
    }


}
