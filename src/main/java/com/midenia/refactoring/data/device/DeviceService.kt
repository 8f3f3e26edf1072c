/*
 * Exposes one device identifier string for other code to read.
 */
package com.midenia.refactoring.data.device

interface DeviceService {
    val uuid: String
}
