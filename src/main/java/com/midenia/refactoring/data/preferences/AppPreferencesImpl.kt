/*
 * Maps each AppPreferences member to a fixed key in Preferences. The shown-once flags, the rated
 * flag and the start counter live in the "appPreferences" group. The coach level, toggles and
 * island use the single-key overloads, which leave the group choice to Preferences. Reads that
 * pass no default get whatever default the Preferences interface declares.
 */
package com.midenia.refactoring.data.preferences

import com.midenia.theorytest.coachmode.Level

class AppPreferencesImpl(private val preferences: Preferences): AppPreferences {

    /**
     * The group name all two-argument calls below share. Renaming it or any key string makes
     * values saved earlier unreachable.
     */
    private val appPreferencesGroup = "appPreferences"

    private val mockTestReviewInfoShowed = "mockTestReviewInfoShowed"

    private val mockTestByTopicStatisticsInfoShowed = "mockTestByTopicStatisticsInfoShowed"

    private val coachModeLevel = "CoachModeLevel"
    private val numberOfHWCodeAppStarts = "numberOfHWCodeAppStarts"
    private val hwCodeAppWasRated = "hwCodeAppWasRated"

    private val insuranceHelpWasShowed = "insuranceHelpWasShowed"

    private val reuseDetailsTipWasShowed = "reuseDetailsTipWasShowed"

    private val autoMoveToNextQuestion = "autoMoveToNextQuestion"
    private val autoMoveToNextQuestionMock = "autoMoveToNextQuestionMock"

    private val barPlotDisplay = "BarPlotDisplay"

    override fun mockTestReviewInfoShowed() {
        preferences.changeValue(appPreferencesGroup, mockTestReviewInfoShowed, true)
    }

    override fun isMockTestReviewShowed(): Boolean {
        return preferences.booleanValue(appPreferencesGroup, mockTestReviewInfoShowed)
    }

    override fun mockByTopicStatisticsInfoShowed() {
        preferences.changeValue(appPreferencesGroup, mockTestByTopicStatisticsInfoShowed, true)
    }

    override fun isMockByTopicStatisticsInfoShowed(): Boolean {
        return preferences.booleanValue(appPreferencesGroup, mockTestByTopicStatisticsInfoShowed)
    }

    /**
     * The stored key name differs from the property name currentIsland; reads and writes must keep
     * using this exact string.
     */
    private val currentIslandCaribbean = "currentIslandCaribbean"

    override val coachLevel: Level
        get() {
            // The level is stored as its ordinal in the default group, not in appPreferencesGroup.
            // Reordering the Level entries would change which level an old saved number maps to.
            val ordinal = preferences.intValue(coachModeLevel)
            return Level.fromInt(ordinal)
        }

    override fun saveCoachLevel(level: Level) {
        preferences.changeValue(coachModeLevel, level.ordinal)
    }

    override fun incrementNumberOfHWCodeAppStarts(): Int {
        // Returns the count from before this start: a stored 3 is rewritten as 4, and 3 is
        // returned. The read and write are separate calls, so the pair is not atomic.
        val numberOfStarts = preferences.intValue(appPreferencesGroup, numberOfHWCodeAppStarts)
        preferences.changeValue(appPreferencesGroup, numberOfHWCodeAppStarts, numberOfStarts + 1)
        return numberOfStarts
    }

    override fun hwCodeAppWasRated() {
        preferences.changeValue(appPreferencesGroup, hwCodeAppWasRated, true)
    }

    override fun wasHWCodeAppRated(): Boolean {
        return preferences.booleanValue(appPreferencesGroup, hwCodeAppWasRated)
    }

    override fun wasInsuranceHelpShowed(): Boolean {
        return preferences.booleanValue(appPreferencesGroup, insuranceHelpWasShowed)
    }

    override fun insuranceHelpWasShowed() {
        preferences.changeValue(appPreferencesGroup, insuranceHelpWasShowed, true)
    }

    override fun wasReuseDetailsTipShowed(): Boolean {
        return preferences.booleanValue(appPreferencesGroup, reuseDetailsTipWasShowed)
    }

    override fun reuseDetailsWasShowed() {
        preferences.changeValue(appPreferencesGroup, reuseDetailsTipWasShowed, true)
    }

    /**
     * The two auto-advance settings use separate keys, so the mock test flag can differ from the
     * normal one.
     */
    override var autoMove: Boolean
        get() {
            return preferences.booleanValue(autoMoveToNextQuestion)
        }
        set(value) {
            preferences.changeValue(autoMoveToNextQuestion, value)
        }

    override var autoMoveMock: Boolean
        get() {
            return preferences.booleanValue(autoMoveToNextQuestionMock)
        }
        set(value) {
            preferences.changeValue(autoMoveToNextQuestionMock, value)
        }

    override var barPlotDisplayed: Boolean
        get() {
            return preferences.booleanValue(barPlotDisplay)
        }
        set(value) {
            preferences.changeValue(barPlotDisplay, value)
        }

    override var currentIsland: String
        get() {
            return preferences.stringValue(currentIslandCaribbean)
        }
        set(value) {
            preferences.changeValue(currentIslandCaribbean, value)
        }
}
