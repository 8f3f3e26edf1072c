/*
 * Callbacks a purchase list sends for buy, restore, invite and share taps.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

interface Listener {
    fun onBuyClick(item: ScrollableItem)
    fun onRestoreClick()
    fun onInviteClick()
    fun onShareClick()
}
