/*
 * Sealed base of topic list rows; viewType selects each row's layout.
 */
package com.midenia.refactoring.presentation.main.practice

sealed class TopicListItem {
    abstract val viewType: Int
}
