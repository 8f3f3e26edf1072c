/*
 * Pairs a section name and numeric id with the list of its pages.
 */
package com.midenia.refactoring.data.highway.model

data class Section(
    val name: String,
    val id: Int,
    val pages: List<Page>
)
