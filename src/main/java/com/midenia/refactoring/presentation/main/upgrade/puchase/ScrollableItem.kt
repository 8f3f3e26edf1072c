/*
 * Sealed base for list items that each report an integer view type.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

sealed class ScrollableItem() {
    abstract val viewType: Int
}
