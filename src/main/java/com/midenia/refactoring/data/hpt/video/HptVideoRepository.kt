/*
 * Declares the video data contract. It covers asset download state, both as a check and as an
 * RxJava Observable stream, and starting pack downloads. It also covers resolving clip paths,
 * loading video info and durations asynchronously as Single values, and the clip selection and
 * section list shown to the user.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.hpt.video.model.ClipPath
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.VideoInfo

import io.reactivex.Observable
import io.reactivex.Single

interface HptVideoRepository {

    fun isDownloadCompleted(): Boolean

    fun checkClipAssets(clips: List<String>): Boolean

    fun subscribeForDownloadStates(): Observable<DownloadState>

    fun downloadPacks()

    fun getClipPath(clipName: String): ClipPath?

    fun getVideoInfo(name: String): Single<VideoInfo>

    fun getDurations(names: List<String>): Single<List<Float>>

    fun getSelected(): List<String>

    fun getSections(): List<SectionItem>

    fun onVideoSelectionChanged(name: String, isSelected: Boolean)
}
