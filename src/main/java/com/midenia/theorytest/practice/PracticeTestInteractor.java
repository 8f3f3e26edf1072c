/*
 * Declares the practice-test operations; each returns a Single that emits the TestModel after
 * loading, checking, moving between, flagging or jumping to a question.
 */
package com.midenia.theorytest.practice;

import com.midenia.theorytest.test.TestInteractor;
import com.midenia.theorytest.test.model.TestModel;

import io.reactivex.Single;

public interface PracticeTestInteractor extends TestInteractor {

    Single<TestModel> getTestModel();

    Single<TestModel> checkQuestion();

    Single<TestModel> moveToNextQuestion();

    Single<TestModel> moveToPrevQuestion();

    Single<TestModel> changeFlagged();

    Single<TestModel> setCurrentPosition(int currentPosition);
}
