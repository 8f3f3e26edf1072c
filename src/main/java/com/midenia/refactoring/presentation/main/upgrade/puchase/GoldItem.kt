/*
 * Gold product list entry; price and purchased can change, view type 0.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

data class GoldItem(
    var price: String,
    val description: String,
    val features: String,
    var purchased: Boolean
) : ScrollableItem() {
    override val viewType: Int = 0
}
