/*
 * Coach-mode operations on top of TestInteractor, each giving the updated TestModel as an RxJava
 * Single. The two nested Throwables signal that the session end raised the level.
 */
package com.midenia.theorytest.coachmode;

import com.midenia.theorytest.test.TestInteractor;
import com.midenia.theorytest.test.model.TestModel;

import io.reactivex.Single;

public interface CoachModeInteractor extends TestInteractor {

    Single<TestModel> changeFlagged();

    Single<TestModel> moveToNextQuestion();

    Single<TestModel> moveToPrevQuestion();

    Single<TestModel> getTestModel();

    Single<TestModel> setCurrentPosition(int position);

    Single<TestModel> checkQuestion();

    class AllQuestionsAnsweredCorrectlyException extends Throwable {
    }

    class AllQuestionsAnsweredCorrectlyTwiceException extends Throwable {
    }
}
