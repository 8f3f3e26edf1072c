/*
 * Contract for per-question statistics keyed by question id: results and review flags can be read,
 * written singly or in bulk and cleared in one call, and the full list of items is exposed both
 * directly and as an observable.
 */
package com.midenia.theorytest.statistics;

import com.midenia.theorytest.statistics.db.StatisticsItem;

import io.reactivex.Observable;

import java.util.List;

public interface StatisticsService {

	Observable<Integer> getQuestionStatistics(String questionId);

	Observable<List<StatisticsItem>> getUpdateObservable();

    void updateQuestionResults(List<StatisticsItem> statisticsItems);

    void updateQuestionResult(String questionId, int result);

    int getQuestionResult(String questionId);

    boolean isFlagged(String questionId);

    void setFlagged(String questionId, boolean flagged);

    List<String> getFlaggedQuestions();

    List<StatisticsItem> getResults();

    void clearQuestionResults();

	void unFlagAllQuestions();
}
