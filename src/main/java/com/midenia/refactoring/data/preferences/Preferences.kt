package com.midenia.refactoring.data.preferences

/**
 * Key-value storage split into named groups. The calls without a group use the app's default
 * preferences; a read of a missing key gives the default value.
 */
interface Preferences {

    fun booleanValue(key: String, defaultValue: Boolean = false): Boolean

    fun booleanValue(group: String, key: String, defaultValue: Boolean = false): Boolean

    fun intValue(key: String, defaultValue: Int = 0): Int

    fun intValue(group: String, key: String, defaultValue: Int = 0): Int

    fun stringValue(key: String, defaultValue: String = ""): String

    fun stringValue(group: String, key: String, defaultValue: String = ""): String

    fun <T> changeValue(key: String, value: T)

    fun <T> changeValue(group: String, key: String, value: T)

    fun changeStringSet(group: String, key: String, value: Set<String>)

    fun changeStringSet(key: String, newValue: Set<String>)

    fun stringSetValue(key: String, defaultValue: Set<String> = emptySet()): Set<String>

    fun stringSetValue(group: String, key: String, defaultValue: Set<String> = emptySet()): Set<String>

    fun removeGroup(group: String)
}
