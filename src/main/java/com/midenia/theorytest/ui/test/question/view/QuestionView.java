/*
 * Question page variants: redraw from a QuestionModel, and show or hide the keyboard.
 */
package com.midenia.theorytest.ui.test.question.view;

import com.midenia.theorytest.test.model.QuestionModel;

public interface QuestionView {

    void update(QuestionModel questionModel);

    void setKeyboard(boolean enabled);
}
