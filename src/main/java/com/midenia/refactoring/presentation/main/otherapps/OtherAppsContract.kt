/*
 * Contract whose View and Presenter add nothing to the shared header contracts.
 */
package com.midenia.refactoring.presentation.main.otherapps

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface OtherAppsContract {

    interface View : HeaderContract.View

    interface Presenter : HeaderContract.Presenter
}
