/*
 * Groups the schools view and presenter contracts, which add nothing beyond the header contracts
 * they extend.
 */
package com.midenia.refactoring.presentation.camrider.schools

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface SchoolsContract {
    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter
}
