/*
 * Topic list entry wrapping one TopicInfo, with view type 1.
 */
package com.midenia.refactoring.presentation.main.practice

import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo

data class Topic(val data: TopicInfo) : TopicListItem() {

    override val viewType = 1
}
