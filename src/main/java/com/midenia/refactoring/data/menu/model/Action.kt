/*
 * Lists the commands a menu entry can trigger; each MenuItem carries exactly one in its action
 * field, so a handler can branch on it with a when over these constants.
 */
package com.midenia.refactoring.data.menu.model

enum class Action {
    ShowPractice,
    ShowCoachMode,
    ShowCaseStudies,
    ShowVideoCaseStudies,
    ShowMock,
    ShowHptVideos,
    ShowHighwayCode,
    ShowSchools,
    ShowInsurance,
    ShowSearch,
    ShowIntro,
    ShowIntroHelp,
    ShowSettings,
    ShowUpgradeTheory,
    ShowUpgrade,
    ShowUnlockTopicsForFree,
    ShowRecommendToFriend,
    ShowUnlockVideosForFree,
    SwitchDayNightMode,
    ShowTheoryTestApps,
    ChangLanguage,
    ShowPracticalTestPage,
    ShowPracticalVideos,
    ShowUserLogin,
    Feedback
}
