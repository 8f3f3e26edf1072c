/*
 * Extends a test result with a per-topic check: a mock passes only when every topic's score
 * reaches that topic's minimum.
 */
package com.midenia.theorytest.mock;

import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestResult;

public class MockTestResult extends TestResult {

    private int[] topicScores;
    private boolean[] topicResults;
    private int[] topicPercents;

    public MockTestResult(int[] topicMinimums, Test test, int topicPercent) {
        super(test, topicPercent, false, 0);
        topicScores = test.getTopicScores();
        topicResults = new boolean[topicScores.length];
        topicPercents = new int[topicScores.length];
        // Starts true and is ANDed with each topic result, so a test with no topics counts as
        // passed.
        mIsPassed = true;
        for (int i = 0; i < topicResults.length; i++) {
            topicResults[i] = (topicScores[i] >= topicMinimums[i]);
            // Score as a whole percent of the minimum, truncated and able to exceed 100: 9 against
            // a minimum of 12 gives 75. A zero minimum throws ArithmeticException.
            topicPercents[i] = topicScores[i] * 100 / topicMinimums[i];
            mIsPassed = mIsPassed && topicResults[i];
        }
    }

    public int[] getTopicScores() {
        return topicScores;
    }


    public boolean[] getTopicResults() {
        return topicResults;
    }


    public int[] getTopicPercents() {
        return topicPercents;
    }
}
