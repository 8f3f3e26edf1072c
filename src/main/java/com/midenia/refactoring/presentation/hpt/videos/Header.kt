package com.midenia.refactoring.presentation.hpt.videos

/**
 * A section title row spanning the whole grid; name is the section's name.
 */
data class Header(val name: String) : Item() {
    override val viewType = HEADER
}
