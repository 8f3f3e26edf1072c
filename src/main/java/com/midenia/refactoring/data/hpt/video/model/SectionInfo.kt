package com.midenia.refactoring.data.hpt.video.model

import com.midenia.refactoring.data.hpt.video.VideoAssetPack

/**
 * These clip names become keys of VideoProvider.clipToPackMap.
 */
data class SectionInfo(
    val name: String,
    val clips: List<String>,
    /**
     * whether this section is locked for the user
     */
    val isLocked: Boolean,
    val videoAssetPack: VideoAssetPack
)
