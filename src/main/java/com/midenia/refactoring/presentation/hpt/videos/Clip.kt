/*
 * Video row item holding a VideoItem and the number shown on its row.
 */
package com.midenia.refactoring.presentation.hpt.videos

import com.midenia.refactoring.data.hpt.video.model.VideoItem

data class Clip(val data: VideoItem, val id: Int) : Item() {
    override val viewType = VIDEO
}
