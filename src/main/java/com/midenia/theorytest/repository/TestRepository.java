/*
 * Contract shared by test modes: build a question model for a position or for the current one,
 * track the position and report the question count.
 */
package com.midenia.theorytest.repository;

import com.midenia.theorytest.repository.model.TestQuestionModel;

import io.reactivex.Single;

public interface TestRepository {

    Single<TestQuestionModel> getCurrentQuestionModel();

    Single<TestQuestionModel> getQuestionModel(int position);

    int getCurrentPosition();

    void setCurrentPosition(int position);

    int getNumberOfQuestions();
}
