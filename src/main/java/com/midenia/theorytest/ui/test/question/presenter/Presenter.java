/*
 * Events one question page sends its presenter: lifecycle, chosen answer index, typed answer.
 */
package com.midenia.theorytest.ui.test.question.presenter;

public interface Presenter {

    void onResume();

    void onPause();

    void onAnswerClick(int answerIndex);

    void onAnswerEntered(String answer);
}
