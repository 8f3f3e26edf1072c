/*
 * Assembles practice topics with progress figures and keeps the user's topic selection. getTopics
 * zips topics, questions and stored results, tallies correct answers per topic in MutableTopic
 * objects, drops empty topics and maps the rest to TopicInfo. Selection lives in one preferences
 * group fronted by an in-memory map that is filled lazily on reads and updated on every write or
 * clear.
 */
package com.midenia.refactoring.interactor.practice.topics

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.questions.model.TopicItem
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.theorytest.model.Question

import io.reactivex.Single

class PracticeTopicsInteractorsImpl(
    val questionsRepository: QuestionsRepository,
    val statisticsRepository: StatisticsRepository,
    val config: Config,
    val preferences: Preferences
) : PracticeTopicsInteractor {

    private val practiceTopicsPrefs = "practiceTopicsPrefs"
    /**
     * Maps topic id to selection; a missing key means preferences have not been read yet for that
     * topic.
     */
    private val cachedSelectedTopics = LinkedHashMap<Int, Boolean>()

    override fun getTopics(lang: String): Single<List<TopicInfo>> {
        // lang becomes null unless questions are localized, which makes topicName return the
        // default name.
        val topicsLang = lang.takeIf { config.areQuestionsLocalized }
        return Single.zip(
            questionsRepository.topics,
            questionsRepository.questions,
            statisticsRepository.getResults()
        ) { topics: List<TopicItem>, questions: List<Question>, results: Map<String, QuestionStatisticsModel> ->
            val topicsById = topics.associateBy({ it.id }, { MutableTopic(it, 0) })
            for (question in questions) {
                // Correct means a stored result above zero; questions without a stored result
                // count as 0.
                if (results[question.identifier]?.result ?: 0 > 0) {
                    topicsById[question.topicId]?.apply { incrementNumberOfCorrectAnswers() }
                    // Correct answers to flagged questions also count towards the flagged topic (id -1)
                    if (results[question.identifier]?.isFlagged ?: false) topicsById[-1]?.apply { incrementNumberOfCorrectAnswers() }
                }
            }
            // Dropping empty topics also keeps the percentage division in topicInfo from dividing
            // by zero.
            topicsById.values.filter { it.topicItem.questions.isNotEmpty() }
                .map { topic -> topicInfo(topic.topicItem, topic.topicItem.questions.size, topic.numberOfCorrectAnswers, topicsLang) }
        }
    }

    override fun onTopicSelectionChanged(isSelected: Boolean, topic: TopicInfo) {
        cachedSelectedTopics[topic.id] = isSelected
        preferences.changeValue(practiceTopicsPrefs, topicSelectionKey(topic.id), isSelected)
    }

    /**
     * Both stores are cleared; clearing only preferences would leave stale cached selections that
     * isTopicSelected returns first.
     */
    override fun deselectAllTopics() {
        cachedSelectedTopics.clear()
        preferences.removeGroup(practiceTopicsPrefs)
    }

    /**
     * Locked topics always show as unselected; correctPercent uses integer division, so 2 correct
     * of 3 gives 200 / 3 = 66.
     */
    private fun topicInfo(topicItem: TopicItem, numberOfQuestions: Int, numberOfCorrectQuestions: Int, lang: String?) =
        TopicInfo(
            id = topicItem.id,
            name = topicName(topicItem, lang),
            picture = topicItem.picture,
            isLocked = topicItem.isLocked,
            isUnlockedForFree = topicItem.isUnlockedForFree,
            isSelected = !topicItem.isLocked && isTopicSelected(topicItem.id),
            numberOfQuestions = numberOfQuestions,
            correctPercent = numberOfCorrectQuestions * 100 / numberOfQuestions
        )

    /**
     * For nl a missing name_nl falls back to name; the trailing elvis also covers a null lang.
     */
    private fun topicName(topicItem: TopicItem, lang: String?) = when(lang) {
        null -> null
        "nl" -> topicItem.name_nl ?: topicItem.name
        else -> topicItem.name
    } ?: topicItem.name


    /**
     * Preferences are read once per id; getOrPut caches the value for later lookups.
     */
    private fun isTopicSelected(topicId: Int): Boolean =
        cachedSelectedTopics.getOrPut(topicId, defaultValue = { preferences.booleanValue(practiceTopicsPrefs, topicSelectionKey(topicId)) })

    private fun topicSelectionKey(topicId: Int) = "isTopicSelected_$topicId"
}
