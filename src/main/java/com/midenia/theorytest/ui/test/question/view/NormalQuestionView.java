/*
 * Shows a question whose answers are picked from a list: a QuestionHeaderView sits as list header
 * above rows from AnswerListAdapter. newInstance inflates the layout, which runs onFinishInflate
 * to wire header, adapter and clicks, then attaches the listener; update pushes each QuestionModel
 * into header and adapter, and row taps become answer indexes for the listener.
 */
package com.midenia.theorytest.ui.test.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.test.model.QuestionModel;
import com.midenia.theorytest.ui.adapters.AnswerListAdapter;
import com.midenia.theorytest.utils.AndroidUtils;

public class NormalQuestionView extends ListView implements QuestionView, AdapterView.OnItemClickListener {

    private AnswerListAdapter adapter;

    private QuestionHeaderView questionHeaderView;

    private AnswerListener listener;

    public static NormalQuestionView newInstance(Context context, AnswerListener listener) {
        // Build views here rather than through the constructors, because only this path sets the
        // listener that onItemClick calls.
        NormalQuestionView questionView = (NormalQuestionView) LayoutInflater.from(context)
                .inflate(R.layout.view_normal_question, null);
        questionView.listener = listener;
        return questionView;
    }

    public NormalQuestionView(Context context) {
        super(context);
    }

    public NormalQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        questionHeaderView = QuestionHeaderView.newInstance(getContext());
        // The header is added before setAdapter, so it occupies list position 0, which onItemClick
        // subtracts.
        addHeaderView(questionHeaderView);

        adapter = new AnswerListAdapter(getContext());
        setOnItemClickListener(this);
        setAdapter(adapter);
    }

    @Override
    public void update(QuestionModel questionModel) {
        questionHeaderView.update(questionModel);
        adapter.update(questionModel.getQuestion(), questionModel.getQuestionResult());
    }

    @Override
    public void setKeyboard(boolean enabled) {
        // Hides the keyboard whatever the flag says, as answers in this view are tapped rather
        // than typed.
        AndroidUtils.hideKeyboard(getContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // position 0 is the header view
        int index = position - 1;
        // Subtracting the header turns list position 3 into answer index 2; a tap on the header
        // gives -1 and is dropped.
        if (index > -1) {
            listener.onAnswerClick(index);
        }
    }
}
