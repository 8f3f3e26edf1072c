/*
 * Snapshot of the question at the current position, built by the interactor for navigation and
 * test-level display. Answered, correct and flagged state are copied as booleans at build time, so
 * later changes need a new snapshot.
 */
package com.midenia.theorytest.test.model;

import com.midenia.theorytest.model.Question;

public class CurrentQuestionModel {
    private Question question;
    private int position;
    private boolean isAnswered;
    /**
     * True only when the stored result was 1; wrong-count and wrong-answer results both give
     * false.
     */
    private boolean isCorrect;
    private boolean isFlagged;
    private String topicName;

    public CurrentQuestionModel(Question question, int position, boolean isAnswered, boolean isCorrect, boolean isFlagged, String topicName) {
        this.question = question;
        this.position = position;
        this.isAnswered = isAnswered;
        this.isCorrect = isCorrect;
        this.isFlagged = isFlagged;
        this.topicName = topicName;
    }

    public Question getQuestion() {
        return question;
    }

    public int getPosition() {
        return position;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isFlagged() {
        return isFlagged;
    }

    public String getTopicName() {
        return topicName;
    }
}
