/*
 * Receives answers from question views: a tapped answer index or typed text.
 */
package com.midenia.theorytest.ui.test.question.view;

public interface AnswerListener {

    void onAnswerClick(int answerId);

    void onAnswerEntered(String answer);
}
