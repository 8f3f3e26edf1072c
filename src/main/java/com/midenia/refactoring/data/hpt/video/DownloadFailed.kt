/*
 * DownloadState for a failed download that carries its error message as text.
 */
package com.midenia.refactoring.data.hpt.video

data class DownloadFailed(val error: String) : DownloadState()
