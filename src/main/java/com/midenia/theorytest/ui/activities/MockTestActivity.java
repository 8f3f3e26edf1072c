/*
 * Runs a timed mock theory test. A loading layout shows first and a Test parcel is restored or
 * received; the real screen is built only when the questions loader calls onLoaded. Navigation,
 * answering, flagging and review all go through TestController, which holds the current index, the
 * list mode and the scrolling lock. The ViewPager pages are fragments that read their data back
 * through the data-set methods here. One Timer for the whole test and one per question write their
 * remaining milliseconds into the Test on every tick, so pause, recreation and onPause restart
 * them from those values; finishing hands the checked Test to ResultsActivity.
 */
package com.midenia.theorytest.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.midenia.dutch.DutchMock;
import com.midenia.refactoring.data.preferences.AppPreferences;
import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.presentation.test.voice.VoiceUtil;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.refactoring.utils.LocalizationUtil;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.Timer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.model.QuestionsListMode;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment;
import com.midenia.theorytest.ui.test.QuestionPictureFragment;
import com.midenia.theorytest.ui.views.TimerView;
import com.midenia.theorytest.utils.Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Also serves as the data source for the question pages, the listener for question loading and the
 * listener for the help dialog closing.
 */
public class MockTestActivity extends BaseActivity
        implements QuestionPageFragment.QuestionFragmentDataSet,
                   QuestionsLoader.Listener,
                   HelpDialogFragment.OnHelpClosedListener {

    /**
     * Used only to remember that the one-time review info message has been shown.
     */
    private AppPreferences preferences;

    /**
     * The adapter is replaced by initPager each time the question list mode changes, so the page
     * count always matches the controller's current list.
     */
    private ViewPager mPager;
    private QuestionPageAdapter mPagerAdapter;

    // Review controls
    private RelativeLayout reviewContainer;
    /**
     * These counters are filled only by showReview, from the controller's available-modes map.
     */
    private TextView numberOfAllQuestionsValue;
    private TextView numberOfCompleteQuestionsValue;
    private TextView numberOfIncompleteQuestionsValue;
    private TextView numberOfFlaggedQuestionsValue;
    /**
     * Shows the remaining test time inside the review panel; it is visible only when review is
     * enabled and the test has a time limit.
     */
    private TextView timeRemainingText;
    private Button btnReviewAll;
    private Button btnUnanswered;
    private Button btnFlagged;

    // Navigation controls
    private LinearLayout nextButton;
    private ImageView nextButtonIcon;
    private LinearLayout prevButton;
    private ImageView prevButtonIcon;
    /**
     * The remaining-time text in the toolbar's pause container, which is shown only when the test
     * timer can be paused.
     */
    private TextView timerText;

    // Flag control
    private Button flagBtn;

    /**
     * Its text becomes the "start part N" label while the parts divider shows.
     */
    private Button btnResume;
    /**
     * Both timer views take a progress fraction of remaining time over the full limit, where 1
     * means nothing has been used yet.
     */
    private TimerView questionTimerView;
    private TimerView totalTimerView;
    /**
     * Overlay shown while the test is paused or waiting between parts.
     */
    private RelativeLayout resumeContainer;

    /**
     * These flags come from boolean resources in onLoaded and hold only their default false values
     * before that.
     */
    private boolean hasQuestionTimeLimit;
    /**
     * Full limit for the current question, set by startQuestionTimer() from the controller and
     * used as the progress denominator in the same units as the timer's milliseconds.
     */
    private int questionTimeLimit;
    private boolean hasTestTimeLimit;
    private boolean isTestTimerWithPause;
    private boolean isReviewInMock;
    private boolean canGoNextWithoutAnswering;

    /**
     * Each start creates a new Timer, so the old one is cancelled before a field is replaced or it
     * would keep ticking into the Test.
     */
    private Timer questionTimer;
    private Timer testTimer;

    /**
     * Once a question has been read aloud, each new question is read automatically until the stop
     * button turns this off.
     */
    private Boolean isVoiceOverOn = false;

    private TestController testController;

    /**
     * Id of the latest utterance; onDone clears the playing state only for this id, so an older
     * utterance cut off by a newer one does not switch the indicator off.
     */
    private String currentSpeechId;
    private TextToSpeech textToSpeech;
    /**
     * Created with the activity on the main thread, so the delayed page turns it posts run there.
     */
    private Handler handler = new Handler();

    /**
     * Bundle key for the flag below, which keeps the last-question message to one showing per test
     * across recreation.
     */
    private static final String LAST_QUESTION_ANSWERED_MESSAGE_WAS_SHOWED = "lastQuestionAnsweredMessageWasShowed";

    private boolean lastQuestionAnsweredMessageWasShowed;

    /**
     * Keeps the controller's scrolling lock and the header, navigation and flag controls in step
     * with the pager.
     */
    ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override public void onPageScrollStateChanged(int state) {
            // While dragging or settling, the lock makes Next, Prev and the question timer's
            // auto-advance ignore further moves until the pager is idle.
            if (state == ViewPager.SCROLL_STATE_SETTLING || state == ViewPager.SCROLL_STATE_DRAGGING) {
                testController.setQuestionScrolling(true);
            }

            // Controls are refreshed as soon as the target page is known; in Unattempted mode this
            // is left to setCurrentQuestion from onPageSelected.
            if (state == ViewPager.SCROLL_STATE_SETTLING && testController.getQuestionsListMode() != QuestionsListMode.Unattempted) {
                setQuestionControls(mPager.getCurrentItem());
            }

            if (state == ViewPager.SCROLL_STATE_IDLE) {
                testController.setQuestionScrolling(false);
            }
        }

        @Override public void onPageSelected(int pos) {
            // When setCurrentQuestion syncs the pager to the controller's index, pos already
            // equals that index, so this skips a second call; setCurrentQuestion then calls itself
            // explicitly.
            if (pos != testController.getCurrentQuestionIndex()) {
                setCurrentQuestion();
            }
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the loading layout exists here; every view field stays null until onLoaded inflates
        // the real layout.
        setContentView(R.layout.loading);

        preferences = ExtensionsKt.appModule(this).getAppPreferences();

        Test test;
        // Saved state wins over the intent, so answers, timers and pause state after recreation
        // come from the saved Test rather than the original extra.
        if (savedInstanceState != null) {
            test = savedInstanceState.getParcelable("test");
            lastQuestionAnsweredMessageWasShowed = savedInstanceState.getBoolean(LAST_QUESTION_ANSWERED_MESSAGE_WAS_SHOWED);
        } else {
            // Precondition: the launching intent carries a parcelable Test under "test".
            Bundle b = getIntent().getExtras();
            test = b.getParcelable("test");
        }

        testController = new TestController(this, test, ExtensionsKt.appModule(this).getAppPreferences());

        final String language = LocalizationUtil.INSTANCE.currentLanguage(this);

        // Engine set-up is asynchronous; the callback picks a Dutch locale for "nl" and UK English
        // otherwise, and the null check skips it if onDestroy has already released the engine.
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                if (language.equals("nl")) {
                    textToSpeech.setLanguage(new Locale("nl"));
                } else {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }
        });

        // onStart always sets the playing state, while onError clears it for any utterance id.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override public void onStart(String u) {
                setVoicePlaying(true);
            }

            @Override public void onDone(String u) {
                if (currentSpeechId.equals(u)) {
                    setVoicePlaying(false);
                }
            }

            @Override public void onError(String u) {
                setVoicePlaying(false);
            }
        });
    }

    @Override public void onResume() {
        super.onResume();

        // The screen is built in onLoaded, the loader's listener callback, not here.
        QuestionsLoader.registerListener(this.getApplicationContext(), this);
    }

    @Override public void onLoaded() {
        // Replaces the loading layout, then wires the views, reads the configuration and restores
        // the timers; initPager must run before the timer steps because it sets questionTimeLimit.
        setContentView(R.layout.mock_test_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.finish_button).setOnClickListener(v -> onBtnFinish());

        setSupportActionBar(toolbar);

        resumeContainer = findViewById(R.id.resume_container);
        // 204 of 255 makes the overlay background about 80% opaque.
        resumeContainer.getBackground().setAlpha(204);

        hasTestTimeLimit = getResources().getBoolean(R.bool.mock_has_test_time_limit);
        hasQuestionTimeLimit= getResources().getBoolean(R.bool.mock_has_question_time_limit);
        isTestTimerWithPause = getResources().getBoolean(R.bool.mock_timer_with_pause);
        isReviewInMock = getResources().getBoolean(R.bool.is_review_in_mock);
        canGoNextWithoutAnswering = getResources().getBoolean(R.bool.mock_can_go_next_without_answering);

        RelativeLayout timerContainer = findViewById(R.id.timer_container);
        timerContainer.setOnClickListener(v -> onBtnPauseClick());
        timerContainer.setVisibility(isTestTimerWithPause ? View.VISIBLE : View.GONE);

        btnResume = findViewById(R.id.resume_button);
        btnResume.setOnClickListener(v -> onBtnResumeClick());
        timerText = findViewById(R.id.timer_text);

        flagBtn = findViewById(R.id.flagged_button);
        flagBtn.setOnClickListener(v -> onFlagClick());

        Button reviewButton = findViewById(R.id.review_button);
        // The first tap also shows a one-time info message; the review panel opens on every tap
        // either way.
        reviewButton.setOnClickListener(v -> {
            if (!preferences.isMockTestReviewShowed()) {
                preferences.mockTestReviewInfoShowed();

                showMessage(getString(R.string.MockReviewInfoMessage), "", getString(R.string.OK));
            }

            showReview();
        });
        reviewButton.setVisibility(isReviewInMock ? View.VISIBLE : View.GONE);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(v -> hideReview());

        View endTestButton = findViewById(R.id.end_test_button);
        endTestButton.setOnClickListener(v -> onBtnFinish());

        reviewContainer = findViewById(R.id.review_container);
        numberOfAllQuestionsValue = findViewById(R.id.number_of_questions);
        numberOfCompleteQuestionsValue = findViewById(R.id.number_of_complete_questions);
        numberOfIncompleteQuestionsValue = findViewById(R.id.number_of_incomplete_questions);
        numberOfFlaggedQuestionsValue = findViewById(R.id.number_of_flagged_questions);

        timeRemainingText = findViewById(R.id.time_remaining_text);
        // Depends on the flags read just above, so those reads must stay before this line.
        timeRemainingText.setVisibility(isReviewInMock && hasTestTimeLimit ? View.VISIBLE : View.GONE);

        btnReviewAll = findViewById(R.id.btn_review_all);
        btnUnanswered = findViewById(R.id.btn_unanswered);
        btnFlagged = findViewById(R.id.btn_flagged);

        btnReviewAll.setOnClickListener(v -> onBtnReviewAll());
        btnUnanswered.setOnClickListener(v -> onBtnUnattempted());
        btnFlagged.setOnClickListener(v -> onBtnFlagged());

        nextButton = findViewById(R.id.next_button);
        nextButtonIcon = findViewById(R.id.next_button_icon);
        nextButton.setOnClickListener(v -> onBtnNextClick());

        prevButton = findViewById(R.id.prev_button);
        prevButtonIcon = findViewById(R.id.prev_button_icon);
        prevButton.setOnClickListener(v -> onBtnPrevClick());

        View helpButton = findViewById(R.id.help_button);
        helpButton.setOnClickListener(view -> onHelpClick());

        questionTimerView = findViewById(R.id.timer_view);
        totalTimerView = findViewById(R.id.total_timer_view);

        questionTimerView.setVisibility(hasQuestionTimeLimit ? View.VISIBLE : View.GONE);
        // With a pause button the remaining time shows as text in the toolbar, so the progress bar
        // is hidden.
        totalTimerView.setVisibility(hasTestTimeLimit && !isTestTimerWithPause ? View.VISIBLE : View.GONE);

        mPager = findViewById(R.id.pager);
        // The custom scroller is applied before the adapter is set, so every page change uses it.
        FixedSpeedScroller.applyToViewPager(mPager);
        initPager();

        // A test restored with exactly zero time left goes straight to results; the return skips
        // starting any timer.
        if (hasTestTimeLimit && testController.getTest().getTimeUntilFinished() == 0) {
            finishTest();

            return;
        }

        // Brings back the overlay for a test that was paused with the pause button before
        // recreation.
        if (hasTestTimeLimit && isTestTimerWithPause && testController.getTest().isTestPaused()) {
            setPauseTestUI(true);
        }

        if (testController.getTest().isTestPausedBetweenParts()) {
            showPartsDividerScreen();
        }

        // The test timer restarts from the stored remaining time unless the test is waiting
        // between parts or was paused with the pause button.
        if (hasTestTimeLimit && !testController.getTest().isTestPausedBetweenParts()
                && !(isTestTimerWithPause && testController.getTest().isTestPaused())) {
            setPauseTestUI(false);
            startTestTimer(testController.getTest().getTimeUntilFinished());
        }

        if (hasQuestionTimeLimit) {
            // initPager started the question timer from the full limit (and set that limit); a
            // question left with time on it continues from its remaining time instead.
            long questionTick = testController.getTest().getTimeUntilQuestionFinished();
            // Continues only when time is left, this question has its own limit and the Test is
            // not paused; otherwise the timer initPager started stays.
            if (questionTick > 0 && testController.hasQuestionTimeLimit() && !testController.getTest().isTestPaused()) {
                if (questionTimer != null) {
                    questionTimer.cancel();
                }
                startQuestionTimer(questionTick);
            }
            // Shows the saved fraction, for example 15000 left of 30000 gives 0.5; a question with
            // no time left shows 0.
            questionTimerView.setProgress((float) questionTick / questionTimeLimit);
        }

        // Reopens the review panel if it was open when the activity was recreated.
        if (testController.isReviewOpened()) {
            showReview();
        }
    }

    @Override public void onPause() {
        if (testTimer != null) {
            // The remaining time is stored in the Test before cancelling, so onSaveInstanceState
            // and the next onLoaded restart from it.
            testController.getTest().setTimeUntilFinished(testTimer.getTimeUntilFinished());

            testTimer.cancel();
        }

        if (questionTimer != null) {
            testController.getTest().setTimeUntilQuestionFinished(questionTimer.getTimeUntilFinished());

            questionTimer.cancel();
        }

        if (textToSpeech != null) {
            // Speech stops when the screen leaves the foreground, but the voice-over flag is kept.
            textToSpeech.stop();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            // Releases the engine; nulling the field makes the late init callback do nothing.
            textToSpeech.shutdown();
            textToSpeech = null;
        }

        super.onDestroy();
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        // The whole Test, with answers, remaining times and pause state, is what the next onCreate
        // restores.
        savedInstanceState.putParcelable("test", testController.getTest());
        savedInstanceState.putBoolean(LAST_QUESTION_ANSWERED_MESSAGE_WAS_SHOWED, lastQuestionAnsweredMessageWasShowed);

        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Builds a fresh adapter for the controller's current list, moves to the controller's index
     * and runs setCurrentQuestion, which also restarts the question timer from its full limit.
     */
    private void initPager() {
        mPagerAdapter = new QuestionPageAdapter(getSupportFragmentManager(), this);
        mPager.setAdapter(mPagerAdapter);

        mPager.addOnPageChangeListener(onPageChangeListener);

        mPager.setCurrentItem(testController.getCurrentQuestionIndex());

        setCurrentQuestion();
    }

    @Override public void onBackPressed() {
        // Back always asks first; confirming closes the test without showing results.
        exitTestDialog();
    }

    public void onBtnExit() {
        exitTestDialog();
    }

    /**
     * Three paths: a flagged review asks to end, the last question finishes through tryFinish, and
     * any other question first shows a dialog counting unattempted questions.
     */
    public void onBtnFinish() {
        if (testController.isFlaggedReview()) {
            finishDialogInFlaggedReview();
        } else {
            if (testController.isLastQuestion()) {
                tryFinish();
            } else {
                int numberOfUnattemptedQuestions = testController.getNumberOfUnattemptedQuestions();
                // For example 3 unattempted gives FinishMockText02 with 3 and "questions", 1 gives
                // "question", and 0 uses FinishMockText01 instead.
                String finishText = numberOfUnattemptedQuestions == 0 ? getString(R.string.FinishMockText01)
                        : getString(R.string.FinishMockText02, numberOfUnattemptedQuestions, getString(numberOfUnattemptedQuestions == 1 ? R.string.question : R.string.questions));

                finishTestDialog(finishText);
            }
        }
    }

    public void onBtnPrevClick() {
        // A paused test, by button, help, image or parts divider, ignores navigation.
        if (testController.getTest().isTestPaused()) {
            return;
        }

        // The lock is set before the page change, so a second tap during the animation is ignored.
        if (mPager.getCurrentItem() > 0 && !testController.isQuestionScrolling()) {
            testController.setQuestionScrolling(true);

            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
        }
    }

    public void onBtnNextClick() {
        if (testController.getTest().isTestPaused()) {
            return;
        }

        // Moving on needs the page to pass isCheckEnabled or be flagged, unless the configuration
        // allows skipping.
        if (!testController.isCheckEnabled(mPager.getCurrentItem()) && !testController.isFlagged() && !canGoNextWithoutAnswering) {
            showMessage(getString(R.string.MockTextNextBeforeAnsweringMessage), "", getString(R.string.OK));
        } else {
            if (testController.isLastQuestion()) {
                lastQuestionWasAnswered();
            } else {
                // The parts divider takes precedence over moving; its Resume button advances the
                // page later.
                if (testController.needToShowPartsDividerScreen()) {
                    showPartsDividerScreen();
                } else if (mPager.getCurrentItem() < mPagerAdapter.getCount() - 1 && !testController.isQuestionScrolling()) {
                    testController.setQuestionScrolling(true);

                    mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                }
            }
        }
    }

    private void onHelpClick() {
        // Pausing here also marks the Test paused, which blocks navigation until onHelpClosed
        // resumes the question timer.
        pauseQuestionTimer();

        HelpDialogFragment.show(this,
                                getSupportFragmentManager(),
                                getResources().getStringArray(R.array.MockHelpLite),
                                getResources().getStringArray(R.array.MockHelp),
                                getResources().getStringArray(R.array.MockHelpTitles));
    }

    public void onBtnHintClick(View v) {
        if (testController.getTest().isTestPaused()) {
            return;
        }

        // The controller records the hint use and returns its text; the page is then redrawn to
        // reflect it.
        String text = testController.hintUsed();

        QuestionPageFragment fragment = getCurrentTestFragment();

        if (fragment != null) {
            fragment.update();
        }

        showMessage(text, "", getString(R.string.OK));

        // With voice-over on, the hint is also read aloud and replaces any reading in progress.
        if (isVoiceOverOn) {
            speakExplanation(testController.getCurrentQuestion());
        }
    }

    public void onFlagClick() {
        if (testController.getTest().isTestPaused()) {
            return;
        }

        // During flagged review the flags cannot change, so the list under review stays the same.
        if (testController.isFlaggedReview()) {
            return;
        }

        testController.changeFlagged();

        setFlaggedView(mPager.getCurrentItem());
    }

    public void onBtnReviewAll() {
        // setMode may rebuild the pager; setCurrentQuestion is then called directly because moving
        // to page 0 fires no page change when the pager is already there.
        setMode(QuestionsListMode.All);

        mPager.setCurrentItem(0);

        setCurrentQuestion();

        hideReview();
    }

    public void onBtnUnattempted() {
        // The pager is rebuilt to show only unattempted questions if the mode really changes.
        setMode(QuestionsListMode.Unattempted);

        hideReview();
    }

    public void onBtnFlagged() {
        setMode(QuestionsListMode.Flagged);

        hideReview();
    }

    /**
     * The remaining times are already in the Test from the last ticks, so only the timers need
     * cancelling.
     */
    private void onBtnPauseClick() {
        // Marks the Test paused so the navigation, hint and flag handlers return early.
        testController.getTest().pauseTest();

        testTimer.cancel();
        pauseQuestionTimer();

        setPauseTestUI(true);
    }

    /**
     * After a parts divider, Resume clears the between-parts state and advances one page. The
     * divider was shown before leaving the last question of the part. The test timer starts again
     * from the stored remaining time, as onLoaded does not start it while the divider shows.
     */
    private void onBtnResumeClick() {
        if (testController.getTest().isTestPausedBetweenParts()) {
            testController.getTest().setTestPausedBetweenParts(false);

            testController.getTest().resumeTest();
            setPauseTestUI(false);

            if (hasTestTimeLimit) {
                if (testTimer != null) {
                    testTimer.cancel();
                }
                startTestTimer(testController.getTest().getTimeUntilFinished());
            }

            // The lock makes Next and Prev wait until the page change below has settled.
            testController.setQuestionScrolling(true);

            mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
        } else if (hasTestTimeLimit && isTestTimerWithPause) {
            testController.getTest().resumeTest();

            startTestTimer(testController.getTest().getTimeUntilFinished());
            if (testController.hasQuestionTimeLimit()) {
                resumeQuestionTimer();
            }

            setPauseTestUI(false);
        }
    }

    /**
     * Both texts are set from the stored remaining time even when hiding the overlay, so they show
     * the current value before the next tick.
     */
    public void setPauseTestUI(boolean isPaused) {
        resumeContainer.setVisibility(isPaused ? View.VISIBLE : View.GONE);

        timerText.setText(Timer.millisToString(testController.getTest().getTimeUntilFinished()));

        timeRemainingText.setText(Timer.millisToString(testController.getTest().getTimeUntilFinished()));
    }

    private void setMode(QuestionsListMode questionsListMode) {
        // Switching mode while paused is ignored.
        if (testController.getTest().isTestPaused()) {
            return;
        }

        // The controller returns true only when the mode changed, and only then is the pager
        // rebuilt.
        if (testController.setQuestionsListMode(questionsListMode)) {
            initPager();
        }
    }

    private void setHeader(int pos) {
        TextView textView = findViewById(R.id.header_text);
        // Uses the controller's index plus one, so index 4 of 50 questions shows 5 and 50.
        textView.setText(getString(R.string.n_of_n, testController.getCurrentQuestionIndex() + 1, testController.getTotalNumberOfQuestions()));
    }

    private void updateNavigationButtonsState(int currentItem) {
        // Visibility depends on the controller, the enabled state on whether this is the first
        // question, and 100 of 255 dims the icon.
        prevButton.setVisibility(testController.needToShowPrevButtonInMock()? View.VISIBLE : View.GONE);
        prevButton.setEnabled(!testController.isFirstQuestion(currentItem));
        prevButtonIcon.setAlpha(testController.isFirstQuestion() ? 100 : 255);
    }

    private void setFlaggedView(int currentItem) {
        // The button shows only when the controller allows flagging, with accent text when flagged
        // and normal text otherwise.
        flagBtn.setVisibility(testController.canFlagQuestion() ? View.VISIBLE : View.GONE);

        if (testController.isFlagged(currentItem)) {
            flagBtn.setText(R.string.Flagged);
            flagBtn.setTextColor(Utils.getColor(this, R.attr.app_accent_text_color));
        } else {
            flagBtn.setText(R.string.Flag);
            flagBtn.setTextColor(Utils.getColor(this, R.attr.app_text_color));
        }
    }

    // region Dialogs
    private void showMessage(String message, String title, String button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
            .setMessage(message)
            .setCancelable(true)
            .setPositiveButton(button, (dialog, id) -> {});

        if (!title.isEmpty()) {
            builder.setTitle(title);
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Exit calls finish() without starting ResultsActivity; Cancel only closes the dialog.
     */
    private void exitTestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
            .setMessage(getString(R.string.ExitTestTxt))
            .setCancelable(true)
            .setTitle(getString(R.string.ExitTest))
            .setPositiveButton(getString(R.string.Exit), (dialog, id) -> finish())
            .setNegativeButton(getString(R.string.Cancel), (dialog, id) -> {});

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Yes finishes the test at once, since the flagged questions are already being reviewed.
     */
    private void finishDialogInFlaggedReview() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.FinishTestTitle)
               .setTitle(R.string.EndOfTheTest)
               .setCancelable(true)
               .setPositiveButton(getString(R.string.Yes), (dialog, id) -> finishTest())
               .setNegativeButton(getString(R.string.No), (dialog, id) -> {});

        builder.create().show();
    }

    /**
     * Finish goes through tryFinish, so the flagged-review question can still come after this
     * dialog.
     */
    private void finishTestDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
            .setTitle(getString(R.string.FinishTest))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.FinishTest), (dialog, id) -> tryFinish())
            .setNegativeButton(getString(R.string.ContinueTest), (dialog, id) -> {});

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Offers a review of flagged questions before finishing; the count picks "question" or
     * "questions", and No finishes at once.
     */
    private void reviewFlaggedDialog() {
        int numberOfFlaggedQuestions = testController.getNumberOfFlaggedQuestions();

        String message = getString(R.string.ReviewFlaggedTxt01,
                                   numberOfFlaggedQuestions,
                                   getString(numberOfFlaggedQuestions == 1 ? R.string.question : R.string.questions));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message)
            .setTitle(getString(R.string.FinishTest))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.Yes), (dialog, id) -> {
                testController.setQuestionsListMode(QuestionsListMode.Flagged);

                // The pager is rebuilt for the flagged list before flagged review starts, so the
                // controls are refreshed afterwards to hide or lock flagging.
                initPager();

                testController.setFlaggedReview(true);

                setQuestionControls(mPager.getCurrentItem());
            })
            .setNegativeButton(getString(R.string.No), (dialog, id) -> finishTest());

        builder.create().show();
    }

    private void lastQuestionAnsweredMessage() {
        // Shown at most once per test; the flag travels in the saved state.
        if (lastQuestionAnsweredMessageWasShowed) {
            return;
        }

        lastQuestionAnsweredMessageWasShowed = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.MockTestLastQuestionAnsweredMessage)
            .setCancelable(true)
            .setPositiveButton(R.string.OK, (dialog, id) -> {});

        builder.create().show();

    }
    // endregion

    private void showReview() {
        reviewContainer.setVisibility(View.VISIBLE);

        HashMap<QuestionsListMode, Integer> availableModes = testController.getAvailableModes();
        // A mode missing from the map counts as 0, and completed is all minus unattempted, for
        // example 50 and 12 give 38.
        int numberOfQuestions = availableModes.containsKey(QuestionsListMode.All) ? availableModes.get(QuestionsListMode.All) : 0;
        int numberOfUnanswered = availableModes.containsKey(QuestionsListMode.Unattempted) ? availableModes.get(QuestionsListMode.Unattempted) : 0;
        int numberOfCompletedQuestions = numberOfQuestions - numberOfUnanswered;
        int numberOfFlagged = availableModes.containsKey(QuestionsListMode.Flagged) ? availableModes.get(QuestionsListMode.Flagged) : 0;

        numberOfAllQuestionsValue.setText(String.valueOf(numberOfQuestions));
        numberOfCompleteQuestionsValue.setText(String.valueOf(numberOfCompletedQuestions));
        numberOfIncompleteQuestionsValue.setText(String.valueOf(numberOfUnanswered));
        numberOfFlaggedQuestionsValue.setText(String.valueOf(numberOfFlagged));

        QuestionsListMode mode = testController.getQuestionsListMode();

        btnReviewAll.setTextColor(Utils.getColor(this, mode == QuestionsListMode.All ? R.attr.results_mode_button_selected_text_color : R.attr.results_mode_button_text_color));
        btnUnanswered.setTextColor(Utils.getColor(this, mode == QuestionsListMode.Unattempted ? R.attr.results_mode_button_selected_text_color : R.attr.results_mode_button_text_color));
        btnFlagged.setTextColor(Utils.getColor(this, mode == QuestionsListMode.Flagged ? R.attr.results_mode_button_selected_text_color : R.attr.results_mode_button_text_color));

        // INVISIBLE rather than GONE keeps the button row's layout fixed when a list is empty.
        btnUnanswered.setVisibility(numberOfUnanswered > 0 ? View.VISIBLE : View.INVISIBLE);
        btnFlagged.setVisibility(numberOfFlagged > 0 ? View.VISIBLE : View.INVISIBLE);

        testController.onReviewOpened();
    }

    private void hideReview() {
        reviewContainer.setVisibility(View.GONE);

        testController.onReviewClosed();
    }

    /**
     * Without review, answering the last question finishes; with review, the panel opens, plus the
     * once-only message outside flagged mode.
     */
    private void lastQuestionWasAnswered() {
        if (!isReviewInMock) {
            tryFinish();
        } else {
            showReview();

            if (testController.getQuestionsListMode() != QuestionsListMode.Flagged) {
                lastQuestionAnsweredMessage();
            }
        }
    }

    /**
     * Order of checks: flagged review asks to end, then the controller may ask for a flagged
     * review, otherwise finish at once.
     */
    private void tryFinish() {
        if (testController.isFlaggedReview()) {
            finishDialogInFlaggedReview();
        } else {
            if (testController.needToAskAboutFlaggedReviewBeforeFinish()) {
                reviewFlaggedDialog();
            } else {
                finishTest();
            }
        }
    }

    private void finishTest() {
        // The Test is checked before it is put into the intent, so the results screen receives the
        // graded copy.
        testController.checkTest();

        Intent i = new Intent(this, ResultsActivity.class);
        i.putExtra("test", testController.getTest());

        startActivity(i);

        mPager.setAdapter(null);
        finish();
    }

    /**
     * Refreshes the header, navigation buttons and flag button together for one page.
     */
    private void setQuestionControls(int currentItem) {
        setHeader(currentItem);

        updateNavigationButtonsState(currentItem);

        setFlaggedView(currentItem);
    }

    /**
     * Makes the controller follow the pager page, then refreshes pages and controls, restarts the
     * question timer, reads the question if voice-over is on and sets the keyboard.
     */
    private void setCurrentQuestion() {
        int currentItem = mPager.getCurrentItem();

        testController.setCurrentQuestion(currentItem);

        mPagerAdapter.notifyDataSetChanged();
        // Controls are refreshed only for an index inside the controller's question count.
        if (currentItem < testController.getNumberOfQuestions()) {
            setQuestionControls(currentItem);
        }

        // Each question starts from its full limit; onLoaded then replaces this with the saved
        // remaining time where there is one.
        startQuestionTimer();

        Question question = testController.getCurrentQuestion();
        QuestionResult questionResult = testController.getQuestionResult();

        if (isVoiceOverOn) {
            speakQuestion(question, questionResult);
        }

        QuestionPageFragment fragment = getCurrentTestFragment();
        // Only EnterValue questions need the keyboard; for every other type it is hidden.
        if (testController.getCurrentQuestion().getQuestionType() != QuestionType.EnterValue) {

            if (fragment != null) {
                fragment.hideKeyboard();
            }
        } else {
            if (fragment != null) {
                fragment.showKeyboard();
            }
        }

        // The controller may have moved to another question; keep the pager in sync
        if (testController.getCurrentQuestionIndex() != currentItem) {
            mPager.setCurrentItem(testController.getCurrentQuestionIndex(), false);
            setCurrentQuestion();
        }
    }

    private void showPartsDividerScreen() {
        // Marks the Test as between parts so onLoaded and onBtnResumeClick know the divider is
        // showing.
        testController.getTest().setTestPausedBetweenParts(true);

        pauseQuestionTimer();

        setPauseTestUI(true);

        // The part number is looked up from the current question index plus one.
        btnResume.setText(getString(R.string.Start_Part_N, DutchMock.INSTANCE.partNumber(testController.getTest().getCurrentQuestion() + 1)));
    }

    // region QuestionPageFragment.QuestionFragmentDataSet
    @Override public Question getQuestion(int position) {
        // The data-set methods simply forward to the controller, which knows the current list
        // mode.
        return testController.getQuestion(position);
    }

    @Override public QuestionResult getQuestionResult(int position) {
        return testController.getQuestionResult(position);
    }

    @Override public int getPreviouslyStatistics(int position) {
        return testController.getQuestionStatistics(position);
    }

    @Override public void clickAnswer(int questionNumber) {
        // The controller records the answer and returns the actions to take; the adapter refresh
        // updates each page's answered state.
        Set<TestController.Action> actions = testController.clickAnswer(questionNumber);

        mPagerAdapter.notifyDataSetChanged();

        // SHOW_QUESTION is checked first, so only one branch runs even if the set holds more than
        // one action.
        if (actions.contains(TestController.Action.SHOW_QUESTION)) {
            if (testController.needToShowPartsDividerScreen()) {
                showPartsDividerScreen();

            } else {
                showNextQuestionAfterDelay();
            }

        } else if (actions.contains(TestController.Action.SHOW_MESSAGE)) {

            int numberOfCorrectAnswers = testController.getCurrentQuestion().getNumberOfCorrectAnswers();
            // For example 2 correct answers gives Choose_N_answers with 2; exactly 1 uses the
            // singular text.
            String message = numberOfCorrectAnswers == 1 ? getString(R.string.Choose_1_answer) : getString(R.string.Choose_N_answers, numberOfCorrectAnswers);

            showMessage(getString(R.string.YouNeedToDeselect), message, getString(R.string.OK));

        } else if (actions.contains(TestController.Action.LAST_QUESTION_WAS_ANSWERED)) {

            lastQuestionWasAnswered();
        }
    }

    private QuestionTestPageFragment getCurrentTestFragment() {
        // Returns null when the pager has no registered fragment for the current page.
        return (QuestionTestPageFragment)mPagerAdapter.getRegisteredFragment(mPager.getCurrentItem());
    }

    /**
     * For the speech callbacks, which come on the engine's thread; the page posts the change to the
     * main thread. A callback that comes while no page is registered changes nothing.
     */
    private void setVoicePlaying(boolean isVoicePlaying) {
        QuestionTestPageFragment fragment = getCurrentTestFragment();
        if (fragment != null) {
            fragment.setVoicePlaying(isVoicePlaying);
        }
    }

    private void showNextQuestionAfterDelay() {
        // Advances one page after 300 ms; the current item is read when the post runs, not when it
        // is made.
        handler.postDelayed(() -> mPager.setCurrentItem(mPager.getCurrentItem() + 1, true), 300);
    }

    @Override public int getQuestionPosition(Question q) {
        return testController.getQuestionPosition(q);
    }

    @Override public int getCount() {
        return testController.getNumberOfQuestions();
    }

    @Override public QuestionPageFragment createPageFragment(int position) {
        // Each page gets its position and flags marking it as a mock test page that shows the last
        // attempt.
        QuestionPageFragment fragment = new QuestionTestPageFragment();

        Bundle args = new Bundle();
        args.putInt("page", position);
        args.putBoolean("showLastAttempt", true);
        args.putBoolean("isMockTest", true);

        fragment.setArguments(args);

        return fragment;
    }

    @Override public void onQuestionImageClick(String path) {
        // The question timer pauses while the picture covers the page.
        pauseQuestionTimer();

        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.fragment_container, QuestionPictureFragment.newInstance(path))
            .commit();
    }

    @Override public void closeQuestionImageFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        if (fragment != null) {
            // The timer is resumed only when a picture fragment was actually present.
            resumeQuestionTimer();

            fragmentManager
                .beginTransaction()
                .remove(fragment)
                .commit();
        }
    }

    @Override public void onVoiceButtonClick(Question question, QuestionResult result) {
        speakQuestion(question, result);
    }

    @Override public void onVoiceStopButtonClick() {
        // Turning voice-over off stops automatic reading of later questions as well as the current
        // speech.
        isVoiceOverOn = false;
        textToSpeech.stop();

        getCurrentTestFragment().setVoicePlaying(false);
    }

    @Override public boolean isVoiceAvailable() {
        // The four-argument speak call with an utterance id needs API 21, so voice is offered only
        // from there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    private void speakQuestion(Question question, QuestionResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QuestionTestPageFragment fragment = getCurrentTestFragment();

            if (fragment != null) {
                // Voice-over turns on only when a page exists to show the playing state; the
                // utterance id comes back for onDone.
                isVoiceOverOn = true;

                currentSpeechId = VoiceUtil.INSTANCE.speakQuestion(textToSpeech, this, question, result);

                fragment.setVoicePlaying(true);
            }
        }
    }

    private void speakExplanation(Question question) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The question identifier is used as the utterance id, so onDone can match it;
            // QUEUE_FLUSH cuts off any reading in progress.
            currentSpeechId = question.getIdentifier();

            textToSpeech.speak(question.getHint(), TextToSpeech.QUEUE_FLUSH, null, question.getIdentifier());
        }
    }
    // endregion

    @Override public void onHelpClosed() {
        // Pairs with the pause in onHelpClick; the timer restarts from the stored remaining time.
        resumeQuestionTimer();
    }

    // region question timer
    private void startQuestionTimer() {
        // Two levels of limit: the configuration flag for the whole screen and the controller's
        // limit for this question.
        if (!hasQuestionTimeLimit) return;

        // While paused no timer starts; Resume starts it later from the stored remaining time.
        if (testController.getTest().isTestPaused()) {
            return;
        }

        if (questionTimer != null) {
            questionTimer.cancel();
        }

        if (testController.hasQuestionTimeLimit()) {
            questionTimeLimit = testController.getQuestionTimeLimit();

            startQuestionTimer(questionTimeLimit);

            questionTimerView.setVisibility(View.VISIBLE);
        } else {
            questionTimerView.setVisibility(View.GONE);
        }
    }

    private void resumeQuestionTimer() {
        // Pause and resume both return early on the same flag, so the Test's paused state stays
        // symmetric; resume clears it before restarting.
        if (!hasQuestionTimeLimit) return;
        testController.getTest().resumeTest();

        startQuestionTimer(testController.getTest().getTimeUntilQuestionFinished());
    }

    private void pauseQuestionTimer() {
        if (!hasQuestionTimeLimit) return;
        // Marks the Test paused as well, which blocks navigation while help or a picture is open.
        testController.getTest().pauseTest();

        if (questionTimer != null) {
            questionTimer.cancel();
        }
    }

    private void startTestTimer(long millis) {
        // Every tick stores the remaining time in the Test, so a pause or onPause can restart from
        // it without reading the timer.
        testTimer = new Timer(millis, new Timer.Listener() {
            @Override public void timeIsUp() {
                pauseQuestionTimer();

                // Storing zero makes onLoaded send a recreated screen straight to results.
                testController.getTest().setTimeUntilFinished(0);

                timerText.setText("00:00");

                timeRemainingText.setText("00:00");

                AlertDialog.Builder builder = new AlertDialog.Builder(MockTestActivity.this);

                // The dialog cannot be dismissed, so the test always ends through finishTest.
                builder
                    .setMessage(R.string.TimeIsFinished)
                    .setCancelable(false)
                    .setTitle(R.string.TimeElapsed)
                    .setPositiveButton(R.string.OK, (dialog, id) -> finishTest())
                    .setOnCancelListener(dialog -> finishTest());

                builder.create().show();

            }

            @Override public void timeTick(long timeLeft) {
                testController.getTest().setTimeUntilFinished(timeLeft);

                // With a pause button the time shows as text; otherwise the bar shows a fraction,
                // for example 600000 left of 2400000 gives 0.25.
                if (isTestTimerWithPause) {
                    String time = Timer.millisToString(timeLeft);

                    timerText.setText(time);
                    timeRemainingText.setText(time);

                } else {
                    totalTimerView.setProgress((float) timeLeft / testController.getTestTimeLimit());
                }
            }
        });

        testTimer.start();
    }

    private void startQuestionTimer(long millis) {
        // At expiry the controller moves on and names the next action; a due parts divider takes
        // precedence over it.
        questionTimer = new Timer(millis, new Timer.Listener() {
            @Override public void timeIsUp() {
                TestController.Action action = testController.questionTimeIsUp();

                if (testController.needToShowPartsDividerScreen()) {
                    showPartsDividerScreen();

                } else if (action == TestController.Action.SHOW_QUESTION) {
                    // The auto-advance is skipped if a page change is already under way.
                    if (!testController.isQuestionScrolling()) {
                        showNextQuestionAfterDelay();
                    }
                } else if (action == TestController.Action.LAST_QUESTION_WAS_ANSWERED) {
                    lastQuestionWasAnswered();
                }
            }

            @Override public void timeTick(long timeLeft) {
                // Stored on every tick so the pause, resume and restore paths continue from this
                // value.
                testController.getTest().setTimeUntilQuestionFinished(timeLeft);

                questionTimerView.setProgress((float) timeLeft / questionTimeLimit);
            }
        });

        questionTimer.start();
    }
    // endregion
}
