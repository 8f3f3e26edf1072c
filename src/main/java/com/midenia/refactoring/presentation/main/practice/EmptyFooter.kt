/*
 * Footer list entry with view type 2, carrying no data.
 */
package com.midenia.refactoring.presentation.main.practice

object EmptyFooter : TopicListItem() {
    override val viewType = 2
}
