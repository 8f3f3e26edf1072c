/*
 * Holds one statistics row: the question id, its stored result and whether it is flagged. All
 * fields are set in the constructor and have no setters.
 */
package com.midenia.theorytest.statistics.db;

public class StatisticsItem {
    private String questionId;
    private int result;
    private boolean flagged;

    public StatisticsItem(String questionId, int result, boolean flagged) {
        this.questionId = questionId;
        this.result = result;
        this.flagged = flagged;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getResult() {
        return result;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
