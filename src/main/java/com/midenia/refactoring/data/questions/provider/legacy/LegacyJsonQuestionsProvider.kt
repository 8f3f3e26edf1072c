/*
 * Loads the question bank from a JSON asset picked by a remote config flag. As a side effect, it
 * copies the questions into the repository held by QuestionsSource. Parsing and filling the
 * repository happen together, on the IO scheduler, inside one cached Single, so later subscribers
 * get the same object without another fill. No observeOn is applied, so results arrive on the IO
 * thread.
 */
package com.midenia.refactoring.data.questions.provider.legacy

import android.content.Context

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.model.Questions
import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.questions.QuestionsSource
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.InputStreamReader

class LegacyJsonQuestionsProvider(val context: Context, private val remoteConfig: Config) : QuestionsProvider {

    private val file: String
        get() {
            // Read only inside the deferred load, which the cache runs once, so changing the flag
            // after the first load has no effect.
            return if (remoteConfig.cbrRewrittenQuestion) {
                "questions_r.json"
            } else {
                "questions.json"
            }
        }

    private val loadQuestions: Single<Questions> = loadQuestions(context)


    private fun loadQuestions(context: Context) = Single.defer {
        val questions = InputStreamReader(context.assets.open(file)).use { inputAsString ->
            Gson().fromJson(inputAsString, Questions::class.java)
        }
        // The repository is filled before the Single emits, so a subscriber already sees it
        // populated.
        setQuestionsToRepository(context, questions)
        Single.just(questions)
    }.subscribeOn(Schedulers.io()).cache()

    // Renumbers the questions per topic and fills the legacy repository with them.
    private fun setQuestionsToRepository(context: Context, questions: Questions) {
        // Topic is a data class, so keys compare by value, and two topics with identical fields
        // would share one list.
        val parentTopics: MutableMap<Topic?, ArrayList<Question>> = mutableMapOf()
        val topicsMap: MutableMap<Int, Topic?> = mutableMapOf()
        questions.topics.forEach {
            parentTopics[it] = arrayListOf()
            topicsMap[it.id] = it
        }

        questions.questions.forEach {
            // A question whose topicId matches no topic gets a null key, which has no entry, so
            // the question is silently dropped.
            parentTopics[topicsMap[it.topicId]]?.add(it)
        }

        var questionsCount = 0
        var topicCount = 0
        val numberOfQuestions = IntArray(questions.topics.size)
        val topics = questions.topics.size
        val topicsNames: Array<String?> = Array(questions.topics.size) { null }
        val topicsNames_nl: Array<String?> = Array(questions.topics.size) { null }
        val pictureNames: Array<String?> = Array(questions.topics.size) { null }
        val quizDataSource = QuestionsSource.instance(context).repository

        questions.topics.forEach {
            val topicQuestions = parentTopics[it]
            // Mutates the same objects that getQuestions later returns. Example: topic A has 3
            // questions and topic B has 2; A's questions get globalId 0-2 and topicId 0, and B's
            // get globalId 3-4 and topicId 1.
            topicQuestions?.forEachIndexed { index, question ->
                question.globalId = questionsCount++
                question.topicId = topicCount
                // Position within its topic, restarting at 0 for each topic.
                question.id = index
                quizDataSource?.questionsList?.add(question)
                // Maps the string identifier to the newly assigned globalId.
                quizDataSource?.questionsMap?.put(question.identifier, question.globalId)
            }
            // Indexed by the topic's position in the list, not by its JSON id.
            numberOfQuestions[topicCount] = topicQuestions?.size ?: 0
            topicsNames[topicCount] = it.name
            topicsNames_nl[topicCount] = it.name_nl
            pictureNames[topicCount] = it.picture
            topicCount++
        }

        quizDataSource?.numberOfQuestions = numberOfQuestions
        quizDataSource?.setNumberOfTopics(topics)
        quizDataSource?.setTopicNames(topicsNames)
        quizDataSource?.setTopicNames_nl(topicsNames_nl)
        quizDataSource?.setPictureNames(pictureNames)
        // Counts the whole repository list, including any entries added to it before this call.
        quizDataSource?.setNumberOfAvailableQuestions(quizDataSource?.questionsList?.size ?: 0)
    }


    override fun getQuestions(): Single<List<Question>> =
            loadQuestions.map { it.questions }

    override fun getQuestion(id: String): Single<Question> =
            loadQuestions.map { it.questions.first { question -> question.identifier == id } }

    override fun getTopics(): Single<List<Topic>> =
            loadQuestions.map { it.topics }

    override fun getTopic(topicId: Int): Single<Topic> =
            loadQuestions.map { it.topics.first { topic -> topic.id == topicId } }

}
