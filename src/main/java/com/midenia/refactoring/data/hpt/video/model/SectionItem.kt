/*
 * A named section whose clips are typed ClipItem entries, not strings.
 */
package com.midenia.refactoring.data.hpt.video.model

data class SectionItem(
    val name: String,
    val clips: List<ClipItem>
)
