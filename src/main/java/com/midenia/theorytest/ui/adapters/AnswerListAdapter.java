/*
 * Builds the rows for one question's answers, switching between an input row and a read-only
 * result row. Each display position is mapped through the question result's answer ids into the
 * question's answer list, so the order shown comes from the result, not from the list itself.
 * getView picks the result rendering once the result is answered or a hint was used, and otherwise
 * the editable rendering. Each rendering then splits on whether the question asks for an entered
 * value or a choice among answers. Selection, correctness and the typed value are all read from
 * the shared QuestionResult, which update replaces together with the question.
 */
package com.midenia.theorytest.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter {

    /**
     * Layout with an editable field, used only while an entered-value question is still open;
     * results for that type reuse the normal row layout.
     */
    private static final int enter_value_answer_layout = R.layout.open_answer;
    private static final int normal_answer_layout = R.layout.answer;
    private Context context;
    private QuestionsSource source;
    private List<Answer> answers;
    private QuestionResult questionResult;
    private Question question;
    /**
     * Supplied by the caller to receive edits of the entered value; the adapter only attaches it
     * to the field.
     */
    private TextWatcher textWatcher;

    /**
     * Starts with an empty answer list and no question, result or text watcher, so getCount is
     * zero and no row is built until update supplies a question and result.
     */
    @SuppressWarnings("unused")
    public AnswerListAdapter(final Context context) {
        this.context = context;
        answers = new ArrayList<>();
        source = QuestionsSource.instance(context);
    }

    public AnswerListAdapter(final Context context, final Question question,
                             final QuestionResult questionResult,
                             final TextWatcher textWatcher) {
        this.context = context;
        answers = question.getAnswers();
        this.questionResult = questionResult;
        this.question = question;
        this.textWatcher = textWatcher;
        source = QuestionsSource.instance(context);
    }

    /**
     * Swaps in another question and its result and asks the list to redraw; the text watcher given
     * at construction stays in place.
     */
    public void update(final Question question, final QuestionResult questionResult) {
        answers = question.getAnswers();
        this.question = question;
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
        // The row position doubles as the id, so an id is not tied to a particular answer once the
        // result's order differs.
        return i;
    }

    /**
     * Maps a display position to an answer through the result's ordering: if getAnswerId(0)
     * returns 2, the first row shows answers.get(2). The returned id must be a valid index into
     * the answers list.
     */
    private Answer getAnswer(int index) {
        return answers.get(questionResult.getAnswerId(index));
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Either flag switches every row to the read-only rendering.
        if (questionResult.isAnswered() || questionResult.isHintUsed())
            return getAnswerResultView(position, parent, question);
        else
            return getAnswerView(position, convertView, parent, question);
    }

    private View getAnswerView(int position, View convertView, ViewGroup parent, Question question) {
        boolean enterValueQuestion = question.getQuestionType() == QuestionType.EnterValue;
        if (enterValueQuestion)
            return getEnterValueQuestionAnswerView(position, convertView, parent);
        else
            return getNormalQuestionAnswerView(position, convertView, parent);
    }

    /**
     * Inflates a fresh row on each call and ignores convertView, so nothing from an earlier row
     * carries over. Only selection is shown here; the correct label and its triangle stay hidden.
     */
    private View getNormalQuestionAnswerView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(normal_answer_layout, parent, false);
        RelativeLayout rootView = rowView.findViewById(R.id.answer);
        TextView txt = rowView.findViewById(R.id.answer_txt_1);
        TextView txt2 = rowView.findViewById(R.id.answer_txt_2);
        txt2.setVisibility(View.GONE);
        ImageView pic = rowView.findViewById(R.id.answer_pic);
        View correctLabel = rowView.findViewById(R.id.correct_label);
        View correctLabelTriangle = rowView.findViewById(R.id.correct_label_triangle);
        Answer answer = getAnswer(position);
        rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_unselected));
        correctLabel.setVisibility(View.GONE);
        correctLabelTriangle.setVisibility(View.GONE);
        // Selected answers are stored as answer ids, not positions, so the position is translated
        // before the lookup.
        if (questionResult.getAnswers().contains(questionResult.getAnswerId(position))) {
            rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_selected));
        }

        // A picture replaces the text: the name is lowercased and looked up as a drawable in this
        // package.
        String picture = answer.getPicture();
        if (!TextUtils.isEmpty(picture)) {
            txt.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
            pic.setImageResource(context.getResources().getIdentifier(picture.toLowerCase(), "drawable",
                    context.getPackageName()));
        } else {
            txt.setVisibility(View.VISIBLE);
            pic.setVisibility(View.GONE);
            txt.setText(source.getString(answer.getText(), context));
        }
        return rowView;
    }

    /**
     * Reuses convertView when given, finding the field through the ViewHolder stored as its tag.
     * The watcher is removed before being added so a recycled row never holds it twice, which
     * would report each edit twice. The field is then refilled with the stored open answer and
     * re-enabled.
     */
    private View getEnterValueQuestionAnswerView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater;
        View rowView;
        AnswerListAdapter.ViewHolder viewHolder;
        inflater = LayoutInflater.from(context);
        if (convertView == null) {
            rowView = inflater.inflate(enter_value_answer_layout, parent, false);
            viewHolder = new AnswerListAdapter.ViewHolder();
            viewHolder.field = rowView.findViewById(R.id.field);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (AnswerListAdapter.ViewHolder) rowView.getTag();
        }
        viewHolder.field.removeTextChangedListener(textWatcher);
        viewHolder.field.addTextChangedListener(textWatcher);
        String openAnswer = questionResult.getOpenAnswer();
        // The watcher is already attached at this point, so restoring the stored value also fires
        // it.
        viewHolder.field.setText(openAnswer);
        viewHolder.field.setEnabled(true);
        return rowView;
    }

    private View getAnswerResultView(int position, ViewGroup parent, Question question) {
        boolean enterValueQuestion = question.getQuestionType() == QuestionType.EnterValue;
        if (enterValueQuestion)
            return getEnterValueQuestionAnswerResultView(position, parent);
        else
            return getNormalQuestionAnswerResultView(position, parent);
    }

    /**
     * Colors by outcome: a chosen answer turns correct or wrong, and an unchosen correct answer
     * keeps the neutral background but shows the correct label and triangle.
     */
    private View getNormalQuestionAnswerResultView(int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = inflater.inflate(normal_answer_layout, parent, false);
        RelativeLayout rootView = rowView.findViewById(R.id.answer);
        TextView txt = rowView.findViewById(R.id.answer_txt_1);
        TextView txt2 = rowView.findViewById(R.id.answer_txt_2);
        txt2.setVisibility(View.GONE);
        ImageView pic = rowView.findViewById(R.id.answer_pic);
        View correctLabel = rowView.findViewById(R.id.correct_label);
        View correctLabelTriangle = rowView.findViewById(R.id.correct_label_triangle);
        Answer answer = getAnswer(position);

        correctLabel.setVisibility(View.GONE);
        correctLabelTriangle.setVisibility(View.GONE);
        rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_unselected));
        if (questionResult.getAnswers().contains(questionResult.getAnswerId(position))) {
            if (answer.isCorrect())
                rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_correct));
            else
                rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_wrong));
        } else {
            rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_unselected));
            if (answer.isCorrect()) {
                correctLabel.setVisibility(View.VISIBLE);
                correctLabelTriangle.setVisibility(View.VISIBLE);
            }
        }
        // A used hint overrides the colors above: every row goes back to neutral and each correct
        // answer shows the label, whether chosen or not.
        if (questionResult.isHintUsed()) {
            rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_unselected));
            if (answer.isCorrect()) {
                correctLabel.setVisibility(View.VISIBLE);
                correctLabelTriangle.setVisibility(View.VISIBLE);
            }
        }
        String picture = answer.getPicture();
        if (!TextUtils.isEmpty(picture)) {
            txt.setVisibility(View.GONE);
            pic.setVisibility(View.VISIBLE);
            pic.setImageResource(context.getResources().getIdentifier(picture.toLowerCase(), "drawable",
                    context.getPackageName()));
        } else {
            txt.setVisibility(View.VISIBLE);
            pic.setVisibility(View.GONE);
            txt.setText(source.getString(answer.getText(), context));
        }
        return rowView;
    }

    /**
     * Reuses the normal row layout in its selected color; the first text shows the correct
     * answer's text and the second, when shown, the user's entered value.
     */
    private View getEnterValueQuestionAnswerResultView(int position, ViewGroup parent) {
        LayoutInflater inflater;
        View rowView;
        inflater = LayoutInflater.from(context);
        rowView = inflater.inflate(normal_answer_layout, parent, false);
        RelativeLayout rootView = rowView.findViewById(R.id.answer);
        View correctLabel = rowView.findViewById(R.id.correct_label);
        View correctLabelTriangle = rowView.findViewById(R.id.correct_label_triangle);
        correctLabel.setVisibility(View.GONE);
        correctLabelTriangle.setVisibility(View.GONE);
        rootView.setBackgroundColor(Utils.getColor(context, R.attr.answer_selected));
        TextView txt = rowView.findViewById(R.id.answer_txt_1);
        TextView editValue = rowView.findViewById(R.id.answer_txt_2);
        editValue.setVisibility(View.GONE);
        Answer answer = getAnswer(position);
        // A result of 1 counts as correct here; any other value takes the branch that shows the
        // expected answer in bold beside the user's value.
        if (questionResult.getResult() == 1) {
            txt.setVisibility(View.VISIBLE);
            editValue.setVisibility(View.GONE);
            txt.setText(source.getString(answer.getText(), context));
            txt.setTextColor(Utils.getColor(context, R.attr.answer_correct));
        } else {
            txt.setVisibility(View.VISIBLE);
            txt.setText(source.getString(answer.getText(), context));
            // Example: an entered value of 12 reads as "(12)" with a strike-through; an empty
            // value leaves this text hidden.
            editValue.setText(String.format("(%s)", questionResult.getOpenAnswer()));
            if (!questionResult.getOpenAnswer().isEmpty()) {
                editValue.setVisibility(View.VISIBLE);
            }
            editValue.setPaintFlags(editValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txt.setTextColor(Utils.getColor(context, R.attr.answer_correct));
            txt.setTypeface(null, Typeface.BOLD);
        }

        return rowView;
    }

    /**
     * Holds the field of an entered-value row so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        EditText field;
    }
}
