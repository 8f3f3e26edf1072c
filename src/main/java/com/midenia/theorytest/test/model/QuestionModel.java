/*
 * Pairs a question with its position, its QuestionResult reference and the stored result from
 * earlier statistics. This is the item pushed through the interactor's per-position subjects.
 */
package com.midenia.theorytest.test.model;

import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;

/**
 * Represents data that is needed to display question view
 */
public class QuestionModel {
    private int position;
    private Question question;
    private QuestionResult questionResult;
    /**
     * Filled from StatisticsService by question identifier in TestInteractorImpl.getQuestionModel.
     */
    private int previouslyResult;

    public QuestionModel(int position, Question question, QuestionResult questionResult, int previouslyResult) {
        this.position = position;
        this.question = question;
        this.questionResult = questionResult;
        this.previouslyResult = previouslyResult;
    }

    public int getPosition() {
        return position;
    }

    public Question getQuestion() {
        return question;
    }

    public QuestionResult getQuestionResult() {
        return questionResult;
    }

    public int getPreviouslyResult() {
        return previouslyResult;
    }
}
