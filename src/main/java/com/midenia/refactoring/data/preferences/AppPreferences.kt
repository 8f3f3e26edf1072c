/*
 * Declares the app's stored settings: one-time flags for hints and prompts that were shown, a
 * start counter and a rated flag, the coach level, two auto-advance toggles, a bar-plot toggle and
 * the current island string.
 */
package com.midenia.refactoring.data.preferences

import com.midenia.theorytest.coachmode.Level

interface AppPreferences {

    fun mockTestReviewInfoShowed()

    fun isMockTestReviewShowed(): Boolean

    fun mockByTopicStatisticsInfoShowed()

    fun isMockByTopicStatisticsInfoShowed(): Boolean

    val coachLevel: Level

    fun saveCoachLevel(level: Level)

    fun incrementNumberOfHWCodeAppStarts(): Int

    fun hwCodeAppWasRated()

    fun wasHWCodeAppRated(): Boolean

    fun wasInsuranceHelpShowed(): Boolean

    fun insuranceHelpWasShowed()

    fun wasReuseDetailsTipShowed(): Boolean

    fun reuseDetailsWasShowed()

    var autoMove: Boolean
    var autoMoveMock: Boolean
    var barPlotDisplayed: Boolean
    var currentIsland: String
}
