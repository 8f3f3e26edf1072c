/*
 * Implements the settings presenter by forwarding the privacy-policy and country-selection actions
 * to the navigator and by clearing results in the injected hptStatistics.
 */
package com.midenia.refactoring.presentation.main.settings

import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class SettingsPresenter(
    navigator: Navigator,
    private val hptStatistics: HptStatistics
) : HeaderPresenter(navigator), SettingsContract.Presenter {

    override fun onPrivacyPolicyClick() {
        navigator.showPrivacyPolicy()
    }

    /**
     * The fragment calls this only from the Reset button of its confirmation dialog and shows the
     * Snackbar itself.
     */
    override fun onResetHptStatistics() {
        hptStatistics.clearResults()
    }

    override fun onSelectCountryClick() {
        navigator.showSelectCountryFragment()
    }
}
