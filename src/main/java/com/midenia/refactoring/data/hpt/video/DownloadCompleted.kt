/*
 * Stateless DownloadState instance marking a finished download, holding no data.
 */
package com.midenia.refactoring.data.hpt.video

object DownloadCompleted : DownloadState()
