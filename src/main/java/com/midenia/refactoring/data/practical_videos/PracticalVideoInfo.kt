/*
 * One clip: title, video file, image name, asset pack and a free flag that defaults to false.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalVideoInfo(
        val name: String,
        val videoName: String,
        val imageName: String,
        val isFree: Boolean = false,
        val assetPack: PracticalAssetPack
)
