/*
 * DownloadState case carrying an error message; equality compares that message.
 */
package com.midenia.refactoring.data.asset_packs

data class DownloadFailed(val error: String) : DownloadState()
