/*
 * Test-mode page whose answers can be picked: it builds the same three layouts as the review page
 * but adds a spacer footer and routes list or grid clicks to the host's clickAnswer. It also finds
 * and selects the correct answer for the host through getCorrectAnswerView and
 * onCorrectAnswerClick, both relying on getCorrectPosition to map displayed rows to answer ids.
 */
package com.midenia.theorytest.ui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.ui.adapters.AnswerListAdapter;
import com.midenia.theorytest.ui.adapters.GridAnswerListAdapter;

import java.util.List;

public class QuestionTestPageFragment extends QuestionPageFragment implements AdapterView.OnItemClickListener {

    @Override
    protected void showAnswers(Question question, QuestionResult result) {

        List<Answer> answers = question.getAnswers();
        // A question with no answers shows only the header, and update() is not reached in that
        // case.
        if (answers.size() == 0)
            return;
        isImageInAnswer = !TextUtils.isEmpty(answers.get(0).getPicture());

        boolean isOpenQuestion = question.getQuestionType() == QuestionType.EnterValue;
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
            // The list or grid adapter is kept in the shared adapter field so update() and clicks
            // can refresh it.
            adapter = getListAdapter(getActivity(), question, result);

            super.getList().addHeaderView(mViewQuestion);
            // The spacer footer follows the answers, so answer i sits at list position i + 1
            // behind the header.
            super.getList().addFooterView(getEmptyFooter(super.getList()));
            super.getList().setAdapter(adapter);

            super.getList().setOnItemClickListener(this);
            super.getGridView().setVisibility(View.GONE);
            super.getList().setVisibility(View.VISIBLE);
            openQuestion.setVisibility(View.GONE);
        } else {
            adapter = new GridAnswerListAdapter(getActivity(), answers, result, false);
            super.getGridView().addHeaderView(mViewQuestion);
            super.getGridView().addFooterView(getEmptyFooter(super.getGridView()));
            super.getGridView().setAdapter(adapter);

            super.getGridView().setOnItemClickListener(this);
            super.getGridView().setVisibility(View.VISIBLE);
            super.getList().setVisibility(View.GONE);
            openQuestion.setVisibility(View.GONE);
        }

        update();
    }

    private BaseAdapter getListAdapter(Context context, Question question, QuestionResult result) {
        return new AnswerListAdapter(context, question, result, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted down by one for the header, so tapping position 3 selects
        // answer 2 and position 0, the header, is ignored; grid positions are used unchanged, so
        // grid position 0 selects answer 0.
        if (isImageInAnswer)
            position++;
        if (position > 0) {
            --position;
            super.getDataSet().clickAnswer(position);
            adapter.notifyDataSetChanged();
        }
    }

    public void clearResult() {
        update();
    }

    public void setResult() {
        update();
    }

    @Override
    public void scrollToExplanation() {
        super.scrollToExplanation();
        // Scrolls past the header and every answer, for example to position 5 when there are 4
        // answers.
        super.getList().smoothScrollToPosition(super.getQuestion().getAnswers().size() + 1);
    }


    @Nullable
    public View getCorrectAnswerView() {
        ViewGroup rootView;
        if (!isImageInAnswer)
            rootView = getList();
        else
            rootView = getGridView();
        // Adds 1 for the header row; if that row is off screen it is selected first, then its
        // child is taken relative to the first visible position, giving null when no child is
        // there.
        int pos = getCorrectPosition() + 1;
        int first = ((AdapterView<?>) rootView).getFirstVisiblePosition();
        if (pos < first || pos - first >= rootView.getChildCount()) {
            if (rootView instanceof ListView)
                ((ListView) rootView).setSelection(pos);
            else
                ((GridView) rootView).setSelection(pos);
        }
        return rootView.getChildAt(pos - ((AdapterView<?>) rootView).getFirstVisiblePosition());
    }

    public void onCorrectAnswerClick() {
        int correctPos = getCorrectPosition();
        super.getDataSet().clickAnswer(correctPos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Walks the displayed order: row i shows answer getAnswerId(i), and the first row whose answer
     * is correct is returned, or 0 when none is; for example ids [2, 0, 1] with answer 0 correct
     * give row 1.
     */
    private int getCorrectPosition() {
        int pos = 0;
        for (int i = 0; i < getQuestion().getAnswers().size(); i++) {
            int v = getQuestionResult().getAnswerId(i);
            if (getQuestion().getAnswers().get(v).isCorrect()) {
                pos = i;
                break;
            }
        }
        return pos;
    }


}
