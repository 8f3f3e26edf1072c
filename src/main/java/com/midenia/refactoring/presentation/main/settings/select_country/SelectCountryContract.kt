/*
 * Declares the island picker's contract: the view marks one island, and the presenter takes row
 * selections and the save click.
 */
package com.midenia.refactoring.presentation.main.settings.select_country

import com.midenia.refactoring.presentation.main.header.HeaderContract

class SelectCountryContract {
    interface View : HeaderContract.View {
        fun setCurrentIsland(island: String)
    }

    interface Presenter : HeaderContract.Presenter {
        fun onIslandSelect(island: String)
        fun onSaveClick()
    }
}
