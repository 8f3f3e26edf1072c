/*
 * Adapts StatisticsService to the repository by wrapping its answers in Singles. Single.just takes
 * an already computed value, so each service call runs when the method is invoked, not when the
 * Single is subscribed.
 */
package com.midenia.refactoring.data.statistics

import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import com.midenia.theorytest.statistics.StatisticsService
import io.reactivex.Single

class StatisticsRepositoryImpl(private val statisticsService: StatisticsService) :
    StatisticsRepository {
    override fun getQuestionStatistics(questionId: String): Single<QuestionStatisticsModel> {
        return Single.just(
            QuestionStatisticsModel(
                questionId,
                statisticsService.getQuestionResult(questionId),
                statisticsService.isFlagged(questionId)
            )
        )
    }

    override fun getResults(): Single<Map<String, QuestionStatisticsModel>> {
        // The map is keyed by questionId; if two items share an id, toMap keeps the later one.
        return Single.just(statisticsService.getResults().map { item ->
            item.questionId to QuestionStatisticsModel(
                item.questionId,
                item.result,
                item.isFlagged
            )
        }.toMap())
    }

    override fun getFlaggedQuestions(): Single<List<String>> {
        return Single.just(statisticsService.getFlaggedQuestions())
    }
}
