/*
 * Header contract extended with a presenter callback for taps on locked case studies.
 */
package com.midenia.refactoring.presentation.main.casestudies1

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface CaseStudiesContract {
    interface Presenter : HeaderContract.Presenter {
        fun onLockCaseStudyClick()
    }

    interface View : HeaderContract.View
}
