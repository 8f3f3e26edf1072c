/*
 * The sealed base of list rows; viewType picks the adapter's layout.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

sealed class Item {

    abstract val viewType: Int
}
