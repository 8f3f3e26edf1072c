/*
 * Exposes single-question statistics, all results keyed by question id, and flagged question ids,
 * each as an RxJava Single.
 */
package com.midenia.refactoring.data.statistics

import com.midenia.refactoring.data.statistics.model.QuestionStatisticsModel
import io.reactivex.Single

interface StatisticsRepository {
    fun getQuestionStatistics(questionId: String): Single<QuestionStatisticsModel>
    fun getResults(): Single<Map<String, QuestionStatisticsModel>>
    fun getFlaggedQuestions(): Single<List<String>>
}
