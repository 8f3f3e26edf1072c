/*
 * Holds the island choice in memory while the user taps rows. It writes the choice to
 * AppPreferences only on save and then asks the navigator to restart the app. Until then,
 * selections live only in currentIsland.
 */
package com.midenia.refactoring.presentation.main.settings.select_country

import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class SelectCountryPresenter(
    navigator: Navigator,
    private val view: SelectCountryContract.View,
    private val appPreferences: AppPreferences
) : HeaderPresenter(navigator), SelectCountryContract.Presenter {

    /**
     * Seeded from the stored value, so the screen first marks the saved island.
     */
    private var currentIsland: String = appPreferences.currentIsland

    override fun onStart() {
        super.onStart()
        // Shows the pending choice, currentIsland, on each start.
        view.setCurrentIsland(currentIsland)
    }

    override fun onIslandSelect(island: String) {
        currentIsland = island
        view.setCurrentIsland(island)
    }

    override fun onSaveClick() {
        appPreferences.currentIsland = currentIsland
        navigator.restartApp()
    }
}
