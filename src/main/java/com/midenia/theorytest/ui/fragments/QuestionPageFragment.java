/*
 * Builds one question page of a pager: the question header with picture, text, last-attempt
 * summary, answer hint, voice and report buttons, while subclasses lay out the answers in
 * showAnswers. A host implementing QuestionFragmentDataSet, chosen in onCreate as the parent
 * fragment or the activity, supplies the question and result for the page index and receives the
 * clicks. onCreate must run before onCreateView, which loads the question and calls askQuestion,
 * which calls showAnswers and finally reports onQuestionAsked. For typed-answer questions the
 * fragment acts as the field's TextWatcher, writing each edit into the shared QuestionResult, and
 * update() switches between the input view and the result view.
 */
package com.midenia.theorytest.ui.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.midenia.refactoring.utils.ImageUtilsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public abstract class QuestionPageFragment extends Fragment implements TextWatcher {
    public static final String ARG_PAGE = "page";
    public static final String SHOW_LAST_ATTEMPT = "showLastAttempt";
    public static final String IS_MOCK_TEST = "isMockTest";
    public static final String IS_NESTED_FRAGMENT = "isNestedFragment";
    public static final String REPORT_PROBLEM_BUTTON = "reportProblemButton";
    /**
     * Share of the display height given to the question picture; on a 1920 px tall display the
     * picture is 633 px high (1920 × 0.33 = 633.6, truncated by the int cast).
     */
    public static final float QUESTION_IMAGE_FACTOR = 0.33f;
    private Question mQuestion;
    /**
     * Result object from the host for this page; open-answer edits are written into it directly,
     * so the host sees them without a separate save step.
     */
    private QuestionResult questionResult;
    /**
     * Page index from ARG_PAGE, used for every host lookup; getActualPosition asks the host
     * separately for the question's own position.
     */
    private int mPosition;
    private ListView mList;
    protected BaseAdapter adapter;
    private GridViewWithHeaderAndFooter gridView;
    protected View mViewQuestion;
    /**
     * openQuestionContainer, openAnswer and resultOpenAnswer are filled only by a subclass's
     * showAnswers for EnterValue questions, and update() and setOpenQuestionView depend on them
     * then.
     */
    protected ViewGroup openQuestionContainer;
    protected NestedScrollView openQuestion;
    protected View openAnswer;
    protected View resultOpenAnswer;
    /**
     * Input of the open answer, found by setOpenQuestionView; it stays null until then, which
     * showKeyboard checks.
     */
    protected EditText field;
    private QuestionFragmentDataSet mDataSet;

    protected TextView mTxtQuestion;
    protected TextView mTxtPreviouslyResult;
    protected TextView mTxtChooseAnswers;
    protected TextView mReportButton;
    protected SimpleDraweeView mImgQuestion;
    protected ImageView playBtn;
    protected ImageView soundBtn;
    protected QuestionsSource source;

    /**
     * True unless SHOW_LAST_ATTEMPT is passed as false; controls the previous-attempts line in
     * askQuestion.
     */
    private boolean mShowLastAttempt;
    private boolean isReportProblemButton;
    protected boolean isImageInAnswer;
    protected boolean isMockTest;

    /**
     * Screen height in pixels, read in onCreateView before askQuestion uses it to size the
     * picture.
     */
    private int displayHeight;

    // Заполнение данными
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.question, container, false);
        mList = rootView.findViewById(R.id.AnswerListView);
        openQuestion = rootView.findViewById(R.id.open_question);
        openQuestionContainer = rootView.findViewById(R.id.open_question_container);
        // The header is inflated without a parent so a subclass can add it as a list or grid
        // header, or into the open-question container.
        mViewQuestion = inflater.inflate(R.layout.header_question, null);
        mTxtQuestion = mViewQuestion.findViewById(R.id.question_text);
        mTxtPreviouslyResult = mViewQuestion.findViewById(R.id.previously_result);
        mTxtChooseAnswers = mViewQuestion.findViewById(R.id.choose_answer);
        mReportButton = mViewQuestion.findViewById(R.id.report_problem);
        mImgQuestion = mViewQuestion.findViewById(R.id.question_pic);
        playBtn = mViewQuestion.findViewById(R.id.play_button);
        soundBtn = mViewQuestion.findViewById(R.id.sound_button);
        // The play button only becomes visible when the host reports voice support; the default
        // interface method returns false.
        if (mDataSet.isVoiceAvailable()) {
            playBtn.setVisibility(View.VISIBLE);
        }
        // Both audio buttons are tinted with the colour of the theme attribute
        // app_accent_text_color.
        Drawable wrappedPlayBt = DrawableCompat.wrap(playBtn.getDrawable());
        DrawableCompat.setTint(wrappedPlayBt, Utils.getColor(requireContext(), R.attr.app_accent_text_color));

        Drawable wrappedSoundBtn = DrawableCompat.wrap(soundBtn.getDrawable());
        DrawableCompat.setTint(wrappedSoundBtn, Utils.getColor(requireContext(), R.attr.app_accent_text_color));
        gridView = rootView.findViewById(R.id.grid_view);

        // Sizes from the default display of the host activity, so the picture height does not
        // depend on this fragment's own bounds.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        displayHeight = displaymetrics.heightPixels;

        // Question and result are fetched once per view creation and kept in fields shared by the
        // click handlers, the TextWatcher and update().
        mQuestion = mDataSet.getQuestion(mPosition);
        questionResult = mDataSet.getQuestionResult(mPosition);

        mImgQuestion.setOnClickListener(v -> mDataSet.onQuestionImageClick(getQuestionImageUri(mQuestion)));

        mReportButton.setOnClickListener(v -> mDataSet.onReportButtonClick(mQuestion));
        // A null question leaves the header unfilled and no answers shown; the voice handlers
        // below check for this as well.
        if (mQuestion != null) {
            askQuestion();
        }

        playBtn.setOnClickListener(v -> {
            if (mQuestion != null) {
                getDataSet().onVoiceButtonClick(mQuestion, questionResult);
            }
        });
        soundBtn.setOnClickListener(v -> {
            if (mQuestion != null) {
                getDataSet().onVoiceStopButtonClick();
            }
        });

        return rootView;
    }

    // Чтение аргументов страницы
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are required; a missing ARG_PAGE yields page 0, the default of Bundle.getInt.
        mPosition = args.getInt(ARG_PAGE);
        source = QuestionsSource.instance(getActivity());
        // Nested pages talk to the parent fragment, others to the activity; either must implement
        // QuestionFragmentDataSet or the cast throws ClassCastException.
        if ((args.containsKey(IS_NESTED_FRAGMENT) && args.getBoolean(IS_NESTED_FRAGMENT)))
            mDataSet = (QuestionFragmentDataSet) getParentFragment();
        else
            mDataSet = (QuestionFragmentDataSet) getActivity();
        if (args.containsKey(SHOW_LAST_ATTEMPT)) {
            mShowLastAttempt = args.getBoolean(SHOW_LAST_ATTEMPT);
        } else {
            mShowLastAttempt = true;
        }
        // Mock tests always hide the report button, whatever REPORT_PROBLEM_BUTTON says.
        isMockTest = args.containsKey(IS_MOCK_TEST) && args.getBoolean(IS_MOCK_TEST);
        isReportProblemButton = args.containsKey(REPORT_PROBLEM_BUTTON) && args.getBoolean(REPORT_PROBLEM_BUTTON);
        if (isMockTest)
            isReportProblemButton = false;
    }

    /**
     * Re-reads the result from the host rather than using the cached field, then shows the current
     * question.
     */
    protected void askQuestion() {
        askQuestion(mQuestion, mDataSet.getQuestionResult(mPosition));
    }

    protected abstract void showAnswers(Question question, QuestionResult result);

    // Показ вопроса
    private void askQuestion(Question question, QuestionResult result) {
        final String pictureSrc = question.getNonFormatPicture();
        // A null or empty picture source hides the picture entirely so it takes no space.
        if (pictureSrc == null || TextUtils.isEmpty(pictureSrc)) {
            mImgQuestion.setVisibility(View.GONE);
        } else {
            mImgQuestion.setVisibility(View.VISIBLE);
            int height = (int) (displayHeight * QUESTION_IMAGE_FACTOR);
            mImgQuestion.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            mImgQuestion.getLayoutParams().height = height;

            // Fresco loads the resolved picture URI and plays animated images automatically.
            Uri imgUri = ImageUtilsKt.getPictureUri(pictureSrc, requireContext());
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(imgUri).setAutoPlayAnimations(true).build();
            mImgQuestion.setController(controller);
        }

        mTxtQuestion.setText(source.getString(question.getText(), getActivity()));
        showAnswers(question, result);
        if (mShowLastAttempt) {
            // The statistic is signed: 0 means never attempted, a positive n means the last n
            // attempts were correct, and a negative value means the last attempt was wrong; for
            // example 3 shows the plural correct message with 3, while -2 shows the single wrong
            // message.
            final int previouslyStatistics = mDataSet.getPreviouslyStatistics(mPosition);
            if (previouslyStatistics == 0) {
                mTxtPreviouslyResult.setText(R.string.NotPreviouslyAttempted);
            } else if (previouslyStatistics > 0) {
                if (previouslyStatistics == 1) {
                    mTxtPreviouslyResult.setText(R.string.LastAttemptWasCorrect);
                } else {
                    mTxtPreviouslyResult.setText(getString(R.string.LastNAttemptsWasCorrect,
                            previouslyStatistics));
                }
            } else {
                mTxtPreviouslyResult.setText(R.string.LastAttemptWasWrong);
            }
        }
        int numOfCorrectAnswers = question.getNumberOfCorrectAnswers();
        // The report button replaces the answer-count hint only on single-answer questions; a
        // question with 3 correct answers always shows the hint, worded for 3 answers.
        boolean showReportProblemButton = (numOfCorrectAnswers == 1) && isReportProblemButton;
        if (showReportProblemButton) {
            mReportButton.setVisibility(View.VISIBLE);
            mTxtChooseAnswers.setVisibility(View.GONE);
        } else {
            mReportButton.setVisibility(View.GONE);
            mTxtChooseAnswers.setVisibility(View.VISIBLE);
            mTxtChooseAnswers.setText(numOfCorrectAnswers == 1 ? getString(R.string.Choose_1_answer)
                    : getString(R.string.Choose_N_answers, numOfCorrectAnswers));
        }
        // Runs last, after showAnswers has built the answers for this page.
        getDataSet().onQuestionAsked(mPosition);
    }

    // Получение адреса картинки вопроса
    private String getQuestionImageUri(Question question) {
        // Resolves the same URI as the displayed picture and passes it as a string to the host's
        // image-click handler.
        return ImageUtilsKt.getPictureUri(question.getNonFormatPicture(), requireContext()).toString();
    }

    /**
     * Spacer footer whose height comes from getEmptyFooterHeight; inflated against the parent so
     * its layout params exist and can be resized.
     */
    protected View getEmptyFooter(ViewGroup parent) {
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.empty_footer, parent, false);
        ViewGroup.LayoutParams params = footer.getLayoutParams();
        params.height = getEmptyFooterHeight();
        footer.setLayoutParams(params);
        return footer;
    }

    protected int getEmptyFooterHeight() {
        // In a mock test the footer is as tall as the mock-test timer, otherwise 0 px.
        return isMockTest ? getResources().getDimensionPixelSize(R.dimen.mock_test_timer_height) : 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke overwrites the stored open answer with the field's full text, so the
        // result always holds what is currently typed.
        getQuestionResult().setOpenAnswer(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void update() {
        // Must run after showAnswers: for EnterValue questions it needs openAnswer and
        // resultOpenAnswer, which only the subclass creates.
        boolean isOpenQuestion = getQuestion().getQuestionType() == QuestionType.EnterValue;
        boolean isAnswered = getQuestionResult().isAnswered();
        if (isOpenQuestion) {
            // Once answered, the result view is filled and the keyboard closed; before that the
            // input is restored from the stored answer.
            if (isAnswered) {
                setOpenQuestionResultView();
                hideKeyboard();
            } else {
                setOpenQuestionView();
            }
            openAnswer.setVisibility(isAnswered ? View.GONE : View.VISIBLE);
            resultOpenAnswer.setVisibility(isAnswered ? View.VISIBLE : View.GONE);
        }
        // The adapter is set only by subclasses that use it, so it may be null here.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns the field when the question is still open, or null when there is no field or the
     * question is already answered, in which case the keyboard is hidden instead.
     */
    public EditText showKeyboard() {
        if (field == null)
            return null;
        QuestionResult questionResult = getQuestionResult();
        if (questionResult == null || !questionResult.isAnswered()) {
            // The soft keyboard is requested only if the field actually took focus.
            if (field.requestFocus()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            hideKeyboard();
            return null;
        }
        return field;
    }

    public void scrollToExplanation() {

    }

    /**
     * Hides the keyboard using the given field's window, falling back to whichever view holds
     * focus when the field is null.
     */
    public void hideKeyboard(EditText field) {
        if (field != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        } else {
            hideKeyboard();
        }
    }

    public void hideKeyboard() {
        // Nothing happens when no view in the activity has focus.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public ListView getList() {
        return mList;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return gridView;
    }

    protected QuestionFragmentDataSet getDataSet() {
        return mDataSet;
    }

    /**
     * Asks the host where this question sits, which may differ from the page index mPosition.
     */
    public int getActualPosition() {
        return mDataSet.getQuestionPosition(mQuestion);
    }

    protected Question getQuestion() {
        return mQuestion;
    }

    public int getPosition() {
        return mPosition;
    }

    protected QuestionResult getQuestionResult() {
        return questionResult;
    }

    public View getQuestionView() {
        return mViewQuestion;
    }

    public void setVoicePlaying(boolean isVoicePlaying) {
        // Posted to the UI thread so it may be called from any thread; while playing the stop
        // button shows and play hides, and the reverse when stopped.
        requireActivity().runOnUiThread(() -> {
            playBtn.setVisibility(isVoicePlaying ? View.GONE : View.VISIBLE);
            soundBtn.setVisibility(isVoicePlaying ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Shows the expected answer, taken from the question's first answer, under an answered open
     * question.
     */
    protected void setOpenQuestionResultView() {
        View resultView = resultOpenAnswer;
        RelativeLayout answer_layout = resultView.findViewById(R.id.answer);
        View correctLabel = resultView.findViewById(R.id.correct_label);
        View correctLabelTriangle = resultView.findViewById(R.id.correct_label_triangle);

        // The correct label and its triangle are always hidden in this view.
        correctLabel.setVisibility(View.GONE);
        correctLabelTriangle.setVisibility(View.GONE);

        answer_layout.setBackgroundColor(Utils.getColor(getContext(), R.attr.answer_selected));
        TextView answerTxt1 = resultView.findViewById(R.id.answer_txt_1);
        TextView answerTxt2 = resultView.findViewById(R.id.answer_txt_2);
        answerTxt2.setVisibility(View.GONE);

        Question question = getQuestion();
        QuestionResult questionResult = getQuestionResult();
        Answer answer = question.getAnswers().get(0);
        // A result of 1 counts as correct: only the expected answer is shown, in the correct
        // colour.
        if (questionResult.getResult() == 1) {
            answerTxt1.setVisibility(View.VISIBLE);
            answerTxt2.setVisibility(View.GONE);
            answerTxt1.setText(source.getString(answer.getText(), getContext()));
            answerTxt1.setTextColor(Utils.getColor(getContext(), R.attr.answer_correct));
        } else {
            answerTxt1.setVisibility(View.VISIBLE);
            answerTxt1.setText(source.getString(answer.getText(), getContext()));

            // Otherwise the expected answer is shown in bold and the typed text follows in
            // brackets, struck through; an empty typed answer keeps the bracketed line hidden.
            answerTxt2.setText(String.format("(%s)", questionResult.getOpenAnswer()));
            if (!questionResult.getOpenAnswer().isEmpty()) {
                answerTxt2.setVisibility(View.VISIBLE);
            }

            answerTxt2.setPaintFlags(answerTxt2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            answerTxt1.setTextColor(Utils.getColor(getContext(), R.attr.answer_correct));
            answerTxt1.setTypeface(null, Typeface.BOLD);
        }

    }

    /**
     * Restores the stored answer into the field; the listener is removed first so setText does not
     * echo back through onTextChanged, and re-added once so repeated calls from update() never
     * register it twice.
     */
    protected void setOpenQuestionView() {
        field = openAnswer.findViewById(R.id.field);
        field.removeTextChangedListener(this);
        String answer = getQuestionResult().getOpenAnswer();
        field.setText(answer);
        field.setEnabled(true);
        field.addTextChangedListener(this);
    }

    /**
     * Contract for the host activity or parent fragment that owns the questions, results and
     * clicks; the voice, report and onQuestionAsked hooks default to doing nothing.
     */
    public interface QuestionFragmentDataSet {

        int getCount();

        QuestionPageFragment createPageFragment(int position);

        Question getQuestion(int position);

        QuestionResult getQuestionResult(int position);

        void clickAnswer(int answerNumber);

        void closeQuestionImageFragment();

        void onQuestionImageClick(String questionImageUri);

        int getPreviouslyStatistics(int position);

        int getQuestionPosition(Question question);

        default boolean isVoiceAvailable() {
            return false;
        }

        default void onVoiceButtonClick(Question question, QuestionResult questionResult) {

        }

        default void onVoiceStopButtonClick() {

        }

        default void onReportButtonClick(Question question) {

        }

        default void onQuestionAsked(int position) {
        }

    }
}
