/*
 * Result of test-level calls: the total number of questions plus a snapshot of the current
 * question, as built in TestInteractorImpl.currentTestModel.
 */
package com.midenia.theorytest.test.model;

public class TestModel {
    private int numberOfQuestions;
    private CurrentQuestionModel currentQuestionModel;

    public TestModel(int numberOfQuestions, CurrentQuestionModel currentQuestionModel) {
        this.numberOfQuestions = numberOfQuestions;
        this.currentQuestionModel = currentQuestionModel;
    }

    public int getNumberOfQuestions() {
        return numberOfQuestions;
    }

    public CurrentQuestionModel getCurrentQuestionModel() {
        return currentQuestionModel;
    }
}
