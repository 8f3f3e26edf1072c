/*
 * Named group of clips; the clips list keeps the order it is given.
 */
package com.midenia.refactoring.data.practical_videos

data class PracticalSection(
    val name: String,
    val clips: List<PracticalVideoInfo>
)
