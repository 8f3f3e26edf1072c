/*
 * Holds one video row: its info, its one-based number within its section, image name and lock
 * state.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo

internal data class Clip(
    val data: PracticalVideoInfo,
    val number: Int,
    val image: String,
    val isLocked: Boolean
) : Item() {

    override val viewType = VIDEO
}
