/*
 * Contract for loading practice topics with their progress and for recording or clearing which
 * topics the user selected.
 */
package com.midenia.refactoring.interactor.practice.topics

import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo

import io.reactivex.Single

interface PracticeTopicsInteractor {
    fun getTopics(lang: String): Single<List<TopicInfo>>
    fun onTopicSelectionChanged(isSelected: Boolean, topic: TopicInfo)
    fun deselectAllTopics()
}
