/*
 * Chooses which question view to build for a question. Value-entry questions get the open view.
 * Every other type gets a normal view, or the image-answer variant when the first answer carries a
 * picture.
 */
package com.midenia.theorytest.ui.test.question.view;

import android.content.Context;
import android.text.TextUtils;

import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.test.model.QuestionModel;

import java.util.List;

public class QuestionViewFactory {

    public QuestionView createQuestionView(Context context, QuestionModel questionModel, AnswerListener answerListener) {
        switch (questionModel.getQuestion().getQuestionType()) {
            case EnterValue:
                return OpenQuestionView.newInstance(context, answerListener);
            default:
                if (isImageAnswers(questionModel)) {
                    return NormalQuestionViewWithImageAnswers.newInstance(context, answerListener);
                } else {
                    return NormalQuestionView.newInstance(context, answerListener);
                }
        }
    }

    private boolean isImageAnswers(QuestionModel questionModel) {
        List<Answer> answers = questionModel.getQuestion().getAnswers();
        // An empty answer list counts as text answers. Only the first answer's picture is checked,
        // so a mixed list follows its first entry.
        if (answers.isEmpty()) return false;
        return !TextUtils.isEmpty(answers.get(0).getPicture());
    }

}
