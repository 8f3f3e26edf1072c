/*
 * Callbacks through which the question logic drives a question screen.
 */
package com.midenia.theorytest.ui.test.question.view;

import com.midenia.theorytest.test.model.QuestionModel;

public interface View {
    void showQuestion(QuestionModel question);

    void setKeyboard(boolean available);

    void showTooManyAnswersMessage(int value);
}
