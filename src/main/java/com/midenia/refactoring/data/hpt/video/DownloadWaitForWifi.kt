/*
 * Stateless DownloadState instance with no data, for the wait-for-Wi-Fi case.
 */
package com.midenia.refactoring.data.hpt.video

object DownloadWaitForWifi : DownloadState()
