/*
 * Computes a score from 0 to 100 out of the known question identifiers and the stored per-question
 * results. Each result of a known question is clamped to 0..2 points. The points are summed and
 * scaled against two points per question.
 */
package com.midenia.refactoring.interactor.coach

import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepository
import io.reactivex.Single

class CoachInteractorImpl(val questionsRepository: QuestionsRepository,
                          val statisticsRepository: StatisticsRepository) : CoachInteractor {

    override fun coachResult(): Single<Int> {
        return questionsRepository.questions.map {
            it.map { question -> question.identifier }.toSet()
        }.flatMap { questionIds ->
            val questionsAmount = questionIds.size
            return@flatMap statisticsRepository.getResults().map { results ->
                // Only rows of the questions counted below add points, so the score stays within 100.
                val points = results.filterKeys { it in questionIds }.map { it.value.result }
                        .map {
                            // Results of 2 or more give full points, and negative results give
                            // none.
                            if (it >= 2) 2
                            else if (it < 0) 0
                            else it
                        }

                // With 4 questions and clamped points 2, 1, 0, 2 the score is 5 * 100 / 8 = 62,
                // since integer division truncates.
                points.sum() * 100 / (questionsAmount * 2)
            }
        }
    }
}
