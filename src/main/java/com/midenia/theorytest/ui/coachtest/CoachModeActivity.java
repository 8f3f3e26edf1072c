/*
 * Runs a coach-mode test. The loading layout stays up until QuestionsLoader calls onLoaded, which
 * builds the real layout, buttons and question pager. CoachModeController holds the test state:
 * current question, whether its result is shown, flags and level. It also feeds the pager through
 * the QuestionFragmentDataSet callbacks. Button handlers call the controller, and the methods that
 * move the pager then refresh the header and buttons from it. The controller's CoachMode survives
 * recreation as the "coachMode" parcelable. A TextToSpeech engine reads questions and hints aloud,
 * and its progress listener switches the playing indicator on the current page.
 */
package com.midenia.theorytest.ui.coachtest;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.presentation.test.voice.VoiceUtil;
import com.midenia.refactoring.utils.AndroidUtilsKt;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.refactoring.utils.LocalizationUtil;
import com.midenia.theorytest.R;
import com.midenia.theorytest.coachmode.CoachMode;
import com.midenia.theorytest.coachmode.CoachModeController;
import com.midenia.theorytest.coachmode.Level;
import com.midenia.theorytest.hack.NonSwipeableViewPager;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment;
import com.midenia.theorytest.utils.Utils;

import java.util.Locale;
import java.util.Set;

public class CoachModeActivity extends BaseActivity implements QuestionPageFragment.QuestionFragmentDataSet, QuestionsLoader.Listener, View.OnClickListener {

    private NonSwipeableViewPager mPager;

    private CoachModeController mController;
    private QuestionPageAdapter mPagerAdapter;
    private LinearLayout nextButton;
    private LinearLayout prevButton;
    private ImageView prevButtonIcon;
    private ImageView nextButtonIcon;
    private Button answerButton;
    private Button flagButton;

    private TextToSpeech textToSpeech;
    private String currentSpeechId;
    private EditText freeQuestionField;

    private Boolean isVoiceOverOn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // Created before the saved state is applied, so the restored CoachMode can be handed to it
        // straight away.
        mController = new CoachModeController(this,
                ExtensionsKt.appModule(this).getAppPreferences(),
                ExtensionsKt.appModule(this).getQuestionsRepository());

        // When a CoachMode is restored here, onLoaded skips init(), so a recreated activity
        // continues the same test instead of starting a new one.
        if (savedInstanceState != null) {
            CoachMode coachMode = savedInstanceState.getParcelable("coachMode");
            mController.setCoachMode(coachMode);
        }

        // The rest of the UI is built in onLoaded when the loader calls back; until then only the
        // loading layout is shown.
        QuestionsLoader.registerListener(getApplicationContext(), this);

        final String language = LocalizationUtil.INSTANCE.currentLanguage(this);
        // The init callback can arrive after onDestroy has nulled the field, hence the null check.
        // The current language "nl" selects Dutch; every other language falls back to UK English.
        textToSpeech = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                if (language.equals("nl")) {
                    textToSpeech.setLanguage(new Locale("nl"));
                } else {
                    textToSpeech.setLanguage(Locale.UK);
                }
            }

        });

        // onStart turns the indicator on for any utterance, but onDone turns it off only for
        // currentSpeechId. A done event for an earlier utterance therefore leaves the indicator of
        // the newer one on.
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                setVoicePlaying(true);
            }

            @Override
            public void onDone(String s) {
                if (currentSpeechId.equals(s)) {
                    setVoicePlaying(false);
                }
            }

            @Override
            public void onError(String s) {
                setVoicePlaying(false);
            }
        });


    }

    @Override
    public void onPause() {
        // Speech is stopped when the activity leaves the foreground, but the engine is kept for
        // when it returns.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after shutdown makes the init callback and onPause skip the released
        // engine.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Restored in onCreate and passed back into the controller.
        savedInstanceState.putParcelable("coachMode", mController.getCoachMode());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same Yes/No confirmation as the finish button instead of closing
        // at once.
        finishMessage();
    }

    @Override
    public void onLoaded() {
        // Every view field is assigned in this method, so methods that touch buttons or the pager
        // only work after onLoaded has run.
        setContentView(R.layout.coach_test);

        Toolbar toolbar = findViewById(R.id.toolbar);
        Button button = toolbar.findViewById(R.id.finish_button);
        button.setOnClickListener(this);

        setSupportActionBar(toolbar);

        findViewById(R.id.progress_view).setVisibility(View.GONE);

        prevButton = findViewById(R.id.prev_button);
        prevButton.setOnClickListener(v -> onBtnPrevClick());

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(v -> onBtnNextClick());

        nextButtonIcon = findViewById(R.id.next_button_icon);
        prevButtonIcon = findViewById(R.id.prev_button_icon);

        answerButton = findViewById(R.id.answer_button);
        answerButton.setOnClickListener(v -> onAnswerClick());

        flagButton = findViewById(R.id.flagged_button);
        flagButton.setOnClickListener(v -> onFlagClick());


        (findViewById(R.id.help_button)).setOnClickListener(v -> onHelpClick());

        // A fresh test is set up only when nothing was restored in onCreate.
        if (mController.getCoachMode() == null) {
            mController.init();
        }

        // Pager
        mPager = findViewById(R.id.pager);
        FixedSpeedScroller.applyToViewPager(mPager);
        // The pager must exist before the three update calls below. They read both the controller
        // and the registered page.
        initPager();


        updateCheckButton();
        setFlaggedView();
        updateNavigationButtonsState();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_button) {
            onBtnFinishClick(v);
        }
    }

    public void levelChanged(Level level) {
        // After the first or second cycle a message is shown that closes the activity on OK or
        // cancel. Any other level shows nothing.
        if (level == Level.SECOND) {
            showMessage(getString(R.string.CoachMessageAfterFirstCycle), "", true);
        } else if (level == Level.THIRD) {
            showMessage(getString(R.string.CoachMessageAfterSecondCycle), "", true);
        }
    }

    /**
     * The adapter is notified first so the pager reflects the controller's data before moving one
     * page on. The new question is read aloud only while voice-over is on, which speakQuestion
     * sets and onVoiceStopButtonClick clears.
     */
    public void showNextQuestion() {

        mPagerAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(mPager.getCurrentItem() + 1);

        updateCheckButton();
        setFlaggedView();
        updateNavigationButtonsState();

        Question question = mController.getQuestion();
        QuestionResult qr = mController.getQuestionResult();

        if (isVoiceOverOn) {
            speakQuestion(question, qr);
        }
    }

    /**
     * Same refresh as showNextQuestion but one page back, with no speech.
     */
    public void showPrevQuestion() {

        mPagerAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(mPager.getCurrentItem() - 1);

        updateCheckButton();
        setFlaggedView();
        updateNavigationButtonsState();
    }


    /**
     * While a result is shown, the header shows Correct when the result value is 1 and Wrong
     * otherwise. Before answering, the header shows the topic. The keyboard is opened for
     * EnterValue questions and closed for the rest. The field returned by showKeyboard is kept so
     * a later page can pass it to hideKeyboard.
     */
    ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (mController.isShowingResult()) {
                boolean isResultCorrect = mController.getQuestionResult(position).getResult() == 1;
                setResultInHeader(isResultCorrect);
            } else {
                setHeader(mController.getQuestion(position));
                QuestionPageFragment fragment = getCurrentTestFragment();
                if (mController.getQuestion().getQuestionType() != QuestionType.EnterValue) {
                    if (fragment != null) {
                        fragment.hideKeyboard(freeQuestionField);
                    }
                } else {
                    if (fragment != null) {
                        freeQuestionField = fragment.showKeyboard();
                    }
                }
            }
        }
    };

    /**
     * The listener is invoked by hand for the starting page. No change event fires when that page
     * is already the selected one, and the header and keyboard would otherwise stay unset.
     */
    private void initPager() {
        mPagerAdapter = new QuestionPageAdapter(getSupportFragmentManager(), this);
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(onPageChangeListener);
        mPager.setCurrentItem(mController.getCurrentQuestion());
        onPageChangeListener.onPageSelected(mController.getCurrentQuestion());
    }

    public void onBtnFinishClick(View view) {
        finishMessage();
    }

    /**
     * The button has two roles. Before checking it grades the answer; once the result is shown it
     * displays the hint, and speaks it if voice-over is on.
     */
    private void onAnswerClick() {
        if (!mController.isShowingResult()) {
            mController.checkQuestion();
            showQuestionResult();

        } else {
            showMessage(mController.getHint(), "", false);
            if (isVoiceOverOn) {
                speakExplanation(mController.getQuestion());
            }

        }
    }

    /**
     * Relies on the current page fragment being registered, since setResult is called on it
     * without a null check. The pager jumps to the controller's current question without
     * animation.
     */
    private void showQuestionResult() {
        getCurrentTestFragment().setResult();

        mPagerAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(mController.getCurrentQuestion(), false);

        boolean isResultCorrect = mController.getQuestionResult().getResult() == 1;
        setResultInHeader(isResultCorrect);
        updateCheckButton();
        updateNavigationButtonsState();
    }

    public void onBtnPrevClick() {
        // Only the controller changes here; the pager and buttons are refreshed elsewhere.
        mController.prevQuestion();

    }

    public void onBtnNextClick() {
        // Moving on is allowed only after the current question has been answered; otherwise an
        // info message is shown.
        if (mController.isShowingResult()) {
            mController.nextQuestion();
        } else {
            showMessage(getString(R.string.CoachModeNextBeforeAnsweringMessage));
        }
    }

    private void onFlagClick() {
        mController.changeFlagged();
        setFlaggedView();
    }

    private void onHelpClick() {
        HelpDialogFragment.show(this, getSupportFragmentManager(), getResources().getStringArray(R.array.CoachModeHelpLite), getResources().getStringArray(R.array.CoachModeHelp), getResources().getStringArray(R.array.CoachModeHelpTitles));
    }

    private void setFlaggedView() {
        if (mController.isFlagged()) {
            flagButton.setText(R.string.Flagged);
            flagButton.setTextColor(Utils.getColor(this, R.attr.app_accent_text_color));
        } else {
            flagButton.setText(R.string.Flag);
            flagButton.setTextColor(Utils.getColor(this, R.attr.app_text_color));
        }
    }

    private void updateCheckButton() {
        if (mController.isShowingResult()) {
            answerButton.setText(R.string.Explain);
        } else {
            answerButton.setText(R.string.Answer);
        }
    }

    /**
     * The previous button is disabled on the first question, and its icon alpha drops to 100 out
     * of 255 to show it dimmed.
     */
    private void updateNavigationButtonsState() {
        prevButton.setEnabled(!mController.isFirstQuestion());

        prevButtonIcon.setAlpha(mController.isFirstQuestion() ? 100 : 255);
    }

    /**
     * Topic names are looked up for the current language on each call. A question with topicId 0
     * and topic "Signs" gets the header "1.Signs", because the shown number is topicId + 1.
     */
    private void setHeader(Question question) {
        final String language = LocalizationUtil.INSTANCE.currentLanguage(this);
        String[] topicNames = QuestionsSource.instance(this).getTopicNames(language);
        String topic = topicNames[question.getTopicId()];

        TextView textView = findViewById(R.id.header_text);

        textView.setText(String.format(Locale.getDefault(), "%d.%s", question.getTopicId() + 1, topic));
    }

    private void setResultInHeader(boolean correct) {
        TextView textView = findViewById(R.id.header_text);
        textView.setText((correct ? R.string.Correct : R.string.Wrong));
    }


    /**
     * When finish is true, both OK and cancelling the dialog close the activity. An empty title
     * leaves the dialog without one.
     */
    private void showMessage(String message, String title, final boolean finish) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    if (finish) finish();
                })
                .setOnCancelListener(dialog -> {
                    if (finish) finish();
                });
        if (title.length() != 0) {
            bld.setTitle(title);
        }
        bld.create().show();
    }

    private void showMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                })
                .create().show();
    }

    /**
     * Yes closes the activity; No only dismisses the dialog.
     */
    public void finishMessage() {
        new AlertDialog.Builder(this).setMessage(R.string.FinishTest03)
                .setCancelable(true)
                .setPositiveButton(getString(R.string.Yes), (dialog, which) -> CoachModeActivity.this.finish())
                .setNegativeButton(getString(R.string.No), (dialog, which) -> {
                }).show();
    }

    /**
     * Returns the fragment registered for the current pager item, or null when none is registered.
     */
    private QuestionTestPageFragment getCurrentTestFragment() {
        return (QuestionTestPageFragment) mPagerAdapter.getRegisteredFragment(mPager.getCurrentItem());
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


    /**
     * The data-set callbacks below pass the page index straight to the controller.
     */
    public Question getQuestion(int currentQuestion) {
        return mController.getQuestion(currentQuestion);
    }

    public QuestionResult getQuestionResult(int currentQuestion) {
        return mController.getQuestionResult(currentQuestion);
    }

    public int getPreviouslyStatistics(int currentQuestion) {
        return mController.getPreviouslyStatistics(currentQuestion);
    }

    public void clickAnswer(int answer) {
        // The controller returns the set of follow-up actions. Both SHOW_RESULT and SHOW_MESSAGE
        // can be present, and then both run, in that order.
        Set<CoachModeController.Action> actions = mController.clickAnswer(answer);

        mPagerAdapter.notifyDataSetChanged();

        if (actions.contains(CoachModeController.Action.SHOW_RESULT)) {
            showQuestionResult();

        }
        if (actions.contains(CoachModeController.Action.SHOW_MESSAGE)) {
            // The dialog title states how many answers to pick: 1 gives the single-answer text, 3
            // gives the N-answers text formatted with 3.
            int correctAnswers = mController.getQuestion().getNumberOfCorrectAnswers();
            String title;
            if (correctAnswers == 1) {
                title = getString(R.string.Choose_1_answer);
            } else {
                title = getString(R.string.Choose_N_answers, correctAnswers);
            }
            showMessage(getString(R.string.YouNeedToDeselect), title, false);
        }
    }

    public int getQuestionPosition(Question question) {
        return mController.getQuestionPosition(question);
    }

    public void closeQuestionImageFragment() {
    }

    public void onQuestionImageClick(String question) {
    }

    public int getCount() {
        return mController.getCount();
    }

    @Override
    public QuestionPageFragment createPageFragment(int page) {
        // Each page is a test fragment that receives its page index and whether the config enables
        // the report-problem button.
        QuestionPageFragment fragment = new QuestionTestPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putBoolean("reportProblemButton", getAppModule().getConfig().getReportProblemButtonInTest());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVoiceButtonClick(Question question, QuestionResult questionResult) {
        speakQuestion(question, questionResult);
    }

    @Override
    public void onVoiceStopButtonClick() {
        // Clearing voice-over also stops showNextQuestion from reading the following question
        // aloud.
        isVoiceOverOn = false;
        textToSpeech.stop();
        getCurrentTestFragment().setVoicePlaying(false);
    }

    @Override
    public boolean isVoiceAvailable() {
        // Matches the API 21 check that guards both speak methods below.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    @Override
    public void onReportButtonClick(Question question) {
        AndroidUtilsKt.sendMail(this,
                getAppModule().getConfig().getSupportMail(),
                getString(R.string.Problem_with_QID, question.getIdentifier()),
                getString(R.string.Describe_problem_with_QID, question.getIdentifier()));
    }

    /**
     * Turns voice-over on so later questions are read as well. The returned utterance id is stored
     * so onDone can match it.
     */
    private void speakQuestion(Question question, QuestionResult questionResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isVoiceOverOn = true;
            String id = VoiceUtil.INSTANCE.speakQuestion(textToSpeech, this, question, questionResult);
            this.currentSpeechId = id;
            getCurrentTestFragment().setVoicePlaying(true);
        }
    }

    private void speakExplanation(Question question) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentSpeechId = question.getIdentifier();
            // QUEUE_FLUSH cuts off any speech in progress. The question identifier is the
            // utterance id, so its onDone event clears the indicator that onStart set.
            textToSpeech.speak(question.getHint(), TextToSpeech.QUEUE_FLUSH, null, currentSpeechId);
        }
    }
}
