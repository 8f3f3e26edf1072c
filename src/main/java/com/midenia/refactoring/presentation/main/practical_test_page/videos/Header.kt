package com.midenia.refactoring.presentation.main.practical_test_page.videos

/**
 * A section title row; name is the section's name.
 */
internal data class Header(val name: String) : Item() {

    override val viewType = HEADER
}
