/*
 * Runs a practice theory test: a loading layout stays up until the question loader reports ready,
 * then a ViewPager of question pages is built on a TestController that holds the test, the current
 * index, the answers and the flags. Button taps, swipes and the automatic advance after an answer
 * all end in setCurrentQuestion, which brings the controller and the pager into line and refreshes
 * the header, buttons, keyboard and speech. Finishing goes through dialogs that can first offer a
 * review of the flagged questions, then checks the test and passes it to the results screen. A
 * guided intro, driven by ids from the intro interactor, highlights one view at a time and moves
 * to the next step when each one is closed. Text-to-speech reads questions and explanations and
 * keeps the id of the latest utterance.
 */
package com.midenia.theorytest.ui.practicetest;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.midenia.refactoring.interactor.intro.IntroInteractor;
import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.presentation.main.view.intro.IntroView;
import com.midenia.refactoring.presentation.test.voice.VoiceUtil;
import com.midenia.refactoring.utils.AndroidUtilsKt;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.refactoring.utils.LocalizationUtil;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.model.QuestionsListMode;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.activities.ResultsActivity;
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment;
import com.midenia.theorytest.ui.test.QuestionPictureFragment;
import com.midenia.theorytest.utils.Utils;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the data source for the pager's page fragments and as the loader's listener. Every view
 * field stays null until onLoaded runs, so the view code below assumes loading has finished.
 */
public class PracticeTestActivity extends BaseActivity implements QuestionPageFragment.QuestionFragmentDataSet, QuestionsLoader.Listener {
    private TestController mTestController;
    private ViewPager mPager;
    private QuestionPageAdapter mPagerAdapter;
    private LinearLayout prevButton;
    private ImageView prevButtonIcon;
    private ImageView nextButtonIcon;
    private LinearLayout nextButton;
    private Button flagBtn;
    private Button answerBtn;
    private Button finishButton;
    private Toolbar toolbar;
    private IntroInteractor introInteractor;
    private TextToSpeech textToSpeech;
    /**
     * Id of the utterance started most recently; onDone compares against it so that the end of an
     * older, replaced utterance does not clear the playing state.
     */
    private String currentSpeechId;
    /**
     * Set to true when a question is first spoken and cleared only by the stop button; while it is
     * true, each newly shown question is read aloud and Explain also reads the hint.
     */
    private Boolean isVoiceOverOn = false;
    /**
     * Marks a drag started by the user, so that only swipes, not page changes made in code, mark
     * the question they land on as asked.
     */
    private AtomicBoolean isUserScrolled = new AtomicBoolean();
    /**
     * Selection is ignored; all syncing happens on scroll-state changes.
     */
    private final ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                mTestController.setQuestionScrolling(true);
                isUserScrolled.set(true);
            }
            // Trace of a swipe: DRAGGING sets the flag; SETTLING then finds the pager's item
            // differs from the controller's index, marks that question asked because
            // wasUserScrolled is true, and syncs; the IDLE that follows finds the indexes equal
            // and does nothing, with the flag already cleared.
            if ((state == ViewPager.SCROLL_STATE_IDLE) || (state == ViewPager.SCROLL_STATE_SETTLING)) {
                mTestController.setQuestionScrolling(false);
                boolean wasUserScrolled = isUserScrolled.get();
                isUserScrolled.set(false);
                // Button navigation marks the question asked itself before moving, so here only
                // user drags do it.
                if (mPager.getCurrentItem() != mTestController.getCurrentQuestionIndex()) {
                    if (wasUserScrolled) {
                        mTestController.setQuestionAsked(mPager.getCurrentItem());
                    }
                    setCurrentQuestion();
                }
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so the delayed auto-advance
     * runs on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        // Placeholder layout until onLoaded swaps in the test layout.
        setContentView(R.layout.loading);

        // On recreation the test comes from the saved state, otherwise from the launching intent,
        // which must then carry a "test" extra.
        Test test = icicle != null ? icicle.getParcelable("test") : getIntent().getExtras().getParcelable("test");
        mTestController = new TestController(this, test, ExtensionsKt.appModule(this).getAppPreferences());
        introInteractor = getAppModule().getIntroInteractor();
        QuestionsLoader.registerListener(getApplicationContext(), this);
        String language = LocalizationUtil.INSTANCE.currentLanguage(this);
        // Engine setup is asynchronous, so the language is set in the callback: Dutch when the app
        // language is "nl", UK English otherwise. The null check covers onDestroy having released
        // the engine before setup finished.
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                if (textToSpeech != null) {
                    if (language.equals("nl")) {
                        textToSpeech.setLanguage(new Locale("nl"));
                    } else {
                        textToSpeech.setLanguage(Locale.UK);
                    }
                }
            }
        });
        // onStart marks playing for any utterance, onError always clears it, but onDone clears it
        // only for the latest id, so a flushed utterance cannot stop the playing indicator of the
        // one that replaced it.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                setVoicePlaying(true);
            }

            @Override
            public void onDone(String utteranceId) {
                if (currentSpeechId.equals(utteranceId)) {
                    setVoicePlaying(false);
                }
            }

            @Override
            public void onError(String utteranceId) {
                setVoicePlaying(false);
            }
        });
    }

    @Override
    public void onSaveInstanceState(final Bundle icicle) {
        // Saved under the same key onCreate reads, so a recreated activity resumes with the same
        // answers and flags.
        icicle.putParcelable("test", mTestController.getTest());
        super.onSaveInstanceState(icicle);
    }

    @Override
    public void onPause() {
        // Speech is cut when the screen leaves the foreground; the engine stays alive until
        // onDestroy.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }

        super.onDestroy();
    }

    @Override
    public void onLoaded() {
        // Swaps in the real layout, wires every control, and only then builds the pager, because
        // initPager reads the button views.
        setContentView(R.layout.activity_test);

        toolbar = findViewById(R.id.toolbar);
        finishButton = toolbar.findViewById(R.id.finish_button);
        finishButton.setOnClickListener(v -> onBtnFinish());

        setSupportActionBar(toolbar);

        flagBtn = findViewById(R.id.flagged_button);
        flagBtn.setOnClickListener(v -> onFlagClick());

        answerBtn = findViewById(R.id.answer_button);
        answerBtn.setOnClickListener(v -> onAnswerClick());

        prevButton = findViewById(R.id.prev_button);
        prevButtonIcon = findViewById(R.id.prev_button_icon);
        prevButton.setOnClickListener(v -> onBtnPrevClick());

        nextButton = findViewById(R.id.next_button);
        nextButtonIcon = findViewById(R.id.next_button_icon);
        nextButton.setOnClickListener(v -> onBtnNextClick());

        View helpBtn = findViewById(R.id.help_button);
        helpBtn.setOnClickListener(v -> onHelpClick());

        mPager = findViewById(R.id.pager);
        FixedSpeedScroller.applyToViewPager(mPager);

        initPager();
    }

    private void showIntroQuestion() {
        // Each intro step shows an overlay on one view; closing it calls onIntroClosed, which asks
        // the interactor for the next step.
        IntroView.Companion.showIntroView(this, getCurrentTestFragment().getQuestionView(), R.string.Intro_Test_Question, false, () -> {
            onIntroClosed();
            return null;
        });
    }

    private void showIntroShowAnswer() {
        IntroView.Companion.showIntroView(this, answerBtn, R.string.Intro_Test_Show_Answer, false, () -> {
            onIntroClosed();
            return null;
        });
    }

    /**
     * The correct-answer view may not exist yet. When it is null the overlay waits 50 ms and looks
     * it up again; otherwise it shows at once. Closing this step clicks the correct answer on the
     * page.
     */
    private void showIntroCorrectAnswer() {
        View correctAnswerView = getCurrentTestFragment().getCorrectAnswerView();
        long delay = correctAnswerView == null ? 0 : 50;
        mPager.postDelayed(() -> {
            View answerView = correctAnswerView == null ? getCurrentTestFragment().getCorrectAnswerView() : correctAnswerView;
            IntroView.Companion.showIntroView(this, answerView, R.string.Intro_Test_Answer_Click, true, () -> {
                getCurrentTestFragment().onCorrectAnswerClick();
                onIntroClosed();
                return null;
            });
        }, delay);
    }

    /**
     * The flag is cleared first so that closing the overlay, which calls onFlagClick, toggles it
     * to flagged and shows the button working.
     */
    private void showIntroFlag() {
        mTestController.getQuestionResult().setFlagged(false);
        setFlaggedView();
        IntroView.Companion.showIntroView(this, flagBtn, R.string.Intro_Test_Flag, true, () -> {
            onFlagClick();
            onIntroClosed();
            return null;
        });
    }

    private void showIntroExplain() {
        IntroView.Companion.showIntroView(this, answerBtn, R.string.Intro_Test_Explain, false, () -> {
            onIntroClosed();
            return null;
        });
    }

    private void showIntroNext() {
        IntroView.Companion.showIntroView(this, nextButton, R.string.Intro_Test_Next, true, () -> {
            onBtnNextClick();
            onIntroClosed();
            return null;
        });
    }

    private void showIntroHeader() {
        IntroView.Companion.showIntroView(this, toolbar, R.string.Intro_Test_Header, false, () -> {
            onIntroClosed();
            return null;
        });
    }

    private void showIntroFinish() {
        // onIntroClosed runs before finishTest, so the intro state moves on before the activity
        // closes.
        IntroView.Companion.showIntroView(this, finishButton, R.string.Intro_Test_Finish, true, () -> {
            onIntroClosed();
            finishTest();
            return null;
        });
    }

    /**
     * Called on load and whenever the question list changes. It builds a fresh adapter, restores
     * the controller's index, syncs the screen, and marks index 0 as asked whatever page was
     * restored.
     */
    private void initPager() {
        mPagerAdapter = new QuestionPageAdapter(getSupportFragmentManager(), this);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(onPageChangeListener);
        mPager.setCurrentItem(mTestController.getCurrentQuestionIndex());
        setCurrentQuestion();
        mTestController.setQuestionAsked(0);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the base class locks it; otherwise it opens the finish flow
        // instead of leaving silently.
        if (isBackPressedLocked()) return;
        onBtnFinish();
    }

    /**
     * Asks for confirmation, then closes without producing results.
     */
    public void onBtnExit() {
        exitTestDialog();
    }

    private void onBtnFinish() {
        // During flagged review only a yes/no end prompt is shown; otherwise the practice finish
        // dialog opens.
        if (mTestController.isFlaggedReview()) {
            finishDialogInFlaggedReview(getString(R.string.FinishTestTitle));
        } else {
            finishTestDialog(getString(R.string.PracticeFinishTestMessage));
        }
    }

    /**
     * Guards against the first page and against a scroll already in progress. Setting the
     * scrolling flag before moving keeps rapid double taps from skipping two pages, and the
     * question is marked asked here because the listener only does so for drags.
     */
    public void onBtnPrevClick() {
        if (mPager.getCurrentItem() > 0) {
            if (!mTestController.isQuestionScrolling()) {
                mTestController.setQuestionScrolling(true);
                mTestController.setQuestionAsked(mPager.getCurrentItem() - 1);
                mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
            }
        }
    }

    /**
     * On the last question Next opens the finish flow instead of moving; otherwise it uses the
     * same guards as Prev, with an upper bound of count minus one.
     */
    private void onBtnNextClick() {
        if (mTestController.isLastQuestion()) {
            lastQuestionWasAnswered();
        } else {
            if (mPager.getCurrentItem() < mPagerAdapter.getCount() - 1) {
                if (!mTestController.isQuestionScrolling()) {
                    mTestController.setQuestionScrolling(true);
                    mTestController.setQuestionAsked(mPager.getCurrentItem() + 1);
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                }
            }
        }
    }

    private void onHelpClick() {
        HelpDialogFragment.show(this, getSupportFragmentManager(), getResources().getStringArray(R.array.PracticeHelpLite), getResources().getStringArray(R.array.PracticeHelp), getResources().getStringArray(R.array.PracticeHelpTitles));
    }

    /**
     * One button, two roles: the first press checks the question and shows the result; once
     * checked it becomes Explain, showing the hint text with no title and reading it aloud in
     * voice mode.
     */
    private void onAnswerClick() {
        if (mTestController.isQuestionChecked()) {
            showMessage(mTestController.hintUsed(), "");
            if (isVoiceOverOn) {
                speakExplanation(mTestController.getCurrentQuestion());
            }
        } else {
            mTestController.checkQuestion();
            getCurrentTestFragment().setResult();
            // Refreshes the pages so they redraw with the new result.
            mPagerAdapter.notifyDataSetChanged();
            updateCheckButton();
            setHeader();
        }
    }

    private void onFlagClick() {
        // Flags are frozen during flagged review.
        if (mTestController.isFlaggedReview()) return;
        mTestController.changeFlagged();
        setFlaggedView();
    }

    public void onBtnAll(View v) {
        setMode(QuestionsListMode.All);
    }

    public void onBtnUnattempted(View v) {
        setMode(QuestionsListMode.Unattempted);
    }

    public void onBtnFlagged(View v) {
        setMode(QuestionsListMode.Flagged);
    }

    /**
     * The controller reports whether the mode changed; the pager is rebuilt only then, because the
     * set of pages differs.
     */
    private void setMode(QuestionsListMode mode) {
        if (mTestController.setQuestionsListMode(mode)) {
            initPager();
        }
    }

    /**
     * Before checking, the header reads like "3 of 40" (index 2, total 40); after checking, it
     * shows the result.
     */
    private void setHeader() {
        if (mTestController.isQuestionChecked()) {
            setResultHeader();
        } else {
            ((TextView) findViewById(R.id.header_text)).setText(getString(R.string.n_of_n, mTestController.getCurrentQuestionIndex() + 1, mTestController.getTotalNumberOfQuestions()));
        }
    }

    private void setResultHeader() {
        // Example: index 4 gives the QUESTION_N text with 5, then a second line with the result.
        String text = getString(R.string.QUESTION_N, mTestController.getCurrentQuestionIndex() + 1);
        QuestionResult questionResult = mTestController.getQuestionResult();
        int result = questionResult.getResult();
        // 0 = not answered, 1 = correct; a used hint always counts as wrong
        if (result == 0) {
            text += "\n" + getString(R.string.NotAnswered);
        } else if (questionResult.isHintUsed()) {
            text += "\n" + getString(R.string.Wrong) + " (" + getString(R.string.HintUsed) + ")";
        } else if (result == 1) {
            text += "\n" + getString(R.string.CORRECT);
        } else {
            text += "\n" + getString(R.string.Wrong);
        }
        ((TextView) findViewById(R.id.header_text)).setText(text.toUpperCase());
    }

    private void updateNavigationButtonsState() {
        prevButton.setEnabled(!mTestController.isFirstQuestion());
        // Alpha 100 of 255 dims the icon on the first question. Next is never disabled, because on
        // the last question it opens the finish flow.
        prevButtonIcon.setAlpha(mTestController.isFirstQuestion() ? 100 : 255);
    }

    private void setFlaggedView() {
        if (mTestController.isFlagged()) {
            flagBtn.setText(R.string.Flagged);
            flagBtn.setTextColor(Utils.getColor(this, R.attr.app_accent_text_color));
        } else {
            flagBtn.setText(R.string.Flag);
            flagBtn.setTextColor(Utils.getColor(this, R.attr.app_text_color));
        }
    }

    /**
     * Both states leave the button enabled; only the label changes between Answer and Explain.
     */
    private void updateCheckButton() {
        if (mTestController.isQuestionChecked()) {
            answerBtn.setText(R.string.Explain);
            answerBtn.setEnabled(true);
        } else {
            answerBtn.setText(R.string.Answer);
            answerBtn.setEnabled(true);
        }
    }

    /**
     * An empty title leaves the dialog untitled; OK only dismisses it.
     */
    private void showMessage(String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.OK), (dialog, id) -> {
                });

        if (title.length() != 0) {
            builder.setTitle(title);
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void exitTestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.ExitTestTxt))
                .setCancelable(true)
                .setTitle(getString(R.string.ExitTest))
                .setPositiveButton(getString(R.string.Exit), (dialog, id) -> finish())
                .setNegativeButton(getString(R.string.Cancel), (dialog, id) -> {
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void finishTestDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.FinishTest), (dialog, id) -> {
                    // If any question is flagged, the user is offered a review first; with none,
                    // the test finishes directly.
                    if (mTestController.getNumberOfFlaggedQuestions() > 0) {
                        reviewFlaggedDialog();
                    } else {
                        finishTest();
                    }
                })
                .setNegativeButton(getString(R.string.ContinueTest), (dialog, id) -> {
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void reviewFlaggedDialog() {
        int numberOfFlagged = mTestController.getNumberOfFlaggedQuestions();
        // Chooses the singular word for exactly 1 flagged question and the plural for any other
        // count.
        String message = getString(R.string.ReviewFlaggedTxt01, numberOfFlagged, getString(numberOfFlagged == 1 ? R.string.question : R.string.questions));
        new AlertDialog.Builder(this).setMessage(message).setTitle(getString(R.string.FinishTest)).setCancelable(true)
                .setPositiveButton(getString(R.string.Yes), (dialog, id) -> {
                    // The mode is set before initPager so the new adapter pages through the
                    // flagged questions only. Review mode is switched on afterwards, so the flag,
                    // header and navigation views are refreshed again once it is on.
                    mTestController.setQuestionsListMode(QuestionsListMode.Flagged);
                    initPager();
                    mTestController.setFlaggedReview(true);
                    setFlaggedView();
                    setHeader();
                    updateNavigationButtonsState();
                })
                .setNegativeButton(getString(R.string.No), (dialog, id) -> finishTest()).show();

    }


    /**
     * Yes finishes the test; No returns to the question.
     */
    private void finishDialogInFlaggedReview(String message) {
        new AlertDialog.Builder(this).setMessage(R.string.FinishTestTitle).setTitle(R.string.EndOfTheTest).setCancelable(true)
                .setPositiveButton(getString(R.string.Yes), (dialog, id) -> finishTest())
                .setNegativeButton(getString(R.string.No), (dialog, id) -> {
                }).show();
    }

    private void lastQuestionWasAnswered() {
        if (mTestController.isFlaggedReview()) {
            finishDialogInFlaggedReview(getString(R.string.LastFlaggedQuestionAnsweredTxt01));
        } else {
            // With no unattempted questions a plain message is used; otherwise the plural resource
            // gets the count, e.g. 3 picks the plural form filled with 3.
            int numberOfQuestions = mTestController.getNumberOfUnattemptedQuestions();
            String message = numberOfQuestions == 0 ? getString(R.string.LastQuestionAnsweredTxt01) : getResources().getQuantityString(R.plurals.LastQuestionAnsweredTxt02, numberOfQuestions, numberOfQuestions);
            finishTestDialog(message);
        }
    }

    private void finishTest() {
        // The test is checked before it is packed into the intent, so the results screen gets the
        // scored test; the pager's adapter is detached before the activity closes.
        mTestController.checkTest();
        final Intent intent = new Intent(this, ResultsActivity.class);
        intent.putExtra("test", mTestController.getTest());
        startActivity(intent);
        mPager.setAdapter(null);
        finish();
    }

    /**
     * Central sync point: it tells the controller the pager's page, then refreshes the header,
     * navigation, flag and answer button, speech and keyboard from the controller's state.
     */
    private void setCurrentQuestion() {
        int requestedQuestionIndex = mPager.getCurrentItem();
        mTestController.setCurrentQuestion(requestedQuestionIndex);
        mPagerAdapter.notifyDataSetChanged();
        setHeader();
        updateNavigationButtonsState();
        setFlaggedView();
        updateCheckButton();
        Question currentQuestion = mTestController.getCurrentQuestion();
        QuestionResult questionResult = mTestController.getQuestionResult();
        if (isVoiceOverOn) {
            speakQuestion(currentQuestion, questionResult);
        }
        QuestionPageFragment registeredFragment = mPagerAdapter.getRegisteredFragment(mPager.getCurrentItem());
        // Questions that need typed input open the keyboard, and all others close it; the page
        // fragment may not be registered yet, hence the null checks.
        if (mTestController.getCurrentQuestion().getQuestionType() == QuestionType.EnterValue) {
            if (registeredFragment != null) {
                registeredFragment.showKeyboard();
            }
        } else {
            if (registeredFragment != null) {
                registeredFragment.hideKeyboard();
            }
        }
        // If the controller settled on a different index than requested, the pager jumps there
        // without animation and the method runs again; this repeats until the controller keeps the
        // index it reports.
        boolean questionDisplayedCorrectly = mTestController.getCurrentQuestionIndex() == requestedQuestionIndex;
        if (!questionDisplayedCorrectly) {
            mPager.setCurrentItem(mTestController.getCurrentQuestionIndex(), false);
            setCurrentQuestion();
        }
    }

    /**
     * These data-set callbacks delegate to the controller, so pages read the same state the
     * activity updates.
     */
    @Override
    public Question getQuestion(int index) {
        return mTestController.getQuestion(index);
    }

    @Override
    public QuestionResult getQuestionResult(int index) {
        return mTestController.getQuestionResult(index);
    }

    @Override
    public int getPreviouslyStatistics(int position) {
        return mTestController.getQuestionStatistics(position);
    }

    @Override
    public void clickAnswer(int position) {
        // The controller returns a set of actions. The result is drawn first; after that,
        // auto-advance takes priority over the deselect message, which takes priority over the
        // last-question flow.
        Set<TestController.Action> actions = mTestController.clickAnswer(position);
        if (actions.contains(TestController.Action.SHOW_RESULT)) {
            getCurrentTestFragment().setResult();
            setHeader();
        }
        updateCheckButton();
        mPagerAdapter.notifyDataSetChanged();
        if (actions.contains(TestController.Action.SHOW_QUESTION)) {
            showNextQuestionAfterDelay();
        } else if (actions.contains(TestController.Action.SHOW_MESSAGE)) {
            // Title example: 1 correct answer gives the single-answer title; 3 gives the N-answers
            // title filled with 3.
            int correct = mTestController.getCurrentQuestion().getNumberOfCorrectAnswers();
            String title = correct == 1 ? getString(R.string.Choose_1_answer) : getString(R.string.Choose_N_answers, correct);
            showMessage(getString(R.string.YouNeedToDeselect), title);
        } else if (actions.contains(TestController.Action.LAST_QUESTION_WAS_ANSWERED)) {
            lastQuestionWasAnswered();
        }
    }

    /**
     * Returns null when no fragment is registered at the current position; setVoicePlaying and
     * speakQuestion check for that.
     */
    private QuestionTestPageFragment getCurrentTestFragment() {
        return ((QuestionTestPageFragment) mPagerAdapter.getRegisteredFragment(mPager.getCurrentItem()));
    }

    /**
     * For the speech callbacks, which come on the engine's thread; the page posts the change to the
     * main thread. A callback that comes while no page is registered changes nothing.
     */
    private void setVoicePlaying(boolean isVoicePlaying) {
        QuestionTestPageFragment currentTestFragment = getCurrentTestFragment();
        if (currentTestFragment != null) {
            currentTestFragment.setVoicePlaying(isVoicePlaying);
        }
    }

    private void showNextQuestionAfterDelay() {
        // Waits 300 ms so the result can be seen. This move sets neither the asked nor the
        // scrolling state; the page listener then syncs, because the index changed, but does not
        // mark the question asked, because it was not a drag.
        handler.postDelayed(() -> mPager.setCurrentItem(mPager.getCurrentItem() + 1, true), 300);
    }

    @Override
    public int getQuestionPosition(Question question) {
        return mTestController.getQuestionPosition(question);
    }

    @Override
    public int getCount() {
        return mTestController.getNumberOfQuestions();
    }

    @Override
    public QuestionPageFragment createPageFragment(int position) {
        // Each page gets its index and whether the report-problem button is configured for tests.
        QuestionPageFragment fragment = new QuestionTestPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", position);
        args.putBoolean("reportProblemButton", getAppModule().getConfig().getReportProblemButtonInTest());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onQuestionImageClick(String imageName) {
        // The picture is stacked over the test in fragment_container; closing removes whatever
        // fragment is there.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, QuestionPictureFragment.newInstance(imageName)).commit();
    }

    @Override
    public void closeQuestionImageFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment questionPictureFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        if (questionPictureFragment != null) {
            fragmentManager.beginTransaction().remove(questionPictureFragment).commit();
        }
    }

    @Override
    public void onQuestionAsked(int index) {
        // The intro starts only when question 0 is asked, posted through the Next button's queue
        // so it runs after pending layout.
        if (index == 0) {
            nextButton.post(this::showIntro);
        }
    }

    @Override
    public void onVoiceButtonClick(Question question, QuestionResult result) {
        speakQuestion(question, result);
    }

    @Override
    public void onVoiceStopButtonClick() {
        // Turning voice mode off stops later questions and explanations from being read
        // automatically.
        isVoiceOverOn = false;
        textToSpeech.stop();
        getCurrentTestFragment().setVoicePlaying(false);
    }

    @Override
    public boolean isVoiceAvailable() {
        // The speak overload that takes an utterance id exists from API 21, which both speech
        // paths need.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onReportButtonClick(Question question) {
        String supportMail = getAppModule().getConfig().getSupportMail();
        String subject = getString(R.string.Problem_with_QID, question.getIdentifier());
        String text = getString(R.string.Describe_problem_with_QID, question.getIdentifier());
        AndroidUtilsKt.sendMail(this, supportMail, subject, text);
    }

    private void speakQuestion(Question question, QuestionResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QuestionTestPageFragment currentTestFragment = getCurrentTestFragment();
            if (currentTestFragment != null) {
                isVoiceOverOn = true;
                // VoiceUtil returns the utterance id, which is stored so that onDone can recognise
                // the latest utterance.
                currentSpeechId = VoiceUtil.INSTANCE.speakQuestion(textToSpeech, this, question, result);
                currentTestFragment.setVoicePlaying(true);
            }
        }
    }

    private void speakExplanation(Question question) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The question identifier serves as the utterance id; QUEUE_FLUSH cuts off any speech
            // in progress, and onStart marks the page as playing.
            currentSpeechId = question.getIdentifier();
            textToSpeech.speak(question.getHint(), TextToSpeech.QUEUE_FLUSH, null, currentSpeechId);
        }
    }

    private void showIntro() {
        // Resumes from the interactor's current step; onIntroClosed moves it forward and shows the
        // step it returns.
        handleIntroId(introInteractor.getCurrentIntroItem().getIntroId());
    }

    private void onIntroClosed() {
        handleIntroId(introInteractor.onIntroClosed().getIntroId());
    }

    private void handleIntroId(String introId) {
        // An id that matches no case shows nothing, which ends the chain of intro steps.
        switch (introId) {
            case "testHeader":
                showIntroHeader();
                break;
            case "testQuestion":
                showIntroQuestion();
                break;
            case "testShowAnswers":
                showIntroShowAnswer();
                break;
            case "testCorrectAnswer":
                showIntroCorrectAnswer();
                break;
            case "testFlag":
                showIntroFlag();
                break;
            case "testExplain":
                showIntroExplain();
                break;
            case "testNext":
                showIntroNext();
                break;
            case "testFinish":
                showIntroFinish();
                break;
        }
    }

}
