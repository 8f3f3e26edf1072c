/*
 * Data-free DownloadState case; as an object, one instance is shared everywhere.
 */
package com.midenia.refactoring.data.asset_packs

object DownloadCompleted : DownloadState()
