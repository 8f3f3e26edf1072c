/*
 * Tracks the user's position in a fixed sequence of intro steps and persists it through
 * Preferences so it survives restarts. The full list is trimmed once at construction to drop menu
 * steps whose action the menu repository does not offer, and all indexes refer to that trimmed
 * list. getCurrentIntroId loads or starts the position, onIntroClosed advances it, and resetIntro
 * or skipIntro move it to the not-started or finished state.
 */
package com.midenia.refactoring.data.intro

import android.content.Context
import com.deepriver.videolite.R
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.data.menu.model.MenuItem
import com.midenia.refactoring.data.preferences.Preferences

class IntroRepoImpl(
    private val context: Context,
    private val preferences: Preferences,
    private val menuRepository: MenuRepository
) : IntroRepo {
    /**
     * Cache of the persisted started flag, where null means it has not been read from preferences
     * yet.
     */
    private var isIntroStarted: Boolean? = null
    private val currentIntroIndexKey = "introRepo.currentIntroIndexKey"
    private val isIntroStartedKey = "introRepo.isIntroStartedKey"
    /**
     * Order here is the order users see. Only the index is persisted, so reordering shifts saved
     * progress.
     */
    private val list = listOf<IntroItem>(
        // Topic selection menu

        GeneralIntroItem(topicsStart),

        GeneralIntroItem(topicsHelp),

        GeneralIntroItem(topicsOverview),

        GeneralIntroItem(topicsSelection),

        GeneralIntroItem(topicsNext),

        // Practice Settings Menu

        GeneralIntroItem(practiceSettingsQuestionTypeSelection),

        GeneralIntroItem(practiceSettingsAutoMove),

        GeneralIntroItem(practiceSettingsTestStart),


        // Testing
        GeneralIntroItem(testQuestion),

        GeneralIntroItem(testShowAnswers),

        GeneralIntroItem(testCorrectAnswer),

        GeneralIntroItem(testFlag),

        GeneralIntroItem(testExplain),

        GeneralIntroItem(testNext),


        GeneralIntroItem(testHeader),

        GeneralIntroItem(testFinish),

        GeneralIntroItem(testResultOverall),

        GeneralIntroItem(testResultButtons),

        GeneralIntroItem(testResultAnswer),

        GeneralIntroItem(testResultExit),


        // After Test
        GeneralIntroItem(topicAfterTestTopic),

        GeneralIntroItem(topicAfterTestFlagged),

        // Menu
        GeneralIntroItem(menu),

        MenuIntroItem(
            menuCoach,
            Action.ShowCoachMode
        ),

        MenuIntroItem(
            menuMock,
            Action.ShowMock
        ),

        MenuIntroItem(
            menuHPT,
            Action.ShowHptVideos
        ),

        MenuIntroItem(
            menuCaseStudy,
            Action.ShowCaseStudies
        ),

        MenuIntroItem(
            menuHighwayCode,
            Action.ShowHighwayCode
        ),

        MenuIntroItem(
            menuSearch,
            Action.ShowSearch
        ),

        MenuIntroItem(
            menuNightMode,
            Action.SwitchDayNightMode
        ),

        MenuIntroItem(
            menuIntro,
            Action.ShowIntro
        ),

        MenuIntroItem(
            menuUpgrade,
            Action.ShowUpgrade
        )
    )

    /**
     * Read on first use. When false, getCurrentIntroId always returns NoItem, but the other
     * methods do not check it.
     */
    private val isTutorialEnabled by lazy { context.resources.getBoolean(R.bool.isTutorialEnabled) }

    /**
     * Runs during construction, so it must stay declared below list, which it filters.
     */
    private val filteredItems = getFilteredItems()

    private val indexNotInit = -1
    private val indexIntroFinished = -2

    /**
     * A value of -2 is negative, so getCurrentIntroId maps a finished intro to NoItem.
     */
    private var currentIntroIndex = indexNotInit // -1 - not started, -2 - finished

    override fun getCurrentIntroId(): IntroItem {
        if (!isTutorialEnabled) return NoItem
        // Reloads when the index is not loaded this session, or when resetIntro has cleared the
        // started flag, in which case initIntroIndex restarts at 0.
        if (currentIntroIndex == indexNotInit || !isIntroStarted()) {
            currentIntroIndex = initIntroIndex()
        }

        // For example, a stored -2 or a saved index past the end of a shorter filtered list both
        // yield NoItem.
        return if (currentIntroIndex >= 0 && currentIntroIndex < filteredItems.size)
            filteredItems[currentIntroIndex]
        else NoItem
    }

    private fun isIntroStarted(): Boolean {
        return isIntroStarted ?: preferences.booleanValue(isIntroStartedKey).also {
            isIntroStarted = it
        }
    }

    private fun setIntroStarted(value: Boolean) {
        this.isIntroStarted = value
        preferences.changeValue(isIntroStartedKey, value)
    }

    /**
     * On the first start, or after a reset, this marks the intro started and persists index 0.
     * Otherwise it returns the saved index.
     */
    private fun initIntroIndex(): Int {
        return if (!isIntroStarted()) {
            setIntroStarted(true)
            preferences.changeValue(currentIntroIndexKey, 0)
            0
        } else preferences.intValue(currentIntroIndexKey)
    }

    override fun onIntroClosed(): IntroItem {
        // With 5 steps at index 4, 4 + 1 >= 5, so the intro is finished: -2 is stored and NoItem
        // returned. At index 2 it moves to 3 and returns that step.
        return if (currentIntroIndex + 1 >= filteredItems.size) {
            currentIntroIndex = indexIntroFinished
            preferences.changeValue(currentIntroIndexKey, currentIntroIndex)
            NoItem
        } else {
            currentIntroIndex++
            preferences.changeValue(currentIntroIndexKey, currentIntroIndex)
            filteredItems[currentIntroIndex]
        }
    }

    override fun resetIntro() {
        currentIntroIndex = indexNotInit
        // Only the flag is persisted here. The next getCurrentIntroId sees it false and rewrites
        // the index to 0.
        setIntroStarted(false)
    }

    /**
     * The started flag stays true, so getCurrentIntroId keeps reading -2 and returns NoItem until
     * resetIntro is called.
     */
    override fun skipIntro() {
        currentIntroIndex = indexIntroFinished
        preferences.changeValue(currentIntroIndexKey, currentIntroIndex)
    }

    /**
     * True only when the current index is the final one in the filtered list.
     */
    override fun isLastItem(): Boolean {
        return currentIntroIndex + 1 == filteredItems.size
    }

    private fun getFilteredItems(): List<IntroItem> {
        // Only MenuItem entries contribute. Their actions go into a set for constant-time lookups
        // below.
        val introMenuItems = menuRepository.getItems()
            .filterIsInstance<MenuItem>()
            .map { it.action }
            .toHashSet()

        // General steps are always kept. Menu steps are kept only when their action is in the
        // menu, and the original order is preserved.
        return list.filter {
            if (it is MenuIntroItem) {
                introMenuItems.contains(it.menuAction)
            } else true
        }
    }
}
