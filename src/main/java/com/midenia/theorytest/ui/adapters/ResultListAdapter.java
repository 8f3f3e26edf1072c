/*
 * Lists question results, each row showing the question's text, an optional picture and a tick or
 * cross, with optional section headers between them. Without headers, rows map one to one onto the
 * result list. setHeaders flattens the sections into one row sequence, recording for each row
 * whether it is a header or an item, plus maps from row index to header title and to result.
 * getItemId exposes that row kind and getView branches on it.
 */
package com.midenia.theorytest.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenia.refactoring.utils.ImageUtilsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ResultListAdapter extends BaseAdapter {

    private static final int ITEM_ID = 0;
    private static final int HEADER_ID = 1;
    private static final int sLayout = R.layout.question_list_item;
    private Context mContext;
    private List<QuestionResult> mQuestionResults;
    private QuestionsSource source;
    /**
     * Per-row kind, ITEM_ID or HEADER_ID; filled in the constructor and rebuilt only by
     * setHeaders.
     */
    private List<Integer> itemsId;
    private boolean hasHeaders;
    private SparseArray<String> headersMap;
    private SparseArray<QuestionResult> resultsMap;

    public ResultListAdapter(final Context context, final List<QuestionResult> questionResults) {
        mContext = context;
        mQuestionResults = questionResults;
        source = QuestionsSource.instance(context);
        itemsId = new ArrayList<>();
        for (int i = 0; i < questionResults.size(); i++) {
            itemsId.add(ITEM_ID);
        }
    }

    /**
     * Only replaces the list; row kinds and section maps are not rebuilt, so setHeaders must
     * follow when headers are in use.
     */
    public void setQuestionResults(List<QuestionResult> qr) {
        mQuestionResults = qr;
    }

    /**
     * Each entry of the second list is taken as the number of results in that section, and a
     * section with zero results gets no header row. Results are taken in order, the result index
     * being the row index minus headers added so far. Example: titles A, B, C with counts 2, 0, 1
     * give rows header A, result 0, result 1, header C, result 2.
     */
    public void setHeaders(List<String> headers, List<Integer> mHeadersFirstIds) {
        hasHeaders = true;
        itemsId = new ArrayList<>();
        resultsMap = new SparseArray<>();
        headersMap = new SparseArray<>();
        int index = 0;
        int headersCount = 0;
        for (int i = 0; i < headers.size(); i++) {
            if (mHeadersFirstIds.get(i) == 0)
                continue;

            itemsId.add(HEADER_ID);
            headersMap.append(index, headers.get(i));
            headersCount++;
            index++;

            int start = index;
            for (int j = 0; j < mHeadersFirstIds.get(i); j++) {
                itemsId.add(ITEM_ID);
                resultsMap.append(start, mQuestionResults.get(index - headersCount));
                index++;
                start++;
            }
        }
    }

    @Override
    public int getCount() {
        if (hasHeaders)
            return itemsId.size();
        else
            return mQuestionResults.size();
    }

    @Override
    public Object getItem(final int i) {
        if (hasHeaders) {
            // Header rows and indexes past the end yield null rather than a result.
            if (i >= itemsId.size() || getItemId(i) == HEADER_ID)
                return null;
            return resultsMap.get(i);
        }

        return mQuestionResults.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // Returns the row kind, not a unique id: every item row reports 0 and every header 1.
        return itemsId.get(i);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        if (getItemId(position) == HEADER_ID) {
            View v;
            LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The header is inflated without a parent, so layout params on the section layout's
            // root are not applied.
            v = li.inflate(R.layout.section, null);
            TextView headerField = v.findViewById(R.id.section_name);
            headerField.setText(headersMap.get(position));
            return v;
        }

        final QuestionResult question = (QuestionResult) getItem(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(sLayout, parent, false);
        TextView txt = rowView.findViewById(R.id.question_txt);
        SimpleDraweeView questionImage = rowView.findViewById(R.id.question_pic);
        ImageView questionResult = rowView.findViewById(R.id.result_pic);

        RelativeLayout rootView = rowView.findViewById(R.id.root);
        rootView.setBackgroundColor(Utils.getColor(mContext, R.attr.answer_unselected));

        int id = question.getId();
        // The full question is fetched by the result's id to get its text and picture.
        Question question1 = QuestionsSource.instance(mContext).getQuestion(id);

        String nonFormatPicture = question1.getNonFormatPicture();
        if (nonFormatPicture == null || TextUtils.isEmpty(nonFormatPicture)) {
            questionImage.setVisibility(View.GONE);
        } else {
            questionImage.setVisibility(View.VISIBLE);
            questionImage.setImageURI(ImageUtilsKt.getPictureUri(nonFormatPicture, mContext));
        }

        txt.setText(source.getString(question1.getText(), mContext));

        int resourceId = -1;
        // Results -1 and 0 both show the cross and 1 shows the tick; any other value hides the
        // icon while keeping its space.
        switch (question.getResult()) {
            case -1:
            case 0:
                resourceId = Utils.getResId(mContext, R.attr.cross);
                break;
            case 1:
                resourceId = Utils.getResId(mContext, R.attr.tick);
                break;
        }
        if (resourceId != -1)
            questionResult.setImageResource(resourceId);
        else
            questionResult.setVisibility(View.INVISIBLE);
        return rowView;
    }
}
