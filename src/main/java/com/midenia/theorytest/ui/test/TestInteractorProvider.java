/*
 * Lets question fragments obtain the shared QuestionInteractor from their host activity.
 */
package com.midenia.theorytest.ui.test;

import com.midenia.theorytest.test.QuestionInteractor;

public interface TestInteractorProvider {

    QuestionInteractor provideTestInteractor();
}
