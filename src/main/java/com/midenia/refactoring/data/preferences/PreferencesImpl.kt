/*
 * Implements Preferences on Android SharedPreferences. Each group name selects a private
 * preferences file, and the name "defaultPreferences" selects the app's default shared preferences
 * instead. The single-key overloads forward to that default group. Every write opens an editor and
 * calls apply, so it is saved asynchronously.
 */
package com.midenia.refactoring.data.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferencesImpl(context: Context): Preferences {

    /**
     * Used as a routing value and never passed to getSharedPreferences, so no file is created
     * under this name.
     */
    private val defaultPreferences = "defaultPreferences"

    val context: Context
    private val defaultSharedPreferences: SharedPreferences

    /**
     * Caches each opened group so later calls reuse the same SharedPreferences object. The map is
     * not synchronized.
     */
    private val sharedPreferencesMap: MutableMap<String, SharedPreferences>

    init {
        this.context = context
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        sharedPreferencesMap = mutableMapOf()
    }

    override fun booleanValue(key: String, defaultValue: Boolean): Boolean =
        booleanValue(defaultPreferences, key, defaultValue)

    override fun booleanValue(group: String, key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences(group).getBoolean(key, defaultValue)
    }

    override fun intValue(key: String, defaultValue: Int): Int =
        intValue(defaultPreferences, key, defaultValue)

    override fun intValue(group: String, key: String, defaultValue: Int): Int =
        sharedPreferences(group).getInt(key, defaultValue)

    override fun stringValue(key: String, defaultValue: String): String =
        stringValue(defaultPreferences, key, defaultValue)

    override fun stringValue(group: String, key: String, defaultValue: String): String =
        sharedPreferences(group).getString(key, defaultValue) ?: defaultValue

    override fun <T> changeValue(key: String, value: T) {
        changeValue(defaultPreferences, key, value)
    }

    override fun <T> changeValue(group: String, key: String, value: T) {
        // Only Boolean, Int and String are written. Values of any other type, null included, are
        // dropped without an error.
        when (value) {
            is Boolean -> sharedPreferences(group).edit().putBoolean(key, value).apply()
            is Int -> sharedPreferences(group).edit().putInt(key, value).apply()
            is String -> sharedPreferences(group).edit().putString(key, value).apply()
            else -> {}
        }
    }

    override fun changeStringSet(group: String, key: String, value: Set<String>) {
        sharedPreferences(group).edit().putStringSet(key, value).apply()
    }

    override fun changeStringSet(key: String, value: Set<String>) {
        changeStringSet(defaultPreferences, key, value)
    }

    override fun stringSetValue(key: String,  defaultValue: Set<String>): Set<String> {
        return stringSetValue(defaultPreferences, key, defaultValue)
    }

    override fun stringSetValue(group: String, key: String,  defaultValue: Set<String>): Set<String> {
        // The returned set comes straight from SharedPreferences and is not copied here.
        return sharedPreferences(group).getStringSet(key, defaultValue) ?: defaultValue
    }

    override fun removeGroup(group: String) {
        // Removes every key in the group's file. The empty file and its cache entry remain.
        sharedPreferences(group).edit().clear().apply()
    }

    private fun sharedPreferences(group: String): SharedPreferences {
        // Compared by string value, so a caller passing "defaultPreferences" as a group reaches
        // the default preferences.
        if (group == defaultPreferences) {
            return defaultSharedPreferences
        }

        val sharedPreferences = sharedPreferencesMap[group]
        return if (sharedPreferences != null) {
            sharedPreferences
        } else {
            // A file is opened only on the first use of a group; later calls take it from the map.
            val preferences = context.getSharedPreferences(group, Context.MODE_PRIVATE)
            sharedPreferencesMap[group] = preferences
            preferences
        }
    }
}
