/*
 * Declares asynchronous access to questions and topics; each lookup returns an RxJava Single that
 * emits one value or an error.
 */
package com.midenia.refactoring.data.questions.provider

import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.model.Question
import io.reactivex.Single

interface QuestionsProvider {
    fun getQuestions(): Single<List<Question>>
    fun getTopics(): Single<List<Topic>>
    fun getTopic(topicId: Int): Single<Topic>
    fun getQuestion(id: String): Single<Question>
}
