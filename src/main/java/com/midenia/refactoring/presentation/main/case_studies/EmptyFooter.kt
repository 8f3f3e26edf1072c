/*
 * Single footer item with no data, only the footer view type.
 */
package com.midenia.refactoring.presentation.main.case_studies

object EmptyFooter : Item() {
    override val viewType: Int = emptyFooterItemId
}
