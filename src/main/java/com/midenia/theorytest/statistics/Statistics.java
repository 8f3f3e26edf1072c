package com.midenia.theorytest.statistics;

import android.content.Context;

import com.midenia.dutch.DutchMockStatisticsItem;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.db.StatisticsItem;
import com.midenia.theorytest.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores and retrieves practice, mock test and case study statistics.
 */
public class Statistics {

    private static final String CASE_STUDIES_STAT = "caseStudiesStat";

    private static final String MOCK_ITEMS_TIME_KEY = "mockItemsTime";
    private static final String DUTCH_MOCK_STATISTICS = "dutchMockStatistics_V2";
    private static final String MOCK_STATISTICS_KEY = "MockTestStat";
    private static Statistics sInstance;

    private Context mContext;
    /**
     * mockTestStatistics stores statistics of mock tests items as a list of int arrays.
     */
    private ArrayList<int[]> mockTestStatistics = new ArrayList<>();

    private ArrayList<long[]> dutchMockStatistics = new ArrayList<>();

    /**
     * Mock items time stores time, spent to pass mock tests
     */
    private ArrayList<Long> mockTestItemsTime = new ArrayList<>();

    /**
     * topicStatistics stores learning statistics for theory test practice topics as a list of int[3].
     * First element of the array stores correct answers number for questions in a topic,
     * Second element of the array stores not answered questions number for questions in a topic,
     * Third element of the array stores incorrect answers number for questions in a topic.
     */
    private ArrayList<int[]> topicStatistics;

    private HashMap<String, Boolean> caseStudiesStatistics;
    private StatisticsService statisticsService;

    /**
     * One shared instance per process. The context is replaced on every call, so later preference
     * reads use the latest caller's context.
     */
    public static synchronized Statistics instance(Context context) {
        if (sInstance == null) {
            sInstance = new Statistics(context);
        }
        sInstance.mContext = context;
        return sInstance;
    }

    public Statistics(Context context) {
        mContext = context;
        // Blocks the calling thread until questions are loaded, because the topic and question
        // counts below size topicStatistics.
        statisticsService = ExtensionsKt.appModule(context).getStatisticsService();
        QuestionsSource questionsSource = QuestionsSource.instance(context);
        questionsSource.loadQuestionsCompletable().blockingAwait();

        topicStatistics = new ArrayList<>();
        // Initiate local topic-statistics arrays
        for (int i = 0; i < questionsSource.getNumberOfTopics(); i++) {
            // One int[3] per topic. Topic ids are used as list indexes below, so they must run
            // from 0 to the topic count minus 1.
            topicStatistics.add(new int[3]);
        }

        // Each emission carries the full result list, so the counts are rebuilt from zero rather
        // than adjusted.
        statisticsService.getUpdateObservable().subscribe(statisticsItems -> {
            // Cleanup statistics
            for (int i = 0; i < topicStatistics.size(); i++) {
                // Index 1 is not cleared here because it is recomputed from the other two after
                // the loop.
                topicStatistics.get(i)[0] = 0;
                topicStatistics.get(i)[2] = 0;
            }
            // Update statistics
            for (StatisticsItem item : statisticsItems) {
                Question question = questionsSource.getQuestion(item.getQuestionId());
                // Results whose question id is not found in the source are skipped.
                if (question == null) continue;
                int result = item.getResult();
                // Only the sign counts here. Negative is incorrect and positive is correct; zero
                // is left as not answered.
                if (result < 0) {
                    topicStatistics.get(question.getTopicId())[2]++;
                } else if (result > 0) {
                    topicStatistics.get(question.getTopicId())[0]++;
                }
            }
            // Missed questions statistics
            for (int i = 0; i < questionsSource.getNumberOfQuestions().length; i++) {
                // For example, a topic with 20 questions, 12 correct and 3 incorrect gets 5 not
                // answered. getNumberOfQuestions() must have one entry per topic, in topic order.
                topicStatistics.get(i)[1] = questionsSource.getNumberOfQuestions()[i] - topicStatistics.get(i)[0] - topicStatistics.get(i)[2];
            }
        });
    }

    public void resetPracticeStatistics() {
        statisticsService.clearQuestionResults();
    }

    public void unflagAllQuestions() {
        statisticsService.unFlagAllQuestions();
    }

    public int getNumberOfCorrectAnswers() {
        int correctAnswersNumber = 0;
        // Only positive results count. Reset results (0) and incorrect ones (negative) are
        // excluded.
        for (StatisticsItem item : statisticsService.getResults()) {
            if (item.getResult() > 0) correctAnswersNumber++;
        }
        return correctAnswersNumber;
    }

    public void setQuestionsStat(Question question, int result) {
        // Only the sign of result is used. The stored value becomes a streak, and zero resets it.
        statisticsService.updateQuestionResult(question.getIdentifier(), result);
    }

    public void setQuestionsStatistics(List<StatisticsItem> statisticsItems) {
        statisticsService.updateQuestionResults(statisticsItems);
    }

    /**
     * Mark the question pointed by @id as a flagged for later review.
     *
     * @param id - id of the question
     */

    public void starQuestion(String id) {
        statisticsService.setFlagged(id, true);
    }

    public void unstarQuestion(String id) {
        statisticsService.setFlagged(id, false);
    }

    /**
     * Checks if the question is marked as a "flagged for future review" item
     * return true if it was marked
     */
    public boolean isBookmarked(String id) {
        return statisticsService.isFlagged(id);
    }

    public int getQuestionResult(String questionId) {
        return statisticsService.getQuestionResult(questionId);
    }

    /**
     * Get mock test statistics.
     *
     * @return list of mock test statistics items.
     */
    public ArrayList<int[]> getMockStatistics() {
        // An empty list is treated as not loaded, so an empty history is re-read from preferences
        // on every call.
        if (mockTestStatistics.size() == 0) {
            mockTestStatistics = Utils.getArrayListPref(mContext, MOCK_STATISTICS_KEY);
        }
        return mockTestStatistics;
    }

    /**
     * Adds mock test statistics item and saves it to preferences
     *
     * @param statisticsItem mock statistics item
     * @param time           spent for a test
     */
    public void addMockStatisticsItem(int[] statisticsItem, long time) {
        if (mockTestStatistics.size() == 0) {
            mockTestStatistics = Utils.getArrayListPref(mContext, MOCK_STATISTICS_KEY);
        }
        // Times are kept in a parallel list. Entry i of the times matches entry i of the
        // statistics only while both grow together here.
        mockTestStatistics.add(statisticsItem);
        Utils.setArrayListPref(mContext, MOCK_STATISTICS_KEY, mockTestStatistics);
        final ArrayList<Long> mockItemsTime = getMockItemsTime();
        mockItemsTime.add(time);
        Utils.setArrayListToPrefs(mContext, MOCK_ITEMS_TIME_KEY, mockItemsTime);
    }

    /**
     * Adds Dutch mock test statistics item and saves it to preferences.
     *
     * @param item statistics item for Dutch mock test
     */
    public void addDutchMockStatistics(DutchMockStatisticsItem item) {
        // Array order is part one, part two, time, part three. Readers must index by this order,
        // with part three last.
        long[] dutchStatisticsItem = new long[]{item.getPartOnePercent(), item.getPartTwoPercent(), item.getTime(), item.getPartThreePercent()};

        if (dutchMockStatistics.size() == 0) {
            dutchMockStatistics = Utils.getLongArrayListPref(mContext, DUTCH_MOCK_STATISTICS);
        }
        dutchMockStatistics.add(dutchStatisticsItem);
        Utils.setLongArrayListPref(mContext, DUTCH_MOCK_STATISTICS, dutchMockStatistics);
    }

    public ArrayList<long[]> getDutchMockStatistics() {
        if (dutchMockStatistics.size() == 0) {
            dutchMockStatistics = Utils.getLongArrayListPref(mContext, DUTCH_MOCK_STATISTICS);
        }
        return dutchMockStatistics;
    }

    /**
     * Get mock time list, which stores time spent for passing all mock tests
     *
     * @return list of mock test time
     */
    public ArrayList<Long> getMockItemsTime() {
        if (mockTestItemsTime.size() == 0) {
            mockTestItemsTime = Utils.getLongArrayListFromPrefs(mContext, MOCK_ITEMS_TIME_KEY);
        }
        return mockTestItemsTime;
    }

    public void saveMockStatistics() {
        Utils.setArrayListPref(mContext, MOCK_STATISTICS_KEY, mockTestStatistics);
        Utils.setArrayListToPrefs(mContext, MOCK_ITEMS_TIME_KEY, mockTestItemsTime);
    }

    public void resetMockStatistics() {
        // The getters load from preferences first, so clearing and saving overwrites the stored
        // lists.
        getMockStatistics().clear();
        getMockItemsTime().clear();
        saveMockStatistics();
        dutchMockStatistics.clear();
        // The Dutch list is saved empty even if it was never loaded, which overwrites whatever was
        // stored.
        Utils.setLongArrayListPref(mContext, DUTCH_MOCK_STATISTICS, dutchMockStatistics);
    }

    public boolean getCaseStudyStatistics(String id) {
        if (caseStudiesStatistics == null) {
            loadCaseStudiesStats();
        }
        // Case studies that were never recorded count as not passed.
        return caseStudiesStatistics.containsKey(id) && caseStudiesStatistics.get(id);
    }

    public void setCaseStudiesStatistics(String id) {
        if (caseStudiesStatistics == null) {
            loadCaseStudiesStats();
        }
        caseStudiesStatistics.put(id, true);
        saveCaseStudiesStats();
    }

    /**
     * Stored as a JSON array of {"id", "result"} objects. A missing preference gives an empty map.
     * A parse error keeps only the entries read before it.
     */
    private void loadCaseStudiesStats() {
        String caseStudiesJson = Utils.getStringFromPrefs(mContext, CASE_STUDIES_STAT);
        caseStudiesStatistics = new HashMap<>();
        if (caseStudiesJson != null) {
            try {
                JSONArray array = new JSONArray(caseStudiesJson);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    String key = item.getString("id");
                    boolean value = item.getBoolean("result");
                    caseStudiesStatistics.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Rewrites the whole array on every save. An entry that fails to serialize is left out.
     */
    private void saveCaseStudiesStats() {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Boolean> stringBooleanEntry : caseStudiesStatistics.entrySet()) {
            JSONObject item = new JSONObject();
            try {
                item.put("id", stringBooleanEntry.getKey());
                item.put("result", stringBooleanEntry.getValue());
                array.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Utils.setStringToPrefs(mContext, CASE_STUDIES_STAT, array.toString());
    }

}
