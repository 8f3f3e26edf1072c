/*
 * Scores a finished test from its per-question result codes into counts, rounded percentages and a
 * pass flag. Passing is decided either by a count of correct answers or by a percentage threshold.
 */
package com.midenia.theorytest.model;

public class TestResult {

    protected boolean mIsPassed;
    private boolean isScoreForMock;
    private int scoreForCorrectMock;
    private int mNumberOfCorrectAnswers;
    private int mNumberOfWrongAnswers;
    private int mNumberOfUnattemptedQuestions;
    private final int totalNumberOfQuestions;
    private final int mPercentOfCorrectAnswers;
    private final int mPercentOfWrongAnswers;
    private final int mPercentOfUnattemptedQuestions;

    public TestResult(final ITest test, final int percentToPass, boolean isScoreForMock, int scoreForCorrectMock) {
        this.isScoreForMock = isScoreForMock;
        this.scoreForCorrectMock = scoreForCorrectMock;
        for (QuestionResult r : test.getQuestionResults()) {
            // Codes other than 1, 0 and -1 fall into no count but still add to the total.
            switch (r.getResult()) {
                case 1:
                    mNumberOfCorrectAnswers++;
                    break;
                case 0:
                    mNumberOfUnattemptedQuestions++;
                    break;
                case -1:
                    mNumberOfWrongAnswers++;
                    break;
            }
        }
        totalNumberOfQuestions = test.getQuestionResults().size();
        // Rounded to the nearest whole percent; an empty list divides 0 by 0 in float, giving NaN,
        // which Math.round turns into 0.
        mPercentOfCorrectAnswers = Math.round(mNumberOfCorrectAnswers * 100F / test.getQuestionResults().size());
        mPercentOfWrongAnswers = Math.round(mNumberOfWrongAnswers * 100F / test.getQuestionResults().size());
        // Derived as the remainder so the three percentages always sum to 100: with 1 correct and
        // 1 wrong of 3, 33 and 33 leave 34.
        mPercentOfUnattemptedQuestions = 100 - mPercentOfCorrectAnswers - mPercentOfWrongAnswers;

        // Mock scoring compares the raw correct count with scoreForCorrectMock; otherwise the
        // correct percentage must reach percentToPass, e.g. 43 of 50 is 86 and passes at 86.
        if (isScoreForMock) {
            mIsPassed = mNumberOfCorrectAnswers >= scoreForCorrectMock;
        } else {
            mIsPassed = mPercentOfCorrectAnswers >= percentToPass;
        }
    }

    public int getNumberOfCorrectAnswers() {
        return mNumberOfCorrectAnswers;
    }

    public int getTotalNumberOfQuestions() {
        return totalNumberOfQuestions;
    }

    public int getNumberOfWrongAnswers() {
        return mNumberOfWrongAnswers;
    }

    public int getNumberOfUnattemptedQuestions() {
        return mNumberOfUnattemptedQuestions;
    }

    public int getPercentOfCorrectAnswers() {
        return mPercentOfCorrectAnswers;
    }

    public int getPercentOfWrongAnswers() {
        return mPercentOfWrongAnswers;
    }

    public int getPercentOfUnattemptedQuestions() {
        return mPercentOfUnattemptedQuestions;
    }

    public boolean isPassed() {
        return mIsPassed;
    }

    public boolean isScoreForMock() {
        return isScoreForMock;
    }

    public int getScoreForCorrectMock() {
        return scoreForCorrectMock;
    }
}
