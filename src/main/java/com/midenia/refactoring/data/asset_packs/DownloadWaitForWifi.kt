/*
 * Another data-free DownloadState case, a single shared object instance.
 */
package com.midenia.refactoring.data.asset_packs

object DownloadWaitForWifi : DownloadState()
