package com.midenia.refactoring.data.hpt.statistics

import com.midenia.hpt.model.ClipResult

/**
 * Tracks per-clip results plus a count of each mark across all clips.
 */
interface HptStatistics {

    /**
     * Returns the total amount of clips played and saved.
     */
    fun getNumberOfVideosPlayed(): Int

    /**
     * Returns number of times the specified mark appears across all saved clips.
     */
    fun getMarkCount(mark: Int): Int

    /**
     * Returns all results wrapped in [StatisticsItem]s in a single [Map].
     */
    fun getResults(): Map<String, StatisticsItem>

    /**
     * Returns result wrapped in [StatisticsItem] for a specified clip, by it's name.
     */
    fun getResult(clipName: String): StatisticsItem

    /**
     * Saves result to the results map for fast searching using clip name as key.
     */
    fun setResult(clipResult: ClipResult)

    /**
     * Saving all results to SharedPreferences as json string after processing.
     */
    fun saveResults()

    /**
     * Removes the stored results, mark counts and played-clip total.
     */
    fun clearResults()
}
