/*
 * Declares the settings screen's presenter actions on top of the header contract; the view adds
 * nothing beyond the header view.
 */
package com.midenia.refactoring.presentation.main.settings

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface SettingsContract {
    interface Presenter : HeaderContract.Presenter {
        fun onPrivacyPolicyClick()
        fun onResetHptStatistics()
        fun onSelectCountryClick()
    }

    interface View : HeaderContract.View
}
