/*
 * Scrollable purchase item with mutable price and purchased state, reporting view type 0.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

data class SilverItem(
        var price: String,
        val description: String,
        val features: String,
        var purchased: Boolean
): ScrollableItem() {
    override val viewType = 0
}
