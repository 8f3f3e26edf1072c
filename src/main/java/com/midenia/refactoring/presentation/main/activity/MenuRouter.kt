/*
 * Turns a drawer entry's Action into a navigation step. Most actions replace the main content with
 * a fresh fragment through Listener. Tutorial, help, in-app purchase and Facebook invite go
 * through Navigator instead. The insurance and practical test entries log an analytics event
 * first, and insurance chooses its screen by the user's login state. Switch toggles use a separate
 * method that reacts only to the day/night action, and actions matched by neither method do
 * nothing.
 */
package com.midenia.refactoring.presentation.main.activity

import androidx.fragment.app.Fragment
import com.midenia.insurance.interactor.UserInteractor
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.InsuranceMenuSelected
import com.midenia.refactoring.data.analytics.MenuPractical
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.camrider.schools.SchoolsFragment
import com.midenia.refactoring.presentation.hpt.videos.VideosFragment
import com.midenia.refactoring.presentation.insurance.auth.AuthFragment
import com.midenia.refactoring.presentation.insurance.myquotes.MyQuotesFragment
import com.midenia.refactoring.presentation.main.case_studies.simple.CaseStudiesFragment
import com.midenia.refactoring.presentation.main.case_studies.video.VideoCaseStudiesFragment
import com.midenia.refactoring.presentation.main.coach.CoachFragment
import com.midenia.refactoring.presentation.main.highway.list.HighwayFragment
import com.midenia.refactoring.presentation.main.mock.MockFragment
import com.midenia.refactoring.presentation.main.otherapps.OtherAppsFragment
import com.midenia.refactoring.presentation.main.practical_test_page.PracticalTestFragment
import com.midenia.refactoring.presentation.main.practical_test_page.videos.PracticalVideosFragment
import com.midenia.refactoring.presentation.main.practice.TopicsFragment
import com.midenia.refactoring.presentation.main.search.SearchFragment
import com.midenia.refactoring.presentation.main.settings.SettingsFragment
import com.midenia.refactoring.presentation.main.share.ShareFragment
import com.midenia.refactoring.presentation.main.upgrade.UpgradeLauncher
import com.midenia.refactoring.presentation.user.login.UserLoginFragment

class MenuRouter(
        val listener: Listener,
        val navigator: Navigator,
        val userInteractor: UserInteractor,
        val analytics: Analytics,
        val config: Config
) {
    /**
     * Implemented by the screen that hosts the fragments; handleClick calls only replaceFragment,
     * so each selection swaps the current content.
     */
    interface Listener {
        fun addFragment(fragment: Fragment)
        fun replaceFragment(fragment: Fragment)
    }

    fun handleClick(menuItem: MenuItem) {
        // Each call builds a new fragment instance, so reselecting the current entry still
        // replaces it with a fresh one.
        when (menuItem.action) {
            Action.ShowPractice -> listener.replaceFragment(TopicsFragment.newInstance())
            Action.ShowCoachMode -> listener.replaceFragment(CoachFragment.newInstance())
            Action.ShowCaseStudies -> listener.replaceFragment(CaseStudiesFragment.newInstance())
            Action.ShowVideoCaseStudies -> listener.replaceFragment(VideoCaseStudiesFragment.newInstance())
            Action.ShowMock -> listener.replaceFragment(MockFragment.newInstance())
            Action.ShowHptVideos -> listener.replaceFragment(VideosFragment.newInstance())
            Action.ShowHighwayCode -> listener.replaceFragment(HighwayFragment.newInstance())
            Action.ShowSchools -> listener.replaceFragment(SchoolsFragment.newInstance())
            Action.ShowInsurance -> {
                // The event is logged before the login check, so it is counted whichever screen
                // opens.
                analytics.logEvent(InsuranceMenuSelected)
                if (userInteractor.isLoggedIn()) {
                    listener.replaceFragment(MyQuotesFragment.newInstance())
                } else {
                    listener.replaceFragment(AuthFragment.newInstance())
                }
            }
            Action.ShowSearch -> listener.replaceFragment(SearchFragment.newInstance())
            Action.ShowIntro -> navigator.showTutorial()
            Action.ShowIntroHelp -> navigator.showHelpIntro()
            Action.ShowSettings -> listener.replaceFragment(SettingsFragment.newInstance())
            // The config is handed to UpgradeLauncher, which builds the payment page fragment.
            Action.ShowUpgradeTheory -> listener.replaceFragment(UpgradeLauncher.newPaymentPage(config, false))
            Action.ShowUpgrade -> navigator.showInAppPurchase()
            // Both unlock-for-free actions open the same ShareFragment.
            Action.ShowUnlockTopicsForFree -> listener.replaceFragment(ShareFragment.newInstance())
            Action.ShowUnlockVideosForFree -> listener.replaceFragment(ShareFragment.newInstance())
            Action.ShowRecommendToFriend -> navigator.inviteFriendByFacebook()
            Action.ShowTheoryTestApps -> listener.replaceFragment(OtherAppsFragment.newInstance())
            Action.ShowPracticalTestPage -> {
                // Logged before the fragment is replaced, on every selection of this entry.
                analytics.logEvent(MenuPractical)
                listener.replaceFragment(PracticalTestFragment.newInstance())
            }
            Action.ShowPracticalVideos -> listener.replaceFragment(PracticalVideosFragment.newInstance())
            Action.ShowUserLogin -> listener.replaceFragment(UserLoginFragment.newInstance())
            else -> {}
        }
    }

    fun handleSwitchChange(menuItem: MenuItem, isChecked: Boolean) {
        // Only SwitchDayNightMode reacts; isChecked goes straight to switchTheme, and other switch
        // actions are ignored.
        when (menuItem.action) {
            Action.SwitchDayNightMode -> {
                navigator.switchTheme(isChecked)
            }
            else -> {}
        }
    }
}
