/*
 * Keeps each question id's latest result as 1 or -1 in a map loaded lazily from one preferences
 * string, a JSON array of objects with id and result keys. Both public methods load the map on
 * first use; putResults overwrites entries and rewrites the whole array, and getResult returns 0
 * for ids with nothing stored.
 */
package com.midenia.refactoring.data.case_studies

import com.midenia.refactoring.data.preferences.Preferences

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CaseStudiesStatisticsImpl(private val preferences: Preferences) : CaseStudiesStatistics {
    private val prefsGroup = "caseStudiesStatisticsGroup"
    private val prefsKey = "caseStudiesStatisticsKey"

    // stores, for each question id saved in the map key, the last result given by the user
    // -1 an incorrect answer
    // 1 a correct answer
    private var resultMap: MutableMap<String, Int>? = null

    // save the results
    override fun putResults(results:Map<String, Boolean>) {
        // Loading first merges the new results into the stored ones instead of replacing them.
        if (resultMap == null) {
            resultMap = loadStatistics() // from JSON
        }

        for (entry in results) {
            val questionId = entry.key
            val res = entry.value

            // A later call for the same id replaces its earlier value.
            resultMap?.put(questionId, if (res == true) 1 else -1)
        }

        saveCaseStudiesStats()
    }

    override fun getResult(questionId: String): Int {
        if (resultMap == null) {
            resultMap = loadStatistics() // from JSON
        }

        return resultMap?.get(questionId) ?: 0
    }

    private fun loadStatistics(): MutableMap<String, Int> {
        // The empty default means nothing has been saved yet, which gives an empty map.
        val stringJson = preferences.stringValue(prefsGroup, prefsKey, "")
        val results = HashMap<String, Int>()

        // parse json
        if (stringJson.isNotEmpty()) {
            try {
                val array = JSONArray(stringJson)

                // A malformed entry stops the loop; entries read before it are kept and the rest
                // are dropped.
                for (i in 0 until array.length()) {
                    val item = array.getJSONObject(i)
                    val id = item.getString("id")
                    val result = item.getInt("result")

                    results[id] = result
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        return results
    }

    private fun saveCaseStudiesStats() {
        val arr = resultMap
        if (arr == null) {
            return
        } else {
            val array = JSONArray()

            for (entry in arr.entries) {
                val id = entry.key
                val res = entry.value

                val item = JSONObject()
                try {
                    item.put("id", id)
                    item.put("result", res)

                    array.put(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // The full map is written each time, so the stored string mirrors resultMap.
            preferences.changeValue(prefsGroup, prefsKey, array.toString())
        }
    }
}
