/*
 * Fills a grid with picture answers for one question, each framed by a border drawable taken from
 * a theme attribute. Each position is mapped through the question result's answer ids, and
 * selection and hint state are read from that result. getView shows correctness once the result is
 * answered or the results flag was set at construction; otherwise it shows only selection, plus
 * correct answers when a hint was used.
 */
package com.midenia.theorytest.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GridAnswerListAdapter extends BaseAdapter {

    private static final int LAYOUT = R.layout.answer_with_picture;
    private final Context context;
    private List<Answer> answers;
    private QuestionResult questionResult;
    /**
     * When true, cells always show correctness, whatever the answered state.
     */
    private boolean results;

    public GridAnswerListAdapter(final Context context, List<Answer> answers, QuestionResult questionResult,
                                 boolean results) {
        this.context = context;
        this.answers = answers;
        this.questionResult = questionResult;
        this.results = results;
    }

    /**
     * Leaves the result null and the results flag false; with the empty list no cell is built
     * until update supplies a result.
     */
    public GridAnswerListAdapter(final Context context) {
        this.context = context;
        answers = new ArrayList<>();
    }

    public void update(Question q, QuestionResult questionResult) {
        answers = q.getAnswers();
        this.questionResult = questionResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(final int i) {
        return getAnswer(i);
    }

    @Override
    public long getItemId(final int i) {
        // Every cell reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        if (questionResult.isAnswered() || results)
            return getAnswerResultView(position, parent);
        else
            return getAnswerView(position, parent);
    }

    /**
     * A new view is inflated on every call; convertView is not reused.
     */
    private View getAnswerView(int position, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LAYOUT, parent, false);

        ImageView imageView = view.findViewById(R.id.image);
        LinearLayout root = view.findViewById(R.id.root);

        Answer answer = getAnswer(position);
        String picture = answer.getPicture();
        // Cells without a picture keep whatever image the layout defines.
        if (!TextUtils.isEmpty(picture)) {
            int drawable = context.getResources().getIdentifier(picture.toLowerCase(), "drawable", context.getPackageName());
            imageView.setImageResource(drawable);
        }

        root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_unselected));
        if (questionResult.getAnswers().contains(questionResult.getAnswerId(position))) {
            root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_selected));
        }
        // With a hint, selection is no longer shown: every cell is unselected except correct
        // answers, which get the correct border.
        if (questionResult.isHintUsed()) {
            root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_unselected));
            if (answer.isCorrect()) {
                root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_correct));
            }
        }
        return view;
    }

    /**
     * Correct answers always end with the correct border, chosen or not; a chosen wrong answer
     * gets the wrong border and an unchosen wrong one stays unselected. The hint step that follows
     * leaves correct cells alone but turns chosen wrong answers back to unselected.
     */
    private View getAnswerResultView(int position, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LAYOUT, parent, false);

        ImageView imageView = view.findViewById(R.id.image);
        LinearLayout root = view.findViewById(R.id.root);
        Answer answer = getAnswer(position);
        String picture = answer.getPicture();
        if (!TextUtils.isEmpty(picture)) {
            int drawable = context.getResources().getIdentifier(picture.toLowerCase(), "drawable", context.getPackageName());
            imageView.setImageResource(drawable);
        }

        root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_unselected));
        if (questionResult.getAnswers().contains(questionResult.getAnswerId(position))) {
            if (answer.isCorrect()) {
                root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_correct));
            } else {
                root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_wrong));
            }
        } else {
            root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_unselected));
            if (answer.isCorrect()) {
                root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_correct));
            }
        }
        if (questionResult.isHintUsed()) {
            root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_unselected));
            if (answer.isCorrect()) {
                root.setBackgroundResource(Utils.getResId(context, R.attr.answer_border_correct));
            }
        }
        return view;
    }

    /**
     * The result's id at a position is used as an index into answers, so it must lie within the
     * list.
     */
    private Answer getAnswer(int position) {
        return answers.get(questionResult.getAnswerId(position));
    }
}
