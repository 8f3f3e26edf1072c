/*
 * Builds the drawer list. It reads the configured order of MenuItemInfo constants once. On each
 * getItems call it filters them by access and sign-in state and maps them to DrawerItem values,
 * treating the language and feedback entries as special cases. Selecting an item stores a
 * per-action boolean in Preferences, and later builds read it to drop that item's New balloon.
 */
package com.midenia.refactoring.data.menu

import android.content.Context
import com.deepriver.videolite.R
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.FeedbackItem
import com.midenia.refactoring.data.menu.model.LanguageItem
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.app.AppTheme
import com.midenia.theorytest.utils.Utils

class MenuRepositoryImpl(
    val context: Context,
    val accessService: AccessService,
    val userRepo: UserRepo,
    val preferences: Preferences
) : MenuRepository {

    private var nonFilteredItems: List<MenuItemInfo> = emptyList()

    override fun getItems(): List<DrawerItem> {
        // The order is cached, but if the resource matches no constants the list stays empty and
        // is read again on every call.
        if (nonFilteredItems.isEmpty()) {
            nonFilteredItems = getNonFilteredItems()
        }
        val currentLanguage = LocalizationUtil.currentLanguage(context)
        // Filtering runs on every call, so entries such as Unlock or UserLogin appear or vanish as
        // access and sign-in state change between calls.
        return nonFilteredItems
            .filter { filterItem(it) }
            .map {
                when (it.action) {
                    Action.ChangLanguage -> LanguageItem(currentLanguage)
                    Action.Feedback -> FeedbackItem
                    else -> MenuItem(
                        menuText(it),
                        it.icon,
                        balloonText(it),
                        it.isSwitch,
                        isSwitchSelected(it),
                        it.action
                    )
                }
            }
    }

    // Order and contents of the menu come from the R.array.menu_items resource; unknown names are skipped.
    private fun getNonFilteredItems(): List<MenuItemInfo> {
        val classMap = MenuItemInfo.values().associateBy { it.name }
        return context.resources.getStringArray(R.array.menu_items)
            .mapNotNull { classMap[it] }
    }

    override fun itemWasSelected(item: MenuItem) {
        preferences.changeValue(itemWasSelectedKey(item.action), true)
    }


    private fun wasItemSelected(action: Action): Boolean {
        return preferences.booleanValue(itemWasSelectedKey(action))
    }

    private fun itemWasSelectedKey(action: Action): String {
        // The key is built from the action's string form, so constants that share an action, such
        // as Hpt and HptNew, share one flag.
        return "itemWasSelected_$action"
    }

    private fun filterItem(menuItemInfo: MenuItemInfo): Boolean = when (menuItemInfo) {
        MenuItemInfo.Unlock -> accessService.isUnlockFreeContentOptionAvailable()
        MenuItemInfo.Upgrade -> accessService.hasLockedTopics()
        MenuItemInfo.UnlockVideos -> accessService.isUnlockVideosForFreeOptionAvailable()
        MenuItemInfo.UserLogin -> !userRepo.isSignedIn()
        else -> true
    }

    private fun menuText(menuItem: MenuItemInfo): String {
        return context.getString(menuItem.text)
    }

    private fun balloonText(menuItem: MenuItemInfo): String = when {
        menuItem.balloonText != 0 -> context.getString(menuItem.balloonText)
        // Example: CaseStudies has balloonText 0, isNew true and newBalloonText R.string.New. It
        // shows New until itemWasSelected stores true for ShowCaseStudies, and after that it shows
        // an empty string.
        menuItem.isNew && menuItem.newBalloonText != 0 && !wasItemSelected(menuItem.action) -> context.getString(
            menuItem.newBalloonText
        )
        else -> ""
    }

    private fun isSwitchSelected(menuItem: MenuItemInfo): Boolean = when (menuItem) {
        // Only NightMode can report on, and it does so when the app theme is DarkTheme.
        MenuItemInfo.NightMode -> Utils.getTheme(context) == AppTheme.DarkTheme
        else -> false
    }
}
