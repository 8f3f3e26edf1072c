/*
 * Declares the navigation actions callers can trigger without depending on how screens are shown:
 * going back, restarting, menus, login, upgrade, sharing, purchases, privacy policy, results,
 * tutorials, practice settings, videos, intro items, country selection and theme switching.
 */
package com.midenia.refactoring.presentation

import com.midenia.refactoring.data.intro.MenuIntroItem

interface Navigator {

    fun back()
    fun restartApp()
    fun showMenu()
    fun updateMenu()
    fun showUserLoginFragment()
    fun showUpgradeFragment()
    fun showShareFragment()
    fun inviteFriendByFacebook()
    fun openContactMail()
    fun showInAppPurchase()
    fun switchTheme(dark: Boolean)
    fun showPrivacyPolicy()
    fun showQuestionsResults(testId: Int)
    fun showTutorial()
    fun showHelpIntro()
    fun showUpgradeHptFragment()
    fun showHptStatisticsFragment()
    fun showPracticeSettings(selectedTopics: List<Int>?)
    fun showPracticalVideoFragment(videoFile: String)
    fun showIntroductionHptFragment()
    fun handleMenuIntroItem(item: MenuIntroItem)
    fun showSelectCountryFragment()
}
