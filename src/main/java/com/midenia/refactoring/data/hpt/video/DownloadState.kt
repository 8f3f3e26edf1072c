/*
 * Sealed root of the download states, so a when over its subclasses can be exhaustive.
 */
package com.midenia.refactoring.data.hpt.video

sealed class DownloadState
