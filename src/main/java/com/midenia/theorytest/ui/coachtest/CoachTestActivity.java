/*
 * Shows coach-mode questions one page at a time in a ViewPager and acts as the passive view for
 * CoachTestPresenter: every click, page change and resume or pause is forwarded to the presenter,
 * which works through the coach-mode interactor and calls back into updateTestState or one of the
 * dialog methods. The CoachModeModel is the state all of them share: it is restored from the saved
 * bundle or created fresh in onCreate, handed to the interactor, and written back in
 * onSaveInstanceState. The interactor and presenter are built before super.onCreate, so
 * provideTestInteractor already returns a non-null interactor while the base class is being
 * created.
 */
package com.midenia.theorytest.ui.coachtest;

import android.app.AlertDialog;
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
import com.midenia.theorytest.coachmode.CoachModeInteractor;
import com.midenia.theorytest.coachmode.CoachModeModel;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.test.QuestionInteractor;
import com.midenia.theorytest.test.model.CurrentQuestionModel;
import com.midenia.theorytest.test.model.TestModel;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.test.TestActivity;
import com.midenia.theorytest.ui.test.question.QuestionPageAdapter;
import com.midenia.theorytest.utils.Utils;

/**
 * Activity showing coach mode questions
 */

public class CoachTestActivity extends TestActivity implements CoachTestContract.View {

    /**
     * Bundle key under which the CoachModeModel is saved and later restored.
     */
    private static final String COACH_MODE_MODEL = "coachModeModel";

    /**
     * Shown while the presenter waits for a model; showProgressIndicator always sets it to the
     * opposite visibility of testView.
     */
    private View progressView;
    private View testView;

    private NonSwipeableViewPager pager;
    private TextView header;
    private LinearLayout prevButton;
    private LinearLayout nextButton;
    private ImageView prevButtonIcon;
    private ImageView nextButtonIcon;
    /**
     * Null until the first updateTestState call, which creates it with the question count from
     * that first model.
     */
    private QuestionPageAdapter adapter;
    private Button answerButton;
    private Button hintButton;
    private Button flagButton;

    /**
     * The same instance is given to the interactor and saved in onSaveInstanceState, so progress
     * through the questions survives activity recreation.
     */
    private CoachModeModel model;
    private CoachModeInteractor interactor;
    private CoachTestContract.Presenter presenter;

    /**
     * Forwards every selected page to the presenter, including page changes made by setCurrentItem
     * in updateTestState, not only ones the user starts.
     */
    ViewPager.SimpleOnPageChangeListener onPageChangeListener =
            new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    presenter.onQuestionOpened(position);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the earlier model is reused
        // instead of starting a new session.
        if (savedInstanceState != null) {
            model = savedInstanceState.getParcelable(COACH_MODE_MODEL);
        } else {
            model = new CoachModeModel();
        }

        interactor = Injection.provideCoachModeInteractor(this, model);
        presenter = new CoachTestPresenter(this, interactor);

        // Runs after the interactor exists, because the base class can reach it through
        // provideTestInteractor.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coach_test);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The finish button sits inside the toolbar layout, so it is looked up on the toolbar
        // view.
        View finishView = toolbar.findViewById(R.id.finish_button);
        finishView.setOnClickListener(
                (v) -> presenter.onFinishButtonClick());
        setSupportActionBar(toolbar);

        progressView = findViewById(R.id.progress_view);
        testView = findViewById(R.id.test_view);

        header = findViewById(R.id.header_text);
        prevButton = findViewById(R.id.prev_button);
        prevButton.setOnClickListener((v) -> presenter.onPrevClick());
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener((v) -> presenter.onNextClick());
        nextButtonIcon = findViewById(R.id.next_button_icon);
        prevButtonIcon = findViewById(R.id.prev_button_icon);

        answerButton = findViewById(R.id.answer_button);
        answerButton.setOnClickListener((v) -> presenter.onAnswerClick());
        hintButton = findViewById(R.id.hint_button);
        hintButton.setOnClickListener((v) -> presenter.onHintClick());
        flagButton = findViewById(R.id.flagged_button);
        flagButton.setOnClickListener((v) -> presenter.onFlagClick());

        View helpView = findViewById(R.id.help_button);
        helpView.setOnClickListener(
                (v) -> presenter.onHelpClick());

        pager = findViewById(R.id.pager);
        FixedSpeedScroller.applyToViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter shows the progress view and reloads the whole test model on every resume,
        // not only on the first one.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.onPause();
    }

    /**
     * Hands the coach-mode interactor to the base test activity as its QuestionInteractor.
     */
    @Override
    public QuestionInteractor provideTestInteractor() {
        return interactor;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(COACH_MODE_MODEL, model);

        super.onSaveInstanceState(outState);
    }

    /**
     * super is not called, so back never closes the screen directly; it only opens the exit
     * confirmation, and finish happens through closeTest.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackButtonClick();
    }

    @Override
    public void showProgressIndicator(boolean show) {
        testView.setVisibility(show ? View.GONE : View.VISIBLE);
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateTestState(TestModel testModel) {
        showProgressIndicator(false);

        // The listener is added in the same branch as the adapter, so it is registered once
        // however many updates arrive.
        if (adapter == null) {
            adapter = new QuestionPageAdapter(getSupportFragmentManager(), testModel.getNumberOfQuestions());
            pager.setAdapter(adapter);
            pager.addOnPageChangeListener(onPageChangeListener);
        }

        CurrentQuestionModel currentQuestionModel = testModel.getCurrentQuestionModel();

        // The count is reset on each update, so the pager follows the question count of the latest
        // model rather than the one the adapter was built with.
        adapter.setCount(testModel.getNumberOfQuestions());
        pager.setCurrentItem(currentQuestionModel.getPosition());
        // Disables "previous" on the first question, position 0.
        setPrevButtonEnabled(currentQuestionModel.getPosition() > 0);

        // An answered question shows Correct or Wrong in the header; an unanswered one shows its
        // topic name.
        if (currentQuestionModel.isAnswered()) {
            header.setText(currentQuestionModel.isCorrect() ? R.string.Correct : R.string.Wrong);
        } else {
            header.setText(currentQuestionModel.getTopicName());
        }
        // Answer and hint buttons are never visible together: answer before the question is
        // checked, hint after.
        answerButton.setVisibility(currentQuestionModel.isAnswered() ? View.GONE : View.VISIBLE);
        hintButton.setVisibility(currentQuestionModel.isAnswered() ? View.VISIBLE : View.GONE);
        if (currentQuestionModel.isFlagged()) {
            flagButton.setText(R.string.Flagged);
            flagButton.setTextColor(Utils.getColor(this, R.attr.app_accent_text_color));
        } else {
            flagButton.setText(R.string.Flag);
            flagButton.setTextColor(Utils.getColor(this, R.attr.app_text_color));
        }
    }

    @Override
    public void showHint(String hintText) {
        showMessage(hintText);
    }

    @Override
    public void showQuestionNotAnsweredMessage() {
        showMessage(getString(R.string.CoachModeNextBeforeAnsweringMessage));
    }

    @Override
    public void showAllQuestionsAnsweredCorrectlyMessage() {
        // Passes an empty title, so the dialog has none, and exit is true, so dismissing it closes
        // the test.
        showMessage(getString(R.string.CoachMessageAfterFirstCycle), "", true);
    }

    @Override
    public void showAllQuestionsAnsweredCorrectlyTwiceMessage() {
        showMessage(getString(R.string.CoachMessageAfterSecondCycle), "", true);
    }

    @Override
    public void showExitConfirmMessage() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Yes calls presenter.onExitConfirmed, which in turn calls closeTest; No has no listener
        // and only dismisses the dialog.
        alert.setMessage(R.string.FinishTest03)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Yes), (dialog, which) -> presenter.onExitConfirmed())
                .setNegativeButton(getString(R.string.No), null)
                .show();
    }

    @Override
    public void closeTest() {
        finish();
    }

    @Override
    public void showHelp() {
        // Passes three string arrays, a lite help text, the full help text and their titles, to
        // the shared help dialog.
        HelpDialogFragment.show(this, getSupportFragmentManager(),
                getResources().getStringArray(R.array.CoachModeHelpLite),
                getResources().getStringArray(R.array.CoachModeHelp),
                getResources().getStringArray(R.array.CoachModeHelpTitles));
    }

    private void setPrevButtonEnabled(boolean enable) {
        prevButton.setEnabled(enable);
        // ImageView alpha runs from 0 to 255: 0xFF (255) is fully opaque for enabled, 100 dims the
        // icon to about 40% for disabled.
        prevButtonIcon.setAlpha(enable ? 0xFF : 100);
    }

    /**
     * When exit is true, both the OK button and cancelling with back or an outside touch finish
     * the activity, so the dialog cannot be closed without leaving the test.
     */
    private void showMessage(String message, String title, boolean exit) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.OK, (dialog, id) -> {
                    if (exit) {
                        finish();
                    }
                })
                .setOnCancelListener(dialog -> {
                    if (exit) {
                        finish();
                    }
                });

        // An empty title leaves the dialog without a title; title must not be null, since length()
        // is called on it.
        if (title.length() != 0) {
            builder.setTitle(title);
        }

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A plain informational dialog: OK only dismisses it and the activity stays open.
     */
    private void showMessage(String message) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(R.string.OK, (dialog, id) -> {
                });

        // 3. Get the AlertDialog from create()
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
