/*
 * Holds the island picker's logic. onStart shows the stored island, each selection is written to
 * AppPreferences before the view is refreshed, and Next hands off to the launch navigator.
 */
package com.midenia.refactoring.presentation.launch.select_island

import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.presentation.base.BasePresenterImpl
import com.midenia.refactoring.presentation.launch.LaunchContract

class SelectIslandPresenter(private val view: SelectIslandContract.View,
                            private val launchNavigator: LaunchContract.Navigator,
                            private val appPreferences: AppPreferences
) : BasePresenterImpl(), SelectIslandContract.Presenter {

    override fun onStart() {
        super.onStart()
        view.setCurrentIsland(appPreferences.currentIsland)
    }

    override fun onIslandSelect(island: String) {
        // Writing first keeps the stored value in step with what the screen shows.
        appPreferences.currentIsland = island
        view.setCurrentIsland(island)
    }

    override fun onNextClick() {
        launchNavigator.startApp()
    }

}
