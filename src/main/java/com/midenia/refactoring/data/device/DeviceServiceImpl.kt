/*
 * Provides a device UUID, created randomly on first read and kept in preferences so later reads
 * return the same value.
 */
package com.midenia.refactoring.data.device

import com.midenia.refactoring.data.preferences.Preferences
import java.util.UUID

class DeviceServiceImpl(private val preferences: Preferences) : DeviceService {

    private val uuidKey = "uuidKey"

    override val uuid: String by lazy {
        val currentUuid = preferences.stringValue(uuidKey, "")
        // An empty result, the default passed above, means nothing was stored yet.
        if (currentUuid.isEmpty()) {
            val newUuid = UUID.randomUUID().toString()
            preferences.changeValue(uuidKey, newUuid)
            return@lazy newUuid
        }
        return@lazy currentUuid
    }
}
