/*
 * Builds question and topic lists from QuestionsProvider, limited by the access rules. When
 * config.selectCategory is set, questions are first reduced to the current island's category bit.
 * In trial-topic mode, if some topic is locked, only the first numberOfTrialQuestionsInTopics
 * questions of each topic are kept. Outside trial mode, questions from unavailable topics are
 * dropped. topics zips the provider's topics and questions with the flagged identifiers from
 * StatisticsRepository into TopicItems, with the flagged item first. Each property access builds a
 * new Single.
 */
package com.midenia.refactoring.data.questions

import android.content.Context

import com.midenia.caribbean.Island
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.refactoring.data.questions.provider.QuestionsProvider
import com.midenia.refactoring.data.questions.provider.model.Topic
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.theorytest.model.Question

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3

class QuestionsRepositoryImpl(
    private val context: Context,
    private val config: Config,
    private val questionsProvider: QuestionsProvider,
    private val statisticsRepository: StatisticsRepository,
    private val accessService: AccessService,
    private val appPreferences: AppPreferences
) : QuestionsRepository {

    private var trialQuestionsCache = listOf<Question>()

    /**
     * The whole chain is rebuilt on every read of this property.
     */
    override val questions: Single<List<Question>>
        get() = when (config.isTrialQuestionsInTopics) {
            true -> when {
                !accessService.hasLockedTopics() -> getQuestionFromProvider()
                trialQuestionsCache.isNotEmpty() -> Single.just(trialQuestionsCache)
                else -> Single.zip(
                    questionsProvider.getTopics(),
                    getQuestionFromProvider(),
                    BiFunction { topics: List<Topic>, questions: List<Question> ->
                        // Group questions by topic, then keep the first trial questions of each topic
                        val topicsQuestions = MutableList(topics.size) { mutableListOf<Question>() }
                        for (question in questions) {
                            // topicId is used as a list index, so it must lie in 0 until
                            // topics.size, or the index throws.
                            topicsQuestions[question.topicId].add(question)
                        }
                        val trialQuestions = mutableListOf<Question>()
                        for (q in topicsQuestions) {
                            // Provider order is kept within each topic. With 3 trial questions,
                            // topics holding 10 and 2 questions yield 3 + 2 = 5.
                            trialQuestions.addAll(q.take(config.numberOfTrialQuestionsInTopics))
                        }
                        trialQuestions
                    }
                )
            }
            else -> getQuestionFromProvider().map { questions ->
                questions.filter { question ->
                    accessService.isTopicAvailable(question.topicId)
                }
            }
        }

    /**
     * This blocks the calling thread until the Single emits, and rethrows its error.
     */
    override fun unsafeGetQuestions(): List<Question> = questions.blockingGet()

    override fun getQuestion(id: String) = questionsProvider.getQuestion(id)

    override val topics: Single<List<TopicItem>>
        get() = Single.zip(
            questionsProvider.getTopics(),
            getQuestionFromProvider(),
            statisticsRepository.getFlaggedQuestions(),
            Function3 { topics: List<Topic>, questions: List<Question>, flaggedQuestions: List<String> ->
                val topicsQuestions = topics.map { it.id to MutableTopic(it, mutableListOf()) }.toMap()
                for (question in questions) {
                    // Questions whose topicId matches no provider topic are dropped silently.
                    topicsQuestions[question.topicId]?.questions?.add(question.identifier)
                }
                val flaggedTopic = TopicItem.flaggedTopic(context, flaggedQuestions)
                val items = listOf(flaggedTopic)
                // toMap keeps insertion order, so topic items follow the provider order after the
                // flagged item; a duplicate topic id keeps the last topic.
                items + topicsQuestions
                    .asIterable()
                    .map { mutableTopic ->
                        mutableTopic.value.run {
                            // This applies the same per-topic trial cut as the questions property.
                            topicItem(topic, filterQuestions(this.questions))
                        }
                    }
            }
        )

    override fun getTopicName(topicId: Int) = questionsProvider.getTopic(topicId)
        .map { it.name }

    private fun getQuestionFromProvider(): Single<List<Question>> {
        return questionsProvider.getQuestions()
            .map { filterByCategory(it) }
    }

    private fun topicItem(topic: Topic, questions: List<String>): TopicItem = TopicItem.fromTopic(
        topic,
        !accessService.isTopicAvailable(topic.id),
        accessService.isTopicLockedForFree(topic.id),
        questions
    )

    private fun filterQuestions(questions: List<String>): List<String> {
        // The full list is returned unless trial mode is on and at least one topic is locked.
        if (!config.isTrialQuestionsInTopics || !accessService.hasLockedTopics()) {
            return questions
        }
        return questions.take(config.numberOfTrialQuestionsInTopics)
    }

    private fun filterByCategory(questions: List<Question>): List<Question> {
        if (!config.selectCategory) return questions
        // An island missing from countryMap falls back to bit 0. Example: index 3 gives mask 8, so
        // a question with category 0b1010 passes and one with 0b0101 is dropped.
        val selected = 1 shl (Island.countryMap[appPreferences.currentIsland] ?: 0)
        return questions.filter {
            (it.category and selected) == selected
        }
    }
}
