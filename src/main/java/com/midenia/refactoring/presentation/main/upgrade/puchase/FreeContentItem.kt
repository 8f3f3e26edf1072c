/*
 * Scroll-list entry with texts and availability flags for share and invite buttons; its view type
 * is 1.
 */
package com.midenia.refactoring.presentation.main.upgrade.puchase

data class FreeContentItem(
    val shareButtonDescription: String,
    val inviteFriendButtonDescription: String,
    val shareAvailable: Boolean,
    val inviteFriendAvailable: Boolean
) : ScrollableItem() {
    override val viewType: Int = 1
}
