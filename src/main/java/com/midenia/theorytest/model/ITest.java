/*
 * Exposes a test's per-question results so TestResult can score any implementation.
 */
package com.midenia.theorytest.model;

import java.util.List;

public interface ITest {
    List<QuestionResult> getQuestionResults();
}
