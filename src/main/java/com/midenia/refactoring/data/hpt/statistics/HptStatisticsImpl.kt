package com.midenia.refactoring.data.hpt.statistics

import android.content.Context
import androidx.preference.PreferenceManager
import com.midenia.hpt.model.ClipResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HptStatisticsImpl(val context: Context) : HptStatistics {
    private val key = "statisticsInstance"
    private val generalStatistics = "generalStatistics"
    private val numberOfVideosPlayedKey = "numberOfVideosPlayed"

    /**
     * HashMap that contains statistics item as value, indexed by clip name
     */
    private var results: HashMap<String, StatisticsItem> = HashMap()

    /**
     * Array where i'th element indicates how much times a mark, associated to this i'th element appears. Used for calculating mark count across all clip results.
     */
    private var statistics: ArrayList<Int> = ArrayList()

    /**
     * Stores total amount of played clips.
     */
    private var numberOfVideosPlayed: Int = 0

    override fun getNumberOfVideosPlayed(): Int = numberOfVideosPlayed

    init {
        val gson = Gson()
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        val resultsJson =
            preferences.getString(key, null)
        if (resultsJson != null) results =
            gson.fromJson(resultsJson, object : TypeToken<HashMap<String, StatisticsItem>>() {}.type)

        val statisticsJson = preferences.getString(generalStatistics, null)
        if (statisticsJson != null) statistics = gson.fromJson(
            statisticsJson,
            object : TypeToken<ArrayList<Int>>() {}.type
        )

        // A fresh store starts with six zero counters, so marks 0 to 5 can be indexed and a larger
        // mark throws.
        if (statistics.size == 0) statistics.addAll(listOf(0, 0, 0, 0, 0, 0))

        numberOfVideosPlayed = preferences.getInt(numberOfVideosPlayedKey, 0)
    }

    /**
     * Throws IndexOutOfBoundsException for a mark outside the stored counters.
     */
    override fun getMarkCount(mark: Int): Int = statistics[mark]

    override fun getResults(): Map<String, StatisticsItem> = results

    override fun getResult(clipName: String): StatisticsItem {
        return if (results.containsKey(clipName)) results[clipName]!! else StatisticsItem()
    }

    /**
     * Only the first numberOfHazards marks are counted, and each must index an existing counter.
     */
    override fun setResult(clipResult: ClipResult) {
        numberOfVideosPlayed++

        for (q in 0 until clipResult.numberOfHazards) statistics[clipResult.marks[q]]++

        val item = getResult(clipResult.name)
        val currentTotal = clipResult.totalMark
        // Running mean: after 2 attempts averaging 3.0, a score of 6 gives (2 * 3.0 + 6) / 3 =
        // 4.0.
        item.averageScore = ((item.numberOfAttempts * item.averageScore) + currentTotal) / (item.numberOfAttempts + 1).toDouble()
        item.numberOfAttempts += 1
        item.numberOfHazards = clipResult.numberOfHazards
        item.lastScore = currentTotal
        if (currentTotal > item.bestScore) item.bestScore = currentTotal

        // For an unknown clip, getResult returns a new item that has to be stored here. A known
        // item was already updated in place.
        if (!results.containsKey(clipResult.name)) {
            results[clipResult.name] = item
        }
    }

    override fun saveResults() {
        val prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        val gson = Gson()

        val resultsJson = gson.toJson(results)
        prefEditor.putString(key, resultsJson)

        val statisticsJson = gson.toJson(statistics)
        prefEditor.putString(generalStatistics, statisticsJson)

        prefEditor.putInt(numberOfVideosPlayedKey, numberOfVideosPlayed)

        prefEditor.apply()
    }

    /**
     * Resets the stored values and the in-memory results and counts, so a later saveResults does
     * not write the old data back.
     */
    override fun clearResults() {
        results = HashMap()
        statistics = arrayListOf(0, 0, 0, 0, 0, 0)
        numberOfVideosPlayed = 0

        val prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        //Clear results
        prefEditor.putString(key, null)
        //Clear general statistics
        prefEditor.putString(generalStatistics, null)
        //Clear total amount of played clips
        prefEditor.putInt(numberOfVideosPlayedKey, 0)

        prefEditor.apply()
    }

}
