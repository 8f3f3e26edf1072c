/*
 * Drawer entry bundling label, icon resource, balloon text, switch flags and its Action.
 */
package com.midenia.refactoring.data.menu.model

data class MenuItem(
        val text: String,
        val iconRes: Int,
        val balloonText: String,
        val isSwitch: Boolean,
        val isSwitchSelected: Boolean,
        val action: Action
) : DrawerItem()
