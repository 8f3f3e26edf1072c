/*
 * Assembles the Dutch mock exam and answers per-question rules about it. createTest groups all
 * source question ids by topic, then fills one ordered set in three passes: hazard perception,
 * kennis and inzicht. Each pass goes through generateQuestionsForTopics and
 * generateQuestionsForTopic and receives the set, so open topics skip ids an earlier part already
 * took. Locked topics keep their picks in preferences under a key per topic and part and reuse
 * them on later tests. The remaining functions derive time limits, flagging and part boundaries
 * from the topic id and the zero-based question position.
 */
package com.midenia.dutch

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.theorytest.mock.Mock
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionType
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.utils.Utils

object DutchMock {

    /**
     * Per-question time limits in milliseconds: 8, 27, 30 and 22 seconds.
     */
    private const val HAZARD_QUESTION_TIME_LIMIT = 1000 * 8
    private const val OPEN_QUESTION_TIME_LIMIT = 1000 * 27
    private const val REGULAR_QUESTION_TIME_LIMIT = 1000 * 30
    private const val YES_NO_QUESTION_TIME_LIMIT = 1000 * 22
    const val correctPercentPart1 = 52
    const val correctPercentPart2 = 83
    const val correctPercentPart3 = 89

    /**
     * Pass marks are correct-answer counts that DutchMockResult checks against these part sizes:
     * 13 of 25, 10 of 12 and 25 of 28.
     */
    const val kennisCorrectMark = 10
    const val kennisNumberOfQuestions = 12
    const val hptCorrectMark = 13
    const val hazardPerceptionNumberOfQuestions = 25

    const val inzichtCorrectMark = 25
    const val inzichtNumberOfQuestions = 28

    private const val GENERATED_QUESTION_FOR_LOCKED_TOPIC = "generatedQuestionsForLockedTopicV2"

    fun createTest(context: Context, accessService: AccessService, config: Config): Test {
        val source = QuestionsSource.instance(context)
        val questions = source.questions

        // Maps each topic id to its questions' globalIds in source order; a topic with no
        // questions gets no entry, which orEmpty later turns into an empty list.
        val questionsByTopics = mutableMapOf<Int, MutableList<Int>>()
        for (question in questions) {
            questionsByTopics.getOrPut(question.topicId) {
                mutableListOf()
            }.add(question.globalId)
        }

        // mutableSetOf keeps insertion order, so the test lists part 1, then part 2, then part 3,
        // which is the order partNumber and DutchMockResult read by position; an id already
        // present is not added again.
        val questionList = mutableSetOf<Int>()

        questionList.addAll(
            generateQuestionsForTopics(
                context = context,
                topics = DutchTopics.hazardPerceptionTopics,
                questionsByTopics = questionsByTopics,
                numberOfQuestionsInTopics = source.numberOfQuestions,
                requiredNumberOfQuestions = hazardPerceptionNumberOfQuestions,
                am = accessService,
                alreadyGeneratedQuestionsForTest = questionList,
                part = 1
            )
        )

        questionList.addAll(
            generateQuestionsForTopics(
                context = context,
                topics = DutchTopics.kennisTopics,
                questionsByTopics = questionsByTopics,
                numberOfQuestionsInTopics = source.numberOfQuestions,
                requiredNumberOfQuestions = kennisNumberOfQuestions,
                am = accessService,
                alreadyGeneratedQuestionsForTest = questionList,
                part = 2
            )
        )

        questionList.addAll(
            generateQuestionsForTopics(
                context = context,
                topics = DutchTopics.inzichtTopics,
                questionsByTopics = questionsByTopics,
                numberOfQuestionsInTopics = source.numberOfQuestions,
                requiredNumberOfQuestions = inzichtNumberOfQuestions,
                am = accessService,
                alreadyGeneratedQuestionsForTest = questionList,
                part = 3
            )
        )

        val test = Test.create(context, TestType.Mock, ArrayList(questionList))
        test.timeUntilFinished = config.mockTestTime.toLong()

        return test
    }

    private fun generateQuestionsForTopics(
        context: Context,
        topics: List<Int>,
        questionsByTopics: Map<Int, List<Int>>,
        numberOfQuestionsInTopics: IntArray,
        requiredNumberOfQuestions: Int,
        am: AccessService,
        alreadyGeneratedQuestionsForTest: MutableSet<Int>,
        part: Int
    ): List<Int> {
        // Each topic's size, found by using the topic id as an index into
        // numberOfQuestionsInTopics.
        val numbers = topics.map {
            numberOfQuestionsInTopics[it].toDouble()
        }

        // Each entry of the result is truncated to Int and used as the count for the topic at the
        // same index.
        val correctedNumbers = Mock.largestRemainderMethod(
            numbers.toDoubleArray(),
            requiredNumberOfQuestions.toDouble()
        )

        val questions: List<List<Int>> = topics.mapIndexed { i, topicId ->
            generateQuestionsForTopic(
                context = context,
                am = am,
                topicId = topicId,
                allQuestions = questionsByTopics[topicId].orEmpty(),
                requiredNumberOfQuestions = correctedNumbers[i].toInt(),
                alreadyGeneratedQuestionsForTest = alreadyGeneratedQuestionsForTest,
                part = part
            )
        }
        // Shuffling here mixes the topics within one part while keeping the parts apart.
        return questions.flatten().shuffled()
    }

    private fun generateQuestionsForTopic(
        context: Context,
        am: AccessService,
        topicId: Int,
        allQuestions: List<Int>,
        requiredNumberOfQuestions: Int,
        alreadyGeneratedQuestionsForTest: MutableSet<Int>,
        part: Int
    ): List<Int> {
        // Open topics get a fresh random pick on every test that excludes ids chosen by earlier
        // parts; take returns fewer when too few remain.
        val questions = if (am.isTopicAvailable(topicId)) {
            allQuestions.filter {
                it !in alreadyGeneratedQuestionsForTest
            }.shuffled().take(requiredNumberOfQuestions)
        } else {
            val questionsForTopic = getGeneratedQuestionsForLockedTopic(context, topicId, part)
            // A stored list is returned as saved, with no filtering against earlier parts and no
            // trimming to requiredNumberOfQuestions, so a locked topic shows the same questions in
            // every mock.
            if (questionsForTopic.isNotEmpty()) {
                questionsForTopic
            } else {
                val questionsList = allQuestions.filter {
                    it !in alreadyGeneratedQuestionsForTest
                }.shuffled().take(requiredNumberOfQuestions)
                // An empty pick is saved as well, but an empty stored list triggers a new draw
                // next time.
                saveGeneratedQuestionsForLockedTopic(context, topicId, part, questionsList)
                questionsList
            }
        }
        return questions
    }

    private fun saveGeneratedQuestionsForLockedTopic(
        context: Context,
        topicId: Int,
        part: Int,
        questions: List<Int>
    ) {
        Utils.setArrayListToPrefs(context, createKey(topicId, part), questions)
    }

    private fun getGeneratedQuestionsForLockedTopic(
        context: Context,
        topicId: Int,
        part: Int
    ): List<Int> {
        return Utils.getIntArrayListFromPrefs(context, createKey(topicId, part))
    }

    /**
     * The key includes the part because topics 3 to 8 appear in both part 2 and part 3; topic 3 in
     * part 2 gives the prefix followed by _3_2.
     */
    private fun createKey(
        topicId: Int,
        part: Int
    ): String = "$GENERATED_QUESTION_FOR_LOCKED_TOPIC" + "_" + topicId + "_" + part

    fun getQuestionDutchLimit(question: Question): Int {
        // Hazard questions get 8 seconds whatever their questionType; other questions with an
        // unlisted type fall back to 30 seconds.
        if (isHazardQuestion(question)) {
            return HAZARD_QUESTION_TIME_LIMIT
        }

        return when (question.questionType) {
            QuestionType.Normal -> REGULAR_QUESTION_TIME_LIMIT
            QuestionType.YesNo -> YES_NO_QUESTION_TIME_LIMIT
            QuestionType.EnterValue -> OPEN_QUESTION_TIME_LIMIT
            else -> REGULAR_QUESTION_TIME_LIMIT
        }
    }

    /**
     * Only hazard questions report a limit.
     */
    fun hasQuestionDutchLimit(question: Question): Boolean {
        return isHazardQuestion(question)
    }

    fun canFlagQuestion(question: Question): Boolean {
        return !isHazardQuestion(question)
    }

    private fun isHazardQuestion(question: Question): Boolean {
        return isHazardTopic(question.topicId)
    }

    private fun isPart1Topic(topicId: Int): Boolean {
        return isHazardTopic(topicId)
    }

    /**
     * Any non-hazard topic counts as part 2, including topics that are also listed for inzicht.
     */
    private fun isPart2Topic(topicId: Int): Boolean {
        return !isHazardTopic(topicId)
    }

    private fun isPart3Topic(topicId: Int): Boolean {
        return DutchTopics.inzichtTopics.contains(topicId)
    }

    private fun isHazardTopic(topicId: Int): Boolean {
        return topicId == DutchTopics.hazard
    }

    /**
     * questionNumber is zero-based: index 24 ends part 1 and index 36 ends part 2.
     */
    fun isLastQuestionInPartOne(questionNumber: Int): Boolean {
        return questionNumber + 1 == hazardPerceptionNumberOfQuestions
    }

    fun isLastQuestionInPartTwo(questionNumber: Int): Boolean {
        return questionNumber + 1 == hazardPerceptionNumberOfQuestions + kennisNumberOfQuestions
    }

    /**
     * Indices 0 to 24 give 1, indices 25 to 36 give 2, and 37 or above give 3.
     */
    fun partNumber(questionNumber: Int): Int {
        return if (questionNumber < hazardPerceptionNumberOfQuestions) {
            1
        } else if (questionNumber < (hazardPerceptionNumberOfQuestions + kennisNumberOfQuestions)) {
            2
        } else {
            3
        }
    }
}
