/*
 * Carries a page title plus two flags enabling previous and next navigation.
 */
package com.midenia.refactoring.presentation.main.highway.page.model

data class HeaderModel(val pageTitle: String,
                       val prevEnabled: Boolean,
                       val nextEnabled: Boolean)
