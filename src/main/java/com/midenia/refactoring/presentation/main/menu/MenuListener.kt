/*
 * Callbacks that the drawer adapter's rows invoke for item clicks, switch toggles, feedback icons
 * and language codes such as "en".
 */
package com.midenia.refactoring.presentation.main.menu

import com.midenia.refactoring.data.menu.model.MenuItem

interface MenuListener {
    fun onItemSwitchChanged(item: MenuItem, isChecked: Boolean)
    fun onItemClick(item: MenuItem)
    fun onFacebookClick()
    fun onTwitterClick()
    fun onEmailContactClick()
    fun onRateClick()
    fun onLanguageSelected(lang: String)
}
