/*
 * Shows a finished test's questions for read-only review, one per ViewPager page. It restores the
 * Test from saved state or intent extras and shows a loading layout. Once the question loader
 * calls back, it builds the real UI and pager. Each page change updates the controller's current
 * index, the header, the flag button and the navigation arrows. Back, or the relabelled finish
 * button, returns the Test to the caller under RESULT_CODE. Page fragments get their data through
 * the interface methods, which all delegate to the TestController.
 */
package com.midenia.theorytest.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.utils.AndroidUtilsKt;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter;
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.fragments.QuestionResultPageFragment;
import com.midenia.theorytest.utils.Utils;

public class ResultQuestionActivity extends BaseActivity implements QuestionPageFragment.QuestionFragmentDataSet, QuestionsLoader.Listener {

	/**
	 * Neither value is final. RESULT_CODE is what finishWithResult passes to setResult, so callers
	 * must compare against it rather than RESULT_OK.
	 */
	public static int REQUEST_CODE = 1000;
	public static int RESULT_CODE = 1001;

    private ViewPager mPager;
	private QuestionPageAdapter mPagerAdapter;

	private Button flagBtn;

	private LinearLayout nextButton;
	private ImageView nextButtonIcon;
	private LinearLayout prevButton;
	private ImageView prevButtonIcon;
	private TestController mTestController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This placeholder stays up until onLoaded replaces it. None of the test views exist
		// before then.
		setContentView(R.layout.loading);

		Test test = null;
		// Saved state takes priority, so the test read back after recreation is the one
		// onSaveInstanceState stored, not the launch extras.
		if (savedInstanceState != null) {
			test = savedInstanceState.getParcelable("test");
		} else {
			Intent intent = getIntent();
			Bundle extras = intent.getExtras();
			// The launching intent is expected to carry the test under the "test" key.
			test = extras.getParcelable("test");
		}

		mTestController = new TestController(this, test, ExtensionsKt.appModule(this).getAppPreferences());
		// The full UI is built only in onLoaded, when the questions are available.
		QuestionsLoader.registerListener(getApplicationContext(), this);
	}

	@Override
	public void onLoaded() {

		setContentView(R.layout.activity_test);

		final Toolbar toolbar = findViewById(R.id.toolbar);

		Button btnFinish = toolbar.findViewById(R.id.finish_button);
		// In review the finish button only leaves the screen, so it is labelled Back.
		btnFinish.setText(R.string.Back);

		setSupportActionBar(toolbar);

		prevButton = findViewById(R.id.prev_button);
		prevButtonIcon = findViewById(R.id.prev_button_icon);
		nextButton = findViewById(R.id.next_button);
		nextButtonIcon = findViewById(R.id.next_button_icon);

		prevButton.setOnClickListener(v -> ResultQuestionActivity.this.onBtnPrevClick());

		nextButton.setOnClickListener(v -> ResultQuestionActivity.this.onBtnNextClick());

		btnFinish.setOnClickListener(v -> ResultQuestionActivity.this.onBtnFinish());

		flagBtn = findViewById(R.id.flagged_button);

		flagBtn.setOnClickListener(v -> ResultQuestionActivity.this.onFlagClick());

		findViewById(R.id.help_button).setOnClickListener(v -> ResultQuestionActivity.this.onHelpClick());

		final Button setQuestionButton = findViewById(R.id.answer_button);
		// In review the answer button shows the current question's hint instead of submitting an
		// answer.
		setQuestionButton.setText(R.string.Explain);

		setQuestionButton.setOnClickListener(v -> ResultQuestionActivity.this.onAnswerClick());

		// Set up the ViewPager with a fixed scroll speed.
		mPager = findViewById(R.id.pager);

		// This must run before initPager, so the first animated page change already uses the fixed
		// duration.
		FixedSpeedScroller.applyToViewPager(mPager);

		initPager();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putParcelable("test", mTestController.getTest());
		super.onSaveInstanceState(savedInstanceState);
	}

	private void initPager() {
		mPagerAdapter = new QuestionPageAdapter(getSupportFragmentManager(), this);
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(onPageChangeListener);
		// The listener is invoked by hand because setCurrentItem does not report a selection when
		// the pager is already on that page (e.g. index 0). Without this call, the header, flag
		// and arrows would stay unset for the first page.
		onPageChangeListener.onPageSelected(mTestController.getCurrentQuestionIndex());
		mPager.setCurrentItem(mTestController.getCurrentQuestionIndex());

	}

	@Override
	public void onBackPressed() {
		// Back returns the test to the caller exactly as the Back button does, instead of a plain
		// finish.
		finishWithResult();
	}

	public void onBtnFinish() {
		finishWithResult();
	}

	private void finishWithResult() {
		Intent data = new Intent();

		data.putExtra("test", mTestController.getTest());

		this.setResult(RESULT_CODE, data);

		finish();
	}

	public void onBtnPrevClick() {
		// The bounds check keeps a tap on the first page from doing anything. The page listener
		// then refreshes the header and buttons.
		if(mPager.getCurrentItem() > 0) {
			mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
		}
	}

	public void onBtnNextClick() {
		if(mPager.getCurrentItem() < (mPagerAdapter.getCount() - 1)) {
			mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
		}
	}

	private void onHelpClick(){
		// Only Practice and Mock tests have help texts. For any other type a tap does nothing.
		if(this.mTestController.getTest().getType() == TestType.Practice) {
			HelpDialogFragment.show(this, getSupportFragmentManager(),
					getResources().getStringArray(R.array.PracticeHelpLite),
					getResources().getStringArray(R.array.PracticeHelp),
					getResources().getStringArray(R.array.PracticeHelpTitles));
		} else if(this.mTestController.getTest().getType() == TestType.Mock) {
			HelpDialogFragment.show(this, getSupportFragmentManager(),
					getResources().getStringArray(R.array.MockHelpLite),
					getResources().getStringArray(R.array.MockHelp),
					getResources().getStringArray(R.array.MockHelpTitles));
		}
	}

	private void onFlagClick() {

		// While the controller reports flagged review, taps on the flag button are ignored.
		if(mTestController.isFlaggedReview()) return;

		mTestController.changeFlagged();

		setFlaggedView();
	}

	private void onAnswerClick(){
		// The question's hint reference is resolved to text through QuestionsSource. The empty
		// title makes showMessage omit a title.
		final String text = QuestionsSource.instance(this).getString(mTestController.getCurrentQuestion().getHint(), this);
		showMessage(text , "");
	}

	private void setFlaggedView(){

		if(mTestController.isFlagged()) {
			flagBtn.setText(R.string.Flagged);
			flagBtn.setTextColor(Utils.getColor(this, R.attr.app_accent_text_color));
		}else {
			flagBtn.setText(R.string.Flag);
			flagBtn.setTextColor(Utils.getColor(this, R.attr.app_text_color));
		}
	}

	/**
	 * Created as a field initializer, so it exists before initPager registers it and calls it
	 * directly.
	 */
	ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			mTestController.setCurrentQuestion(position);

			// Search tests leave the header as it is.
			if(mTestController.getTest().getType() != TestType.Search) {
				setHeader();
			}

			setFlaggedView();

			updateNavigationButtonsState();
		}
	};

	private void setHeader() {

		// The number shown is 1-based: index 4 is shown as question 5.
		String header = getString(R.string.QUESTION_N, (mTestController.getCurrentQuestionIndex() + 1));

		final QuestionResult result = mTestController.getQuestionResult();
		int res = result.getResult();
		// 0 = not answered, 1 = answered correctly
		if (res == 0) {
			header +="\n" + getString(R.string.NotAnswered);
		} else if (result.isHintUsed()) {
			header += "\n" + getString(R.string.Wrong) + " (" + getString(R.string.HintUsed) + ")";
		} else if (res == 1) {
			header += "\n" + getString(R.string.CORRECT);
		} else {
			header += "\n" + getString(R.string.Wrong);
		}

		((TextView)findViewById(R.id.header_text)).setText(header.toUpperCase());
	}

	private void updateNavigationButtonsState() {

		prevButton.setEnabled(!mTestController.isFirstQuestion());
		// Alpha is on a 0–255 scale, so 100 dims the disabled arrow to about 40% opacity.
		prevButtonIcon.setAlpha(mTestController.isFirstQuestion() ? 100 : 255);
		
		nextButton.setEnabled(!mTestController.isLastQuestion());
		nextButtonIcon.setAlpha(mTestController.isLastQuestion() ? 100 : 255);
	}

	private void showMessage(String text, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text)
			   .setCancelable(true)
			   .setPositiveButton(getString(R.string.OK), (dialog, id) -> {});
		// A title is set only when one is given. An empty string leaves the dialog untitled.
		if (title.length() != 0) {
			builder.setTitle(title);
		}
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The page fragments call these data-set methods by position. Each one forwards to the
	 * controller.
	 */
	@Override
	public Question getQuestion(int i) {
		return mTestController.getQuestion(i);
	}

	@Override
	public QuestionResult getQuestionResult(int i) {
		return mTestController.getQuestionResult(i);
	}

	@Override
	public int getPreviouslyStatistics(int i) {
		return mTestController.getQuestionStatistics(i);
	}

	@Override
	public int getQuestionPosition(Question selected) {
		return mTestController.getQuestionPosition(selected);
	}

	@Override
	public int getCount() {
		return mTestController.getNumberOfQuestions();
	}

	@Override
	public QuestionPageFragment createPageFragment(int position) {
		// Every page is a result page, given its index under "page".
		QuestionPageFragment pageFragment = new QuestionResultPageFragment();
		Bundle pageArgs = new Bundle();
		pageArgs.putInt("page", position);

		// The report-problem flag is passed only for Practice tests, with its value taken from the
		// app config.
		if(mTestController.getTest().getType() == TestType.Practice){
			pageArgs.putBoolean("reportProblemButton", getAppModule().getConfig().getReportProblemButtonInTest());
		}

		pageFragment.setArguments(pageArgs);

		return pageFragment;
	}

	@Override
	public void onReportButtonClick(Question question) {
		// Opens a mail to the configured support address, with the question identifier in both
		// subject and body.
		AndroidUtilsKt.sendMail(this
				, getAppModule().getConfig().getSupportMail()
				, getString(R.string.Problem_with_QID, question.getIdentifier())
				, getString(R.string.Describe_problem_with_QID, question.getIdentifier())
		);
	}

	/**
	 * Answer taps are ignored, so reviewing cannot change any recorded answer.
	 */
	@Override
	public void clickAnswer(int index) {
		//do nothing
	}

	@Override
	public void closeQuestionImageFragment() {

	}

	/**
	 * Tapping a question image has no effect in this activity.
	 */
	@Override
	public void onQuestionImageClick(String fileName) {

	}

}
