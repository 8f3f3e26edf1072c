/*
 * DownloadState case carrying a Float progress value; equal values compare equal.
 */
package com.midenia.refactoring.data.asset_packs

data class DownloadInProgress(val progress: Float) : DownloadState()
