/*
 * Runs a practice test screen. The screen takes a PracticeTestModel from saved state or from the
 * launching intent, builds an interactor and a presenter around it, and sends every button click
 * and page change to a presenter callback. The presenter drives the screen back through
 * updateTestState, showProgressIndicator, showHint and showHelp. Pager pages come from a
 * QuestionPageAdapter that is created on the first state update, and the base class reaches the
 * interactor through provideTestInteractor. The model is the only state this class writes into the
 * saved bundle, under a single key.
 */
package com.midenia.theorytest.ui.practicetest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.midenia.theorytest.Injection;
import com.midenia.theorytest.R;
import com.midenia.theorytest.practice.PracticeTestInteractor;
import com.midenia.theorytest.practice.PracticeTestModel;
import com.midenia.theorytest.test.QuestionInteractor;
import com.midenia.theorytest.test.model.CurrentQuestionModel;
import com.midenia.theorytest.test.model.TestModel;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.test.TestActivity;
import com.midenia.theorytest.ui.test.question.QuestionPageAdapter;
import com.midenia.theorytest.utils.Utils;

/**
 * Practice test activity
 */
public class PracticeActivity extends TestActivity implements PracticeTestContract.View {

    /**
     * Key shared by createIntent, onCreate and onSaveInstanceState, so a model written by one of
     * them is read back by onCreate.
     */
    private static final String PRACTICE_TEST_MODEL = "practiceTestModel";

    private View progressView;
    private View testView;
    private TextView header;
    private Button flagButton;
    private Button answerButton;
    private Button hintButton;
    private LinearLayout prevButton;
    private ImageView prevButtonIcon;
    private LinearLayout nextButton;
    private ImageView nextButtonIcon;
    private ViewPager pager;
    private PracticeTestModel model;
    private PracticeTestInteractor interactor;
    private PracticeTestContract.Presenter presenter;
    private QuestionPageAdapter adapter;

    /**
     * Reports each selected page to the presenter with its zero-based index, whether the user
     * swiped or updateTestState called setCurrentItem.
     */
    ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            presenter.onQuestionOpened(position);
        }
    };

    /**
     * Creates explicit intent to start this activity.
     *
     * @param context     context
     * @param practiceTestModel model
     * @return explicit intent
     */
    public static Intent createIntent(Context context, PracticeTestModel practiceTestModel) {
        Intent intent = new Intent(context, PracticeActivity.class);
        intent.putExtra(PRACTICE_TEST_MODEL, practiceTestModel);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved bundle takes priority over the intent, so a recreated activity continues with
        // the model it saved rather than the one it was first launched with.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(PRACTICE_TEST_MODEL);
        } else {
            model = getIntent().getExtras().getParcelable(PRACTICE_TEST_MODEL);
        }

        // Interactor and presenter are built before super.onCreate, so they already exist if the
        // base class calls provideTestInteractor while it is being created.
        this.interactor = Injection.providePracticeTestInteractor(PracticeActivity.this, model);
        this.presenter = new PracticeTestPresenter(this, interactor);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);
        Toolbar toolbar = findViewById(R.id.toolbar);
        View finishButton = toolbar.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(v -> presenter.onFinishButtonClick());
        setSupportActionBar(toolbar);

        progressView = findViewById(R.id.progress_view);
        testView = findViewById(R.id.test_view);

        header = findViewById(R.id.header_text);

        flagButton = findViewById(R.id.flagged_button);
        flagButton.setOnClickListener(v -> presenter.onFlagClick());

        answerButton = findViewById(R.id.answer_button);
        answerButton.setOnClickListener(v -> presenter.onAnswerClick());

        hintButton = findViewById(R.id.hint_button);
        hintButton.setOnClickListener(v -> presenter.onHintClick());

        prevButton = findViewById(R.id.prev_button);
        prevButtonIcon = findViewById(R.id.prev_button_icon);

        prevButton.setOnClickListener(v -> presenter.onPrevClick());

        nextButton = findViewById(R.id.next_button);
        nextButtonIcon = findViewById(R.id.next_button_icon);

        nextButton.setOnClickListener(v -> presenter.onNextClick());

        View helpButton = findViewById(R.id.help_button);
        helpButton.setOnClickListener(v -> presenter.onHelpClick());

        pager = findViewById(R.id.pager);

        FixedSpeedScroller.applyToViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the model under the key that onCreate reads back when the activity is recreated.
        outState.putParcelable(PRACTICE_TEST_MODEL, model);
        super.onSaveInstanceState(outState);
    }

    @Override
    public QuestionInteractor provideTestInteractor() {
        return interactor;
    }

    @Override
    public void showProgressIndicator(boolean show) {
        // The two views are mutually exclusive: true hides the test and shows the progress view,
        // and false does the opposite.
        testView.setVisibility(show ? View.GONE : View.VISIBLE);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTestState(TestModel model) {
        showProgressIndicator(false);

        // The adapter and the page listener are attached only on the first update. Later updates
        // only change the adapter's count, so the listener is never registered twice.
        if (adapter == null) {
            adapter = new QuestionPageAdapter(getSupportFragmentManager(), model.getNumberOfQuestions());
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(onPageChangeListener);
        }

        CurrentQuestionModel currentQuestionModel = model.getCurrentQuestionModel();

        adapter.setCount(model.getNumberOfQuestions());

        // When the position changes, this also fires onPageSelected, which reports the page back
        // to the presenter.
        pager.setCurrentItem(currentQuestionModel.getPosition());

        // The previous button is disabled only on the first question, at position 0.
        setPrevButtonEnabled(currentQuestionModel.getPosition() > 0);
        if (currentQuestionModel.isAnswered()) {
            // For an answered question the header shows the result instead of the progress
            // counter.
            header.setText(currentQuestionModel.isCorrect() ? R.string.Correct : R.string.Wrong);
        } else {
            // Position is zero-based, so position 2 of 10 questions passes the arguments 3 and 10
            // to the n_of_n string.
            header.setText(getString(R.string.n_of_n, (currentQuestionModel.getPosition() + 1), model.getNumberOfQuestions()));
        }
        // An answered question swaps the Answer button for the Hint button; an unanswered one
        // shows Answer and hides Hint.
        answerButton.setVisibility(currentQuestionModel.isAnswered() ? View.GONE : View.VISIBLE);
        hintButton.setVisibility(currentQuestionModel.isAnswered() ? View.VISIBLE : View.GONE);

        if (currentQuestionModel.isFlagged()) {
            flagButton.setText(R.string.Flagged);
            // The flag text colour comes from a theme attribute resolved through Utils.getColor,
            // so it follows the active theme.
            flagButton.setTextColor(Utils.getColor(this, R.attr.app_accent_text_color));
        } else {
            flagButton.setText(R.string.Flag);
            flagButton.setTextColor(Utils.getColor(this, R.attr.app_text_color));
        }
    }

    @Override
    public void showHint(String hint) {
        showMessage(hint);
    }

    /**
     * A disabled button dims its icon to alpha 100 out of 255 rather than hiding it, so the button
     * stays in place but looks inactive.
     */
    private void setPrevButtonEnabled(boolean enabled) {
        prevButton.setEnabled(enabled);
        prevButtonIcon.setAlpha(enabled ? 255 : 100);
    }

    @Override
    public void showHelp() {
        // Passes the short help text, the full help text and the section titles to the dialog as
        // three string-array resources.
        HelpDialogFragment.show(
                this,
                getSupportFragmentManager(),
                getResources().getStringArray(R.array.PracticeHelpLite),
                getResources().getStringArray(R.array.PracticeHelp),
                getResources().getStringArray(R.array.PracticeHelpTitles)
        );

    }

    @Override
    public void showFinishConfirmationMessage() {

    }

    @Override
    public void closeTest() {

    }

    /**
     * Plain dialog with a single OK button; its listener does nothing, so the click only closes
     * the dialog.
     */
    private void showMessage(String message) {
        new AlertDialog.Builder(PracticeActivity.this)
                .setMessage(message)
                .setPositiveButton(R.string.OK, (dialog, id) -> {
                })
                .create()
                .show();
    }
}
