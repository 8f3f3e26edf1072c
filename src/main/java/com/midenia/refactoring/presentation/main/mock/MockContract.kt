/*
 * Mock menu view and presenter contracts, which only extend the header contracts without adding
 * members.
 */
package com.midenia.refactoring.presentation.main.mock

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface MockContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter

}
