/*
 * Exposes access-filtered questions and topic items as RxJava Singles, plus a blocking read of the
 * question list.
 */
package com.midenia.refactoring.data.questions

import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.theorytest.model.Question

import io.reactivex.Single

interface QuestionsRepository {
    val questions: Single<List<Question>>

    val topics: Single<List<TopicItem>>

    fun getQuestion(id: String): Single<Question>

    fun getTopicName(topicId: Int): Single<String>

    fun unsafeGetQuestions(): List<Question>
}
