/*
 * DownloadState for a running download that carries its progress as a Float.
 */
package com.midenia.refactoring.data.hpt.video

data class DownloadInProgress(val progress: Float) : DownloadState()
