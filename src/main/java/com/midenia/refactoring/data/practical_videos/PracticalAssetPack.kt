package com.midenia.refactoring.data.practical_videos

/**
 * The asset packs of the practical videos. Each id is the pack's folder name, the name the pack
 * service knows it by. The free pack also holds the moving-off clip of the practical test page.
 */
enum class PracticalAssetPack(val id: String) {
    PracticalFreePack("video_odi"),
    PracticalPack("videos_practical")
}
