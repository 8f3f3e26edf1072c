/*
 * Base of the video list entries; the viewType of each entry chooses its row layout.
 */
package com.midenia.refactoring.presentation.hpt.videos

sealed class Item {
    abstract val viewType: Int
}
