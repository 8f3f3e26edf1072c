/*
 * Pairs a topic with a running count of correct answers, raised one at a time while results are
 * tallied.
 */
package com.midenia.refactoring.interactor.practice.topics

import com.midenia.refactoring.data.questions.model.TopicItem

internal class MutableTopic(
    val topicItem: TopicItem,
    var numberOfCorrectAnswers: Int
) {
    fun incrementNumberOfCorrectAnswers() {
        numberOfCorrectAnswers++
    }
}
