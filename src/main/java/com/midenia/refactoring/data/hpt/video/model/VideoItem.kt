/*
 * Holds a clip's name with locked and selected flags, as a ClipItem.
 */
package com.midenia.refactoring.data.hpt.video.model

data class VideoItem(
    val name: String,
    val isLocked: Boolean,
    val isSelected: Boolean
) : ClipItem()
