/*
 * Builds the Caribbean mock test and gives its pass percentage by island. Question counts come
 * from config when some topics are locked, and otherwise from a fixed per-island array. After
 * topic id -1 is dropped, the n-th remaining topic gets the n-th count, and all picks are shuffled
 * together.
 */
package com.midenia.caribbean

import android.content.Context
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.model.Test
import com.midenia.theorytest.model.TestType

object CaribMock {

    fun createTest(
        context: Context,
        config: Config,
        island: String,
        accessService: AccessService
    ): Test {
        val model = context.appModule()
        val questionsRepository = model.questionsRepository
        val numbersOfQuestions = if (accessService.hasLockedTopics()) {
            config.mockTestNumberOfQuestionsForTopic
        } else {
            mockTestNumberOfQuestionsPerTopic(island)
        }
        // blockingGet waits on the calling thread until the topics are loaded.
        val topics = questionsRepository.topics.blockingGet()
        // the topic with id -1 is left out of the mock test
        val unlockedTopics = topics.filter { it.id != -1 }
        // Aruba with no locked topics yields up to 25 + 10 + 15 = 50 questions; take returns fewer
        // when a topic is short.
        val questions = unlockedTopics.mapIndexed { index, topic ->
            topic.questions.shuffled().take(numbersOfQuestions[index])
        }.flatten().shuffled()
        val mockTestTime = config.mockTestTime

        val test = Test.createTest(context, TestType.Mock, questions)
        test.timeUntilFinished = mockTestTime.toLong()

        return test
    }

    fun percentForCorrectMock(island: String): Int {
        return if (island == Island.aruba) 90 else 83
    }

    private fun mockTestNumberOfQuestionsPerTopic(island: String): IntArray {
        return if (island == Island.aruba) intArrayOf(25, 10, 15) else intArrayOf(10, 10, 10)
    }
}
