/*
 * Groups a page's short and long titles with its html and noHtml strings.
 */
package com.midenia.refactoring.data.highway.model

data class Page(
    val shortTitle: String,
    val html:String,
    val longTitle:String,
    val noHtml:String
)
