/*
 * Declares the main screen's presenter and view pair: the presenter receives lifecycle, menu
 * click, switch and intro events, and answers through View calls that redraw the drawer, toggle a
 * wait screen, step through intro hints and report subscription and video download outcomes.
 */
package com.midenia.refactoring.presentation.main.activity

import androidx.annotation.StringRes
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.MenuItem

interface MainContract {
    interface View {
        fun setMenuItems(items: List<DrawerItem>)
        fun showMessage(message: String)
        fun showWaitScreen(show: Boolean)
        /**
         * The presenter passes switchInfoResId only for the last intro step; every other step
         * keeps the default 0.
         */
        fun showMenuIntroItem(
            mainMenuItemPosition: Int,
            @StringRes infoResId: Int,
            @StringRes switchInfoResId: Int = 0
        )

        fun closeIntro()
        fun showSubscriptionExpiredMessage(subscriptionDays: Int)
        fun showDateManipulationMessage()

        fun showHptDownloadError(error: String)
        fun showHptDownloadFinished()
        fun showHptDownloadWifiConfirmation()
    }

    interface Presenter {
        fun onCreate(hasSavedState: Boolean)
        fun onStart()
        fun onResume()
        fun onDestroy()
        fun onItemClick(item: MenuItem)
        fun onUpdateMenu()
        fun onSwitchChanged(item: MenuItem, isChecked: Boolean)
        fun startIntro()
        fun handleMenuIntroItem(item: MenuIntroItem)
        fun onIntroClosed()
    }
}
