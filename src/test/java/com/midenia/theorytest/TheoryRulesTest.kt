package com.midenia.theorytest

import com.midenia.caribbean.Island
import com.midenia.dutch.*
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.config.*
import com.midenia.refactoring.data.questions.QuestionsRepositoryImpl
import com.midenia.refactoring.data.questions.provider.legacy.LegacyJsonQuestionsProvider
import com.midenia.refactoring.interactor.coach.CoachInteractorImpl
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractorImpl
import com.midenia.refactoring.interactor.practice.settings.model.Type
import com.midenia.theorytest.mock.Mock
import com.midenia.theorytest.model.Test as TheoryTest
import com.midenia.theorytest.model.TestType
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.statistics.StatisticsServiceImpl
import com.midenia.theorytest.statistics.db.StatisticsItem
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.midenia.refactoring.TestApp

/** The theory rules the jobs rest on: streaks and flags, practice lists, mock generation, Dutch/Caribbean mocks, coach progress. */
@RunWith(RobolectricTestRunner::class)
class TheoryRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val module get() = (app as DeepRiverApplication).appModule
    private val source get() = QuestionsSource.instance(app)

    @Before
    fun freshProcess() = TheoryTestSupport.freshProcess()

    /** The question repository as a paid user sees it: every topic open. */
    private fun paidRepository(config: Config = ConfigImpl) = QuestionsRepositoryImpl(app, config, LegacyJsonQuestionsProvider(app, config),
        module.statisticsRepository, object : AccessService by module.accessService {
            override fun isTopicAvailable(topicId: Int) = true
            override fun hasLockedTopics() = false
        }, module.appPreferences)

    /** Answers as the test screens do and waits until SQLite's re-read reaches the cache. */
    private fun answer(id: String, vararg results: Int) = results.forEach {
        val before = module.statisticsService.getResults().toString()
        Statistics.instance(app).setQuestionsStat(source.getQuestion(id), it)
        TestApp.waitUntil { module.statisticsService.getResults().toString() != before }
    }

    @Test
    fun streaksGrowAndFlipAndFlagsSurviveAReset() {
        val service = module.statisticsService
        val seen = mutableListOf<Int>()
        for (r in listOf(1, 1, 1, -1, -1, 1, 0)) { answer("RS001", r); seen += service.getQuestionResult("RS001") }
        assertEquals(listOf(1, 2, 3, -1, -2, 1, 0), seen)

        answer("RS002", 1, 1)
        service.setFlagged("RS002", true)
        TestApp.waitUntil { service.isFlagged("RS002") }
        assertEquals(listOf(2, 1), listOf(service.getQuestionResult("RS002"), Statistics.instance(app).getNumberOfCorrectAnswers()))
        assertEquals(listOf("RS002"), service.flaggedQuestions)
        service.clearQuestionResults()
        TestApp.waitUntil { service.getQuestionResult("RS002") == 0 }
        assertTrue(service.isFlagged("RS002"))
        service.unFlagAllQuestions()
        TestApp.waitUntil { !service.isFlagged("RS002") }

        // Writes back to back, before the table query re-reads the first, build on each other: a fresh read of the table shows both.
        service.setFlagged("RS003", true); service.updateQuestionResult("RS003", 1); service.updateQuestionResult("RS003", 1)
        val reread = StatisticsServiceImpl(app)
        TestApp.waitUntil { reread.getQuestionResult("RS003") != 0 }
        assertEquals(listOf(2, true), listOf(reread.getQuestionResult("RS003"), reread.isFlagged("RS003")))
    }

    @Test
    fun practiceListsSplitAllWrongNewAndFlaggedFromOtherTopics() {
        answer("RS001", 1)
        answer("RS002", -1)
        answer("RR001", -1)
        module.statisticsService.setFlagged("RR001", true)
        TestApp.waitUntil { module.statisticsService.isFlagged("RR001") }
        val interactor = PracticeSettingsInteractorImpl(paidRepository(), module.statisticsRepository)
        fun counts(vararg topics: Int) = interactor.getAvailableQuestions(topics.toSet()).blockingGet().run { listOf(all, wrong, new, wrongNew) }
        assertEquals(listOf(8, 1, 6, 7), counts(0))
        assertEquals(listOf(9, 2, 6, 8), counts(0, -1)) // -1 adds the flagged questions of other topics
        fun list(type: Type) = interactor.generateQuestionsForTest(setOf(0, -1), type).blockingGet()
        assertEquals(setOf("RS002", "RR001"), list(Type.Wrong).toSet())
        assertEquals(setOf("RS003", "RS004", "RS005", "RS006", "RS007", "RS008"), list(Type.New).toSet())
        val newWrong = list(Type.NewWrong)
        assertEquals(listOf(8, 8), listOf(newWrong.size, newWrong.toSet().size))
        assertFalse(newWrong.contains("RS001"))
        assertEquals(9, list(Type.All).toSet().size)
    }

    @Test
    fun mockSharesQuestionsOverTheAvailableTopicsWithoutRepeats() {
        for (i in 1..6) answer("RR00$i", -1) // wrong answers weigh more but must not come twice
        fun mock(vararg topics: Int): TheoryTest = Mock.create(app, ConfigImpl, object : AccessService by module.accessService {
            override fun isTopicAvailable(topicId: Int) = topicId in topics
        }, module.appPreferences)
        repeat(5) {
            val test = mock(1, 3)
            val topics = test.questions.map { source.getQuestion(it).topicId }
            assertEquals(8, test.questions.size)
            assertEquals(8, test.questions.toSet().size)
            assertEquals(mapOf(1 to 4, 3 to 4), topics.groupingBy { it }.eachCount())
            assertEquals(ConfigImpl.mockTestTime.toLong(), test.timeUntilFinished)
        }
        assertEquals(0, mock().questions.size) // every topic locked
    }

    @Test
    fun dutchPartsTimersAndResultAndCaribbeanIslands() {
        Statistics.instance(app)
        assertEquals(listOf(1, 2, 2, 3), listOf(24, 25, 36, 37).map { DutchMock.partNumber(it) })
        assertEquals(listOf(true, false, true), listOf(DutchMock.isLastQuestionInPartOne(24), DutchMock.isLastQuestionInPartOne(25),
            DutchMock.isLastQuestionInPartTwo(36)))
        val hazard = source.getQuestion("RS003") // topic 0 is the Dutch hazard topic
        assertEquals(listOf(8000, true, false), listOf(DutchMock.getQuestionDutchLimit(hazard), DutchMock.hasQuestionDutchLimit(hazard), DutchMock.canFlagQuestion(hazard)))
        val limits = listOf("RR001", "RR003", "RR002").map { source.getQuestion(it) } // Normal, YesNo, EnterValue
        assertEquals(listOf(30000, 22000, 27000, 0), limits.map { DutchMock.getQuestionDutchLimit(it) } + limits.count { DutchMock.hasQuestionDutchLimit(it) })

        // 25 + 12 + 28 results: 13, 9 and 25 correct pass parts one and three only; one more in part two passes all.
        val test = TheoryTest.create(app, TestType.Mock, List(65) { it % 24 })
        fun mark(from: Int, count: Int) = (from until from + count).forEach { test.questionResults[it].result = 1 }
        mark(0, 13); mark(25, 9); mark(37, 25)
        DutchMockResult(test).run {
            assertEquals(listOf(true, false, true, false), listOf(partOnePassed, partTwoPassed, partThreePassed, isPassed))
            assertEquals(listOf(52, 75, 89), listOf(partOnePercent, partTwoPercent, partThreePercent))
        }
        mark(34, 1)
        assertTrue(DutchMockResult(test).isPassed)

        // Caribbean: the pass mark and the category filter follow the island; a locked app takes the config's per-topic counts.
        val carib = object : Config by ConfigImpl {
            override val appType = AppType.Caribbean
            override val selectCategory = true
            override val mockTestNumberOfQuestionsForTopic = intArrayOf(2, 1, 1, 0)
        }
        val prefs = module.appPreferences
        val islands = paidRepository(carib)
        prefs.currentIsland = Island.aruba
        assertEquals(listOf(90, 26), listOf(Mock.getCorrectPercent(carib, prefs), islands.questions.blockingGet().size))
        prefs.currentIsland = Island.bonaire
        assertEquals(listOf(83, 0), listOf(Mock.getCorrectPercent(carib, prefs), islands.questions.blockingGet().size))
        val mock = Mock.create(app, carib, module.accessService, prefs)
        assertEquals(listOf(0, 0, 1, 2), mock.questions.map { source.getQuestion(it).topicId }.sorted())
    }

    @Test
    fun coachProgressCountsOnlyTheShippedQuestionsAndCapsStreaks() {
        answer("RS001", 1, 1, 1) // streak 3 counts as 2
        answer("RS002", 1)
        answer("RS003", -1)
        val before = module.statisticsService.getResults().size
        module.statisticsService.updateQuestionResults(listOf(StatisticsItem("RETIRED1", 5, false), StatisticsItem("RETIRED2", 5, false)))
        TestApp.waitUntil { module.statisticsService.getResults().size == before + 2 }
        assertEquals((2 + 1) * 100 / (26 * 2), CoachInteractorImpl(paidRepository(), module.statisticsRepository).coachResult().blockingGet())
    }
}

/** Test-side support: a fresh process per test, since the app's singletons outlive Robolectric's application. */
object TheoryTestSupport {
    fun freshProcess() {
        for ((type, name) in listOf(QuestionsSource::class.java to "instance", Statistics::class.java to "sInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }
}
