/*
 * Describes every entry the navigation drawer can show. Each constant pairs an Action with a
 * string resource for its label, a drawable for its icon, and optional balloon and switch
 * settings. MenuRepositoryImpl picks constants by matching the strings of R.array.menu_items
 * against constant names, so renaming a constant drops it from the menu unless the array changes
 * too. The repository then filters those constants and turns them into drawer items.
 */
package com.midenia.refactoring.data.menu

import com.deepriver.videolite.R
import com.midenia.refactoring.data.menu.model.Action

/**
 * text, icon, balloonText and newBalloonText hold Android resource ids, with 0 meaning none. A
 * nonzero balloonText is always shown. newBalloonText is shown only when isNew is set and the
 * item's action has not been selected yet.
 */
enum class MenuItemInfo(
    val action: Action,
    val text: Int,
    val icon: Int,
    val balloonText: Int = 0,
    val isNew: Boolean = false,
    val newBalloonText: Int = 0,
    val isSwitch: Boolean = false
) {
    Practice(
        action = Action.ShowPractice,
        text = R.string.Practice,
        icon = R.drawable.practice_mode_icon
    ),
    CoachMode(
        action = Action.ShowCoachMode,
        text = R.string.CoachMode,
        icon = R.drawable.coach_mode_icon
    ),
    /**
     * Until its action is first selected this entry shows the New balloon; after
     * MenuRepository.itemWasSelected it shows none.
     */
    CaseStudies(
        action = Action.ShowCaseStudies,
        text = R.string.Case_Studies,
        icon = R.drawable.case_study_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    VideoCaseStudies(
        action = Action.ShowVideoCaseStudies,
        text = R.string.Video_Case_Studies,
        icon = R.drawable.case_study_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    Mock(
        action = Action.ShowMock,
        text = R.string.MockTest,
        icon = R.drawable.mock_test_icon
    ),
    Hpt(
        action = Action.ShowHptVideos,
        text = R.string.Hazard_Perception,
        icon = R.drawable.hazard_perception_icon
    ),
    /**
     * Shares ShowHptVideos with Hpt, so both read and write the same selected flag; selecting
     * either one hides this entry's New balloon.
     */
    HptNew(
        action = Action.ShowHptVideos,
        text = R.string.Hazard_Perception,
        icon = R.drawable.hazard_perception_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    HighwayCode(
        action = Action.ShowHighwayCode,
        text = R.string.Highway_Code,
        icon = R.drawable.highway_code_icon
    ),
    Schools(
        action = Action.ShowSchools,
        text = R.string.Schools,
        icon = R.drawable.schools_icon
    ),
    Insurance(
        action = Action.ShowInsurance,
        text = R.string.Insurance,
        icon = R.drawable.insurance_icon
    ),
    Search(
        action = Action.ShowSearch,
        text = R.string.Search,
        icon = R.drawable.search_icon
    ),
    Intro(
        action = Action.ShowIntro,
        text = R.string.Intro,
        icon = R.drawable.intro_icon
    ),
    IntroHelp(
        action = Action.ShowIntroHelp,
        text = R.string.Intro,
        icon = R.drawable.intro_icon
    ),
    Settings(
        action = Action.ShowSettings,
        text = R.string.Settings,
        icon = R.drawable.settings_icon
    ),
    UpgradeTheoryTest(
        action = Action.ShowUpgradeTheory,
        text = R.string.Upgrade_to_full_version,
        icon = R.drawable.upgrade_icon
    ),
    Upgrade(action = Action.ShowUpgrade,
        text = R.string.Upgrade_to_full_version,
        icon = R.drawable.upgrade_icon
    ),
    RecommendToFriend(
        action = Action.ShowRecommendToFriend,
        text = R.string.Recommend_to_a_friend,
        icon = R.drawable.facebook_day
    ),
    Unlock(
        action = Action.ShowUnlockTopicsForFree,
        text = R.string.unlock_free_topics,
        icon = R.drawable.unlock_topics_icon
    ),
    /**
     * Its free balloon comes from balloonText, so it appears on every build of the list, whatever
     * was selected before.
     */
    UnlockVideos(
        action = Action.ShowUnlockVideosForFree,
        text = R.string.Unlock_2_videos,
        icon = R.drawable.unlock_topics_icon,
        balloonText = R.string.free
    ),
    /**
     * The only switch entry; whether it is on is read from the current theme, not stored here.
     */
    NightMode(
        action = Action.SwitchDayNightMode,
        text = R.string.Night_mode,
        icon = R.drawable.night_mode_icon,
        isSwitch = true
    ),
    TheoryTestApps(
        action = Action.ShowTheoryTestApps,
        text = R.string.Theory_test_apps,
        icon = R.drawable.practice_mode_icon
    ),
    /**
     * Icon 0 is never read, because the repository replaces this entry with a LanguageItem for the
     * current language.
     */
    SelectLanguage(
        action = Action.ChangLanguage,
        text = R.string.Change_language,
        icon = 0
    ),
    PracticalTest(
        action = Action.ShowPracticalTestPage,
        text = R.string.Practical_Test,
        icon = R.drawable.practical_test_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    PracticalVideos(
        action = Action.ShowPracticalVideos,
        text = R.string.Practical_Test,
        icon = R.drawable.practical_test_icon,
        isNew = true,
        newBalloonText = R.string.New
    ),
    UserLogin(
        action = Action.ShowUserLogin,
        text = R.string.Login,
        icon = R.drawable.unlock_topics_icon
    ),
    /**
     * Like SelectLanguage, its text and icon go unused because the repository maps it to
     * FeedbackItem.
     */
    Feedback(
        action = Action.Feedback,
        text = R.string.Feedback,
        icon = R.drawable.icon_email_menu
    )
}
