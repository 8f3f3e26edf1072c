/*
 * Pairs a numeric id and name with the list of its Section entries.
 */
package com.midenia.refactoring.data.highway.model

data class Paragraph(
    val id: Int,
    val name: String,
    val sections: List<Section>
)
