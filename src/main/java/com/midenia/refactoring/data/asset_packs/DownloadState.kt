/*
 * Sealed base, so a when over its subclasses can omit an else branch.
 */
package com.midenia.refactoring.data.asset_packs

sealed class DownloadState
