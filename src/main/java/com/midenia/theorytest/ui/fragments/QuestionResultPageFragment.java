/*
 * Review-mode page that lays out a question's answers without taking answer clicks: typed-answer
 * questions get the header, input and result views stacked in the scroll container, and other
 * questions show the header above a text list or a picture grid. It ends by calling update(),
 * which for typed answers switches to the result view once the question is answered.
 */
package com.midenia.theorytest.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.ui.adapters.AnswerListAdapter;
import com.midenia.theorytest.ui.adapters.GridAnswerListAdapter;

import java.util.List;

public class QuestionResultPageFragment extends QuestionPageFragment {

    private AnswerListAdapter mAnswersAdapter;
    private GridAnswerListAdapter gridAnswerAdapter;

    @Override
    protected void showAnswers(Question question, QuestionResult result) {
        List<Answer> answers = question.getAnswers();
        // Chooses list or grid from the first answer's picture; an empty answer list counts as
        // having no picture.
        isImageInAnswer = !answers.isEmpty() && !TextUtils.isEmpty(answers.get(0).getPicture());
        boolean isOpenQuestion = question.getQuestionType() == QuestionType.EnterValue;
        // EnterValue questions add both the input and the result view; update() then keeps exactly
        // one of them visible depending on isAnswered.
        if (isOpenQuestion) {
            openQuestionContainer.addView(mViewQuestion);
            openAnswer = LayoutInflater.from(getContext()).inflate(R.layout.open_answer, openQuestionContainer, false);
            openQuestionContainer.addView(openAnswer);

            resultOpenAnswer = LayoutInflater.from(getContext()).inflate(R.layout.answer, openQuestionContainer, false);
            openQuestionContainer.addView(resultOpenAnswer);

            setOpenQuestionView();

            super.getGridView().setVisibility(View.GONE);
            super.getList().setVisibility(View.GONE);
            openQuestion.setVisibility(View.VISIBLE);
        } else if (!isImageInAnswer) {
            // Text answers go in the list with the header on top; no item click listener is set on
            // this page.
            mAnswersAdapter = new AnswerListAdapter(getActivity(), question, result, this);
            super.getList().addHeaderView(mViewQuestion);
            super.getList().setAdapter(mAnswersAdapter);
            super.getGridView().setVisibility(View.GONE);
            super.getList().setVisibility(View.VISIBLE);
            openQuestion.setVisibility(View.GONE);
        } else {
            // Picture answers go in a grid under the same header; in each branch only one of list,
            // grid and scroll container stays visible.
            gridAnswerAdapter = new GridAnswerListAdapter(getActivity(), answers, result, true);
            super.getGridView().addHeaderView(mViewQuestion);
            super.getGridView().setAdapter(gridAnswerAdapter);
            super.getGridView().setVisibility(View.VISIBLE);
            super.getList().setVisibility(View.GONE);
            openQuestion.setVisibility(View.GONE);
        }
        update();
    }
}
