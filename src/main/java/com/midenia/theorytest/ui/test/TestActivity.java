/*
 * Base for test activities; each concrete subclass must supply the QuestionInteractor that
 * question fragments fetch.
 */
package com.midenia.theorytest.ui.test;

import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.theorytest.test.QuestionInteractor;

public abstract class TestActivity extends BaseActivity implements TestInteractorProvider {

    @Override
    public abstract QuestionInteractor provideTestInteractor();
}
