/*
 * Sealed base for list rows; each subtype reports an integer view type.
 */
package com.midenia.refactoring.presentation.main.case_studies.video

sealed class Item {
    abstract val viewType: Int
}
