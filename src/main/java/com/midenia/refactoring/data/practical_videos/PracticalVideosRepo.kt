/*
 * Contract for reading the sections, downloading the asset packs, observing DownloadState through
 * an RxJava Observable, and resolving clip paths.
 */
package com.midenia.refactoring.data.practical_videos

import com.midenia.refactoring.data.asset_packs.DownloadState
import io.reactivex.Observable

interface PracticalVideosRepo {
    fun sections(): List<PracticalSection>
    fun downloadPacks()
    fun subscribeForDownloadStates(): Observable<DownloadState>
    fun isDownloadCompleted(): Boolean
    /**
     * The return type is nullable, so callers must handle a null path.
     */
    fun getVideoPath(info: PracticalVideoInfo): String?
}
