/*
 * Single shared list item for the advertisement row, using the ADVERTISEMENT view type.
 */
package com.midenia.refactoring.presentation.hpt.videos

object Advertisement : Item() {
    override val viewType: Int = ADVERTISEMENT
}
