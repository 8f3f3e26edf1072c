/*
 * Shows a question whose answers appear as a grid, with a QuestionHeaderView added as header above
 * cells from GridAnswerListAdapter. It follows the same flow as the list variant: newInstance
 * inflates and sets the listener, onFinishInflate wires header, adapter and clicks, update feeds
 * each QuestionModel to header and adapter, and cell taps are forwarded as answer indexes.
 */
package com.midenia.theorytest.ui.test.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.test.model.QuestionModel;
import com.midenia.theorytest.ui.adapters.GridAnswerListAdapter;
import com.midenia.theorytest.utils.AndroidUtils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class NormalQuestionViewWithImageAnswers extends GridViewWithHeaderAndFooter
        implements QuestionView, AdapterView.OnItemClickListener {

    private GridAnswerListAdapter adapter;

    private QuestionHeaderView questionHeaderView;

    private AnswerListener listener;

    public static NormalQuestionViewWithImageAnswers newInstance(Context context, AnswerListener listener) {
        // Only this factory sets listener, so a view built through the constructors would have
        // none when a cell is tapped.
        NormalQuestionViewWithImageAnswers questionView = (NormalQuestionViewWithImageAnswers) LayoutInflater.from(context)
                .inflate(R.layout.view_normal_question_with_image_answers, null);
        questionView.listener = listener;
        return questionView;
    }

    public NormalQuestionViewWithImageAnswers(Context context) {
        super(context);
    }

    public NormalQuestionViewWithImageAnswers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalQuestionViewWithImageAnswers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        questionHeaderView = QuestionHeaderView.newInstance(getContext());
        adapter = new GridAnswerListAdapter(getContext());


        // The header is registered before the adapter is set.
        addHeaderView(questionHeaderView);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    @Override
    public void update(QuestionModel questionModel) {
        questionHeaderView.update(questionModel);
        adapter.update(questionModel.getQuestion(), questionModel.getQuestionResult());
    }

    @Override
    public void setKeyboard(boolean enabled) {
        // Hides the keyboard for any flag value, as answers in this grid are tapped.
        AndroidUtils.hideKeyboard(getContext());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        // Adding one and subtracting it again forwards the position unchanged: position 2 gives
        // index 3 and answer 2, position 0 gives answer 0, and negative positions are dropped.
        int index = position + 1;
        if (index > 0) {
            listener.onAnswerClick(index - 1);
        }
    }

}
