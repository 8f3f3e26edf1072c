/*
 * Decides which one-off message, if any, the practice topics screen shows when it resumes, and
 * records what was shown in preferences so each message appears once. onResume walks a fixed order
 * of checks: a Car-only video message, the first-start tutorial, a rating prompt after several
 * starts, a Cbr-only questions update notice, then progress popups. Progress popups are computed
 * asynchronously from statistics and the question count. They use absolute correct-answer counts
 * when some topics are locked, and fractions of all questions otherwise.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Context

import com.deepriver.videolite.R
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.presentation.Navigator

import io.reactivex.Single

class MessageHelper(
        val view: TopicsContract.View,
        val context: Context,
        val preferences: Preferences,
        val statisticsRepository: StatisticsRepository,
        val questionsRepository: QuestionsRepository,
        val accessService: AccessService,
        val navigator: Navigator,
        val config: Config
) {

    private val IS_FIRST_START_OF_PRACTICE_PAGE  = "isFirstStartOfPracticePage"
    private val RATE_MESSAGE_WAS_SHOWED = "rateMessageWasShowed"
    private val PROGRESSION_POPUP_50_WAS_SHOWED = "progressionPopup_50_wasShowed"
    private val PROGRESSION_POPUP_100_WAS_SHOWED = "progressionPopup_100_wasShowed"
    private val PROGRESSION_POPUP_QUARTER_WAS_SHOWED = "progressionPopup_quarter_wasShowed"
    private val PROGRESSION_POPUP_HALF_WAS_SHOWED = "progressionPopup_half_wasShowed"
    private val PROGRESSION_POPUP_3_QUARTERS_WAS_SHOWED = "progressionPopup_3_quarters_wasShowed"
    private val PROGRESSION_POPUP_ALL_WAS_SHOWED = "progressionPopup_all_wasShowed"

    private val DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW = "dutchQuestionsUpdateMessageNeedToShow"
    private val DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW_WAS_CHECKED = "dutchQuestionsUpdateMessageNeedToShowWasChecked_V2"

    private val NUMBER_OF_APP_STARTS = "numberOfAppStarts"
    private val newVideoCaseStudiesChangesShowed = "newVideoCaseStudiesChangesShowed"

    /**
     * Returns true when a message was shown right away and later checks were skipped. Progress
     * popups arrive later through subscriptions, so that path still returns false.
     */
    fun onResume(wantToShowIntro: Boolean): Boolean {
        view.hideTopMessage()
        // This comes before the intro check and the start counter, so when it fires on a Car build
        // nothing else shows and the counter does not advance.
        if (!preferences.booleanValue(newVideoCaseStudiesChangesShowed)
                && config.appType == AppType.Car) {
            preferences.changeValue(newVideoCaseStudiesChangesShowed, true)
            view.showNewVideoCaseStudiesMessage()
            return true
        }
        // Without the intro request nothing below runs, including the app-start counter.
        if (!wantToShowIntro) {
            return false
        }
        // A missing key reads as true, the first start. The value read here is also passed to the
        // Dutch check after the key has been cleared.
        val isFirstStartOfPracticePage = preferences.booleanValue(IS_FIRST_START_OF_PRACTICE_PAGE, true)
        if (isFirstStartOfPracticePage) {
            preferences.changeValue(IS_FIRST_START_OF_PRACTICE_PAGE , false)
            val isTutorialEnabled = context.resources.getBoolean(R.bool.isTutorialEnabled)
            if (isTutorialEnabled) {
                navigator.showHelpIntro()
                return true
            }
        }
        // Counts resumes that get this far, starting at 1. The first pass reads 1 and stores 2, so
        // the third pass reads 3 and the rate prompt fires, guarded by its own flag. Resumes that
        // returned earlier are not counted.
        val numberOfAppStarts = preferences.intValue(NUMBER_OF_APP_STARTS, 1)
        preferences.changeValue(NUMBER_OF_APP_STARTS, numberOfAppStarts + 1)
        if (numberOfAppStarts >= 3 && !preferences.booleanValue(RATE_MESSAGE_WAS_SHOWED)) {
            showRateMessage()
            return true
        }
        // When the Dutch notice is shown, progress popups are skipped for this resume.
        if (isNetherlands() && showDutchQuestionUpdateMessage(isFirstStartOfPracticePage)) {
            return true
        }
        // Cbr builds never get progress popups, even when the notice was not shown.
        if (!isNetherlands()) {
            if (accessService.hasLockedTopics()) {
                checkLiteProgressionPopups()
            } else {
                checkFullProgressionPopups()
            }
        }
        return false
    }

    private fun isNetherlands() = config.appType == AppType.Cbr

    private fun showDutchQuestionUpdateMessage(isFirstStartOfPracticePage: Boolean): Boolean {
        // This is decided only on the first check. The notice is queued only if the practice page
        // had been started before, so a user whose first practice-page start reaches this check
        // does not get it.
        if (!preferences.booleanValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW_WAS_CHECKED)) {
            preferences.changeValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW_WAS_CHECKED, true)
            preferences.changeValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW, !isFirstStartOfPracticePage)
        }
        // The flag is cleared before showing, so the notice appears at most once.
        if (preferences.booleanValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW)) {
            preferences.changeValue(DUTCH_QUESTIONS_UPDATE_MESSAGE_NEED_TO_SHOW, false)
            val message = context.getString(R.string.dutch_questions_update_message)
            view.showAlertMessage(message)
            return true
        }

        return false
    }

    private fun showRateMessage() {
        preferences.changeValue(RATE_MESSAGE_WAS_SHOWED, true)
        view.askAboutEnjoyingApp()
    }

    private fun getNumberOfCorrectAnswers(): Single<Int> {
        // Adds up the result of every statistics entry and skips zero and negative ones. For
        // example, results 3, -1 and 5 give 8.
        return statisticsRepository.getResults()
                .map { topicsStatistics ->
                    topicsStatistics.values.map { it.result }.filter { it > 0 }.sum()
                }
    }

    private fun getPercentOfCorrectAnswers(): Single<Float> {
        // Divides the correct-answer count by the number of questions once both sources emit. For
        // example, 30 correct out of 120 questions gives 0.25, the first threshold for the full
        // version.
        return getNumberOfCorrectAnswers()
                .flatMap { numberOfCorrectAnswers ->
                    questionsRepository.questions
                            .map { it.size }
                            .map { numberOfQuestions ->
                                numberOfCorrectAnswers.toFloat() / numberOfQuestions
                            }
                }
    }

    /**
     * Used when some topics are locked. Each threshold is checked on its own, so a count of 100
     * with neither flag set shows both the 50 and 100 popups from one emission.
     */
    private fun checkLiteProgressionPopups() {
        getNumberOfCorrectAnswers()
                .subscribe { numberOfCorrectAnswers ->
                    if (!preferences.booleanValue(PROGRESSION_POPUP_50_WAS_SHOWED)) {
                        if (numberOfCorrectAnswers >= 50) {
                            preferences.changeValue(PROGRESSION_POPUP_50_WAS_SHOWED, true)
                            showProgressionPopup(50)
                        }
                    }
                    if (!preferences.booleanValue(PROGRESSION_POPUP_100_WAS_SHOWED)) {
                        if (numberOfCorrectAnswers >= 100) {
                            preferences.changeValue(PROGRESSION_POPUP_100_WAS_SHOWED, true)
                            showProgressionPopup(100)
                        }
                    }
                }
    }

    /**
     * Joins the count message and the rating question with a line break.
     */
    private fun showProgressionPopup(number: Int) {
        view.showProgressionPopup(
                context.getString(R.string.N_questions_answered_correctly_message, number) +
                        "\n" +
                        context.getString(R.string.raiting_app_question)
        )
    }

    /**
     * Used when no topics are locked. Each fraction threshold has its own flag, and several can
     * fire at once: 0.8 with no flags set shows the quarter, half and three-quarter popups.
     */
    private fun checkFullProgressionPopups() {
        getPercentOfCorrectAnswers()
                .subscribe { percentOfCorrectAnswers ->
                    if (!preferences.booleanValue(PROGRESSION_POPUP_QUARTER_WAS_SHOWED)) {
                        if (percentOfCorrectAnswers >= 0.25f) {
                            preferences.changeValue(PROGRESSION_POPUP_QUARTER_WAS_SHOWED, true)
                            showProgressionPopupFull(context.getString(R.string.Quarter_questions_answered_correctly_message))
                        }
                    }
                    if (!preferences.booleanValue(PROGRESSION_POPUP_HALF_WAS_SHOWED)) {
                        if (percentOfCorrectAnswers >= 0.5f) {
                            preferences.changeValue(PROGRESSION_POPUP_HALF_WAS_SHOWED, true)
                            showProgressionPopupFull(context.getString(R.string.Half_questions_answered_correctly_message))
                        }
                    }
                    if (!preferences.booleanValue(PROGRESSION_POPUP_3_QUARTERS_WAS_SHOWED)) {
                        if (percentOfCorrectAnswers >= 0.75f) {
                            preferences.changeValue(PROGRESSION_POPUP_3_QUARTERS_WAS_SHOWED, true)
                            showProgressionPopupFull(context.getString(R.string.Three_quarters_questions_answered_correctly_message))
                        }
                    }
                    if (!preferences.booleanValue(PROGRESSION_POPUP_ALL_WAS_SHOWED)) {
                        if (percentOfCorrectAnswers >= 1f) {
                            preferences.changeValue(PROGRESSION_POPUP_ALL_WAS_SHOWED, true)
                            showProgressionPopupFull(context.getString(R.string.All_questions_answered_correctly_message))
                        }
                    }
                }
    }

    /**
     * Appends the rating question directly after the message text.
     */
    private fun showProgressionPopupFull(message: String) {
        view.showProgressionPopup(
                message +
                        context.getString(R.string.raiting_app_question)
        )
    }
}
