/*
 * Contract for supplying video metadata asynchronously, the section list, and the asset pack
 * holding each clip name.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.hpt.video.model.SectionInfo
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import io.reactivex.Single

interface VideoProvider {

    val videos: Single<Map<String, VideoInfo>>

    val clipToPackMap: Map<String, VideoAssetPack>

    val sections: List<SectionInfo>
}
