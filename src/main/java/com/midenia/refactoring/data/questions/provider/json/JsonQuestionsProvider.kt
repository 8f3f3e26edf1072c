/*
 * Reads the question bank from a JSON asset with Gson and serves its questions and topics. One
 * cached Single parses the asset on the IO scheduler when it is first subscribed to and delivers
 * the result on the Android main thread. Every later subscriber gets that same parsed object, so
 * each getter only maps over the shared result.
 */
package com.midenia.refactoring.data.questions.provider.json

import android.content.Context

import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.model.Questions
import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.model.Question
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader

class JsonQuestionsProvider(val context: Context) : QuestionsProvider {

    private val file = "questions.json"

    /**
     * Created in the constructor but still lazy: because of defer, the asset is not read until the
     * first subscription.
     */
    private val loadQuestions: Single<Questions> = loadQuestions(context)


    private fun loadQuestions(context: Context) = Single.defer {
        val inputStream = context.assets.open(file)
        val inputAsString = InputStreamReader(inputStream)
        Single.just(inputAsString.use { Gson().fromJson(it, Questions::class.java) })
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).cache()


    override fun getQuestions(): Single<List<Question>> =
            loadQuestions.map { it.questions }

    override fun getQuestion(id: String): Single<Question> =
            loadQuestions.map { it.questions.first { question -> question.identifier == id } }

    override fun getTopics(): Single<List<Topic>> =
            loadQuestions.map { it.topics }

    override fun getTopic(topicId: Int): Single<Topic> =
            loadQuestions.map { it.topics.first { topic -> topic.id == topicId } }

}
