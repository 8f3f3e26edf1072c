/*
 * Binds each Question in the list to a search_list_item row showing the question text and a line
 * about the previous attempt. The text goes through the shared QuestionsSource before display.
 * Rows are recycled through convertView. The previous result is a signed count: zero means never
 * attempted, a positive value means the last N attempts were correct, and a negative value means
 * the last attempt was wrong.
 */
package com.midenia.theorytest.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.questions.QuestionsSource;

import java.util.List;

public class ResultSearchListAdapter extends ArrayAdapter<Question> {
    private Context mContext;
    private List<Question> mQuestions;
    private int          mCurrentQuestion;
    private String[]    mTopicNames;
    private float        mScale;
    private QuestionsSource source;

    public ResultSearchListAdapter(Context context, List<Question> questions, int currentQuestion, String[] topicNames) {
        super(context, R.layout.search_list_item, questions);
        mContext = context;
        mQuestions = questions;
        mCurrentQuestion = currentQuestion;
        mTopicNames = topicNames;
        mScale = context.getResources().getDisplayMetrics().density;
        // Looked up once here and reused for every row bound in getView.
        source = QuestionsSource.instance(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled, so every view in the row must be set on
        // each call or it keeps the values of the question it last showed.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.search_list_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.question_txt);
        TextView previouslyResultTextView = convertView.findViewById(R.id.previously_result);
        // Set on every bind so the result line is shown whatever visibility the recycled view
        // carries.
        previouslyResultTextView.setVisibility(View.VISIBLE);

        // The stored question text is not shown directly; it is resolved through
        // QuestionsSource.getString with the context.
        final String text = source.getString(mQuestions.get(position).getText(), mContext);
        textView.setText(text);
        int previouslyResult = mQuestions.get(position).getPreviouslyResult();
        // For example, 0 shows the not-attempted text, 1 the single-correct text, and 3 the
        // N-correct text formatted with 3. Any negative value such as -2 shows the wrong text with
        // no count.
        if (previouslyResult == 0) {
            previouslyResultTextView.setText(R.string.NotPreviouslyAttempted);
        } else if (previouslyResult > 0) {
            if (previouslyResult == 1) {
                previouslyResultTextView.setText(R.string.LastAttemptWasCorrect);
            } else {
                previouslyResultTextView.setText(mContext.getString(R.string.LastNAttemptsWasCorrect, previouslyResult));
            }
        } else {
            previouslyResultTextView.setText(mContext.getString(R.string.LastAttemptWasWrong));
        }
        
        return convertView;
    }

    public void setCurrentQuestion(int currentQuestion) {
        mCurrentQuestion = currentQuestion;
    }
}
