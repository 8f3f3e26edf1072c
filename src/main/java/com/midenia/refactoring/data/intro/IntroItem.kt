/*
 * Declares the id string of each intro step and the sealed base type that every step shares. The
 * constants are top-level, so IntroRepoImpl in the same package uses them unqualified when it
 * builds its step list.
 */
package com.midenia.refactoring.data.intro

/**
 * Each value is the step id that an IntroItem carries in introId.
 */
const val menu = "menu"
const val menuCaseStudy = "menuCaseStudy"
const val menuCoach = "menuCoach"
const val menuHPT = "menuHPT"
const val menuHighwayCode = "menuHighwayCode"
const val menuIntro = "menuIntro"
const val menuMock = "menuMock"
const val menuNightMode = "menuNightMode"
const val menuSearch = "menuSearch"
const val menuUpgrade = "menuUpgrade"
const val practiceSettingsAutoMove = "practiceSettingsAutoMove"
const val practiceSettingsQuestionTypeSelection = "practiceSettingsQuestionTypeSelection"
const val practiceSettingsStart = "practiceSettingsIntroStart"
const val practiceSettingsTestStart = "practiceSettingsTestStart"
const val testCorrectAnswer = "testCorrectAnswer"
const val testExplain = "testExplain"
const val testFinish = "testFinish"
const val testFlag = "testFlag"
const val testHeader = "testHeader"
const val testNext = "testNext"
const val testQuestion = "testQuestion"
const val testResultAnswer = "testResultAnswer"
const val testResultButtons = "testResultButtons"
const val testResultExit = "testResultExit"
const val testResultOverall = "testResultOverall"
const val testShowAnswers = "testShowAnswers"
const val topicAfterTestFlagged = "topicAfterTestFlagged"
const val topicAfterTestTopic = "topicAfterTestTopic"
const val topicsHelp = "topicsHelp"
const val topicsNext = "topicsNext"
const val topicsOverview = "topicsOverview"
const val topicsSelection = "topicsSelection"
const val topicsStart = "topicsStart"

/**
 * Being sealed, the subclasses are fixed to GeneralIntroItem, MenuIntroItem and NoItem, so a when
 * over an IntroItem can cover every case.
 */
sealed class IntroItem(val introId: String)
