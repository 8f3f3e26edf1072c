/*
 * Platinum product list entry with mutable price and purchased flag; view type 0, like GoldItem.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

data class PlatinumItem(
    var price: String,
    val description: String,
    val features: String,
    var purchased: Boolean
) : ScrollableItem() {
    override val viewType: Int = 0
}
