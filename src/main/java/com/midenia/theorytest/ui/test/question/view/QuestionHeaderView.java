/*
 * Renders the top of a question page: question text, how earlier attempts went, how many answers
 * to choose, and an optional picture. newInstance inflates the header layout, onFinishInflate
 * binds the four child views, and update fills them from a QuestionModel; update needs those views
 * bound, so instances should come from newInstance.
 */
package com.midenia.theorytest.ui.test.question.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenia.refactoring.utils.ImageUtilsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.test.model.QuestionModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class QuestionHeaderView extends LinearLayout {

    /**
     * Share of the screen height given to the question picture.
     */
    public static final float QUESTION_IMAGE_FACTOR = 0.33f;

    private TextView questionText;

    private TextView prevResultText;

    private TextView chooseCorrectAnswersTest;

    private SimpleDraweeView questionImage;

    public static QuestionHeaderView newInstance(Context context) {
        QuestionHeaderView headerView = (QuestionHeaderView) LayoutInflater.from(context)
                .inflate(R.layout.header_question, null);
        return headerView;
    }

    public QuestionHeaderView(Context context) {
        super(context);
    }

    public QuestionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        questionText = findViewById(R.id.question_text);
        prevResultText = findViewById(R.id.previously_result);
        chooseCorrectAnswersTest = findViewById(R.id.choose_answer);
        questionImage = findViewById(R.id.question_pic);
    }

    public void update(QuestionModel questionModel) {
        questionText.setText(questionModel.getQuestion().getText());
        showPrevResultText(questionModel);
        showNumberOfCorrectAnswersText(questionModel);
        showQuestionPicture(questionModel);
    }

    private void showPrevResultText(QuestionModel questionModel) {
        int result = questionModel.getQuestionResult().getResult();
        // Below zero the last attempt was wrong, zero means never tried, one means last correct,
        // and a larger value N fills the last-N-correct string, e.g. 3.
        if (result < 0) {
            prevResultText.setText(R.string.LastAttemptWasWrong);
        } else if (result == 0) {
            prevResultText.setText(R.string.NotPreviouslyAttempted);
        } else if (result == 1) {
            prevResultText.setText(R.string.LastAttemptWasCorrect);
        } else if (result > 1) {
            prevResultText.setText(getContext()
                    .getString(R.string.LastNAttemptsWasCorrect, result));
        }
    }

    private void showNumberOfCorrectAnswersText(QuestionModel questionModel) {
        int correctAnswers = questionModel.getQuestion().getNumberOfCorrectAnswers();
        // Zero or several correct answers use the plural string with the count filled in.
        if (correctAnswers == 1) {
            chooseCorrectAnswersTest.setText(R.string.Choose_1_answer);
        } else {
            chooseCorrectAnswersTest.setText(getContext()
                    .getString(R.string.Choose_N_answers, correctAnswers));
        }
    }

    private void showQuestionPicture(QuestionModel questionModel) {
        String picture = questionModel.getQuestion().getNonFormatPicture();
        // A null or empty picture name hides the image, so a text-only question leaves no gap.
        if (picture == null || TextUtils.isEmpty(picture)) {
            questionImage.setVisibility(GONE);
        } else {
            questionImage.setVisibility(VISIBLE);
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
            // Height is a third of the screen, truncated: a 1920 px tall screen gives 1920 × 0.33
            // = 633.6, so 633 px; width fills the parent.
            int imageSize = (int) (screenHeight * QUESTION_IMAGE_FACTOR);
            questionImage.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            questionImage.getLayoutParams().height = imageSize;
            // The picture name is turned into a loadable URI by the image helper before display.
            Uri imageUri = ImageUtilsKt.getPictureUri(picture, getContext());
            questionImage.setImageURI(imageUri);
        }
    }
}
