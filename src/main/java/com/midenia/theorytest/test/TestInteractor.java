/*
 * Test-level navigation and actions on the current question. Each returns a new TestModel with the
 * question count and the current question.
 */
package com.midenia.theorytest.test;

import com.midenia.theorytest.test.model.TestModel;

import io.reactivex.Single;

public interface TestInteractor extends QuestionInteractor {
    Single<TestModel> getTestModel();
    Single<TestModel> setCurrentPosition(int position);
    Single<TestModel> moveToNextQuestion();
    Single<TestModel> moveToPrevQuestion();
    Single<TestModel> checkQuestion();
    Single<TestModel> changeFlagged();
}
