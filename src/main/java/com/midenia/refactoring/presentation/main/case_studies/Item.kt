/*
 * Sealed base of list rows; viewType selects the holder the adapter creates.
 */
package com.midenia.refactoring.presentation.main.case_studies

sealed class Item {
    abstract val viewType: Int
}
