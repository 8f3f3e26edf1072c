/*
 * Shows a question answered by typing text. onFinishInflate stacks the header, an input row and a
 * result row in the scroll view's container; update then shows exactly one of the two rows, chosen
 * by whether the question result is answered. While unanswered, the field shows the stored open
 * answer and each edit goes to AnswerListener; once answered, the correct answer is shown, with
 * the typed one struck through beside it when wrong.
 */
package com.midenia.theorytest.ui.test.question.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.test.model.QuestionModel;
import com.midenia.theorytest.utils.AndroidUtils;
import com.midenia.theorytest.utils.Utils;

public class OpenQuestionView extends NestedScrollView implements QuestionView, TextWatcher {

    private QuestionHeaderView questionHeaderView;

    private ViewGroup container;

    /**
     * Input row holding the EditText; visible only while the question is unanswered.
     */
    private android.view.View openAnswer;

    /**
     * Result row built from the answer layout; visible only after the question is answered.
     */
    private android.view.View resultOpenAnswer;

    private EditText field;

    private AnswerListener listener;

    public static OpenQuestionView newInstance(Context context, AnswerListener listener) {
        OpenQuestionView questionView = (OpenQuestionView) LayoutInflater.from(context)
                .inflate(R.layout.view_open_question, null);
        questionView.listener = listener;

        return questionView;
    }

    public OpenQuestionView(Context context) {
        super(context);
    }

    public OpenQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The layout must contain open_question_container, since all three rows are added to it in
        // this order: header, input, result.
        container = findViewById(R.id.open_question_container);
        questionHeaderView = QuestionHeaderView.newInstance(getContext());
        container.addView(questionHeaderView);

        openAnswer = LayoutInflater.from(getContext()).inflate(R.layout.open_answer, container, false);
        field = openAnswer.findViewById(R.id.field);
        container.addView(openAnswer);

        resultOpenAnswer = LayoutInflater.from(getContext()).inflate(R.layout.answer, container, false);
        container.addView(resultOpenAnswer);
    }

    @Override
    public void update(QuestionModel questionModel) {
        questionHeaderView.update(questionModel);

        boolean isAnswered = questionModel
                .getQuestionResult()
                .isAnswered();
        if (isAnswered) {
            // Answering also hides the keyboard so it does not stay open over the result row.
            setKeyboard(false);
            setOpenQuestionResultView(questionModel);
        } else {
            setOpenQuestionView(questionModel);
        }
        openAnswer.setVisibility(isAnswered ? GONE : VISIBLE);
        resultOpenAnswer.setVisibility(!isAnswered ? GONE : VISIBLE);
    }

    @Override
    public void setKeyboard(boolean enabled) {
        if (enabled) {
            AndroidUtils.showKeyboard(getContext(), field);
        } else {
            AndroidUtils.hideKeyboard(getContext());
        }
    }

    protected void setOpenQuestionView(QuestionModel questionModel) {
        field = openAnswer.findViewById(R.id.field);
        String openAnswerText = questionModel.getQuestionResult().getOpenAnswer();
        // The watcher is removed while the stored answer is written back; otherwise setText would
        // fire afterTextChanged and report the same text as a new entry on every update.
        field.removeTextChangedListener(this);
        field.setText(openAnswerText);
        field.setEnabled(true);
        field.addTextChangedListener(this);
    }

    private void setOpenQuestionResultView(QuestionModel questionModel) {
        android.view.View view = resultOpenAnswer;

        RelativeLayout answerBackground = view.findViewById(R.id.answer);
        android.view.View correctLabel = view.findViewById(R.id.correct_label);
        android.view.View correctLabelTriangle = view.findViewById(R.id.correct_label_triangle);
        // The correct-answer label and its triangle from the shared answer layout are hidden for
        // an open question.
        correctLabel.setVisibility(GONE);
        correctLabelTriangle.setVisibility(GONE);

        answerBackground.setBackgroundColor(Utils.getColor(getContext(), R.attr.answer_selected));

        TextView answerTxt1 = view.findViewById(R.id.answer_txt_1);
        TextView answerTxt2 = view.findViewById(R.id.answer_txt_2);
        answerTxt2.setVisibility(GONE);

        Question question = questionModel.getQuestion();
        QuestionResult questionResult = questionModel.getQuestionResult();

        // The first answer of the question is taken as the expected text, so an open question
        // needs at least one answer.
        Answer answer = question.getAnswers().get(0);

        // A result of 1 means correct: only the expected answer is shown, coloured as correct. Any
        // other value takes the else branch.
        if (questionResult.getResult() == 1) {
            answerTxt1.setVisibility(VISIBLE);
            answerTxt2.setVisibility(GONE);

            answerTxt1.setText(answer.getText());
            answerTxt1.setTextColor(Utils.getColor(getContext(), R.attr.answer_correct));
        } else {
            answerTxt1.setVisibility(VISIBLE);
            answerTxt1.setText(answer.getText());
            // The user's entry is wrapped in parentheses, e.g. typed 50 shows as (50), struck
            // through beside the bold correct answer.
            answerTxt2.setText(String.format("(%s)", questionResult.getOpenAnswer()));

            // An empty entry leaves the second line hidden, as set above, so only the correct
            // answer appears.
            if (!questionResult.getOpenAnswer().isEmpty()) {
                answerTxt2.setVisibility(VISIBLE);
            }

            answerTxt2.setPaintFlags(answerTxt2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            answerTxt1.setTextColor(Utils.getColor(getContext(), R.attr.answer_correct));
            answerTxt1.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit sends the full current text, not the change, so typing 50 reports 5 and then
        // 50.
        listener.onAnswerEntered(s.toString());
    }

}
