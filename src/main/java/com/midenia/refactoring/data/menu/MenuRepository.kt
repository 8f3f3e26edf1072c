/*
 * Supplies drawer entries and records which menu item the user selected.
 */
package com.midenia.refactoring.data.menu

import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.MenuItem

interface MenuRepository {

    fun getItems(): List<DrawerItem>

    fun itemWasSelected(item: MenuItem)
}
