/*
 * Value holder that bundles a question, its recorded result and its topic name; the constructor
 * sets all three and the class offers only getters, so callers can read the values but not change
 * them.
 */
package com.midenia.theorytest.repository.model;

import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;

public class TestQuestionModel {

    private Question question;
    private QuestionResult questionResult;
    private String topicName;

    public TestQuestionModel(Question question, QuestionResult questionResult, String topicName) {
        this.question = question;
        this.questionResult = questionResult;
        this.topicName = topicName;
    }

    public Question getQuestion() {
        return question;
    }

    public QuestionResult getQuestionResult() {
        return questionResult;
    }

    public String getTopicName() {
        return topicName;
    }

}
