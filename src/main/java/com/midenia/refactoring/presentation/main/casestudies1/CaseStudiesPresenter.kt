/*
 * Presenter for the case-study list that adds one action: a tap on a locked case study opens the
 * upgrade screen through the navigator.
 */
package com.midenia.refactoring.presentation.main.casestudies1

import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class CaseStudiesPresenter (navigator: Navigator): HeaderPresenter(navigator), CaseStudiesContract.Presenter {
    override fun onLockCaseStudyClick() {
        navigator.showUpgradeFragment()
    }
}
