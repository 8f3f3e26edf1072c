/*
 * Drawer entry holding the current language string; equality compares that string.
 */
package com.midenia.refactoring.data.menu.model

data class LanguageItem(
        val currentLang: String
) : DrawerItem()
