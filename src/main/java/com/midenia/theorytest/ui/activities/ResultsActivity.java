/*
 * Shows the outcome of a finished test and lets the user browse each answer. onCreate only
 * restores the Test, builds a TestController around it and registers for question loading. The
 * real screen is built in onLoaded, which picks one of three result models, fills a summary header
 * above a filterable list of question results and starts the intro chain. Tapping a row opens
 * ResultQuestionActivity with the test, and onActivityResult replaces the controller with the test
 * it returns. The filter buttons change the list mode held by the controller, which also decides
 * which modes are enabled.
 */
package com.midenia.theorytest.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midenia.dutch.DutchMock;
import com.midenia.dutch.DutchMockResult;
import com.midenia.refactoring.data.config.AppType;
import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.interactor.intro.IntroInteractor;
import com.midenia.refactoring.presentation.BaseActivity;
import com.midenia.refactoring.presentation.main.view.intro.IntroView;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.mock.Mock;
import com.midenia.theorytest.mock.MockTestResult;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionsListMode;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestResult;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.ui.adapters.ResultListAdapter;
import com.midenia.theorytest.ui.fragments.QuestionPageFragment;
import com.midenia.theorytest.ui.fragments.QuestionResultPageFragment;
import com.midenia.theorytest.ui.views.DutchMockResultView;
import com.midenia.theorytest.ui.views.TestResultView;
import com.midenia.theorytest.utils.Utils;

import java.util.HashMap;

/**
 * Acts as the click listener for the results list, the data source for question page fragments,
 * and the listener told when questions have loaded.
 */
public class ResultsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		QuestionPageFragment.QuestionFragmentDataSet, QuestionsLoader.Listener {

	private Button exitButton;
	private View buttonsContainer;
	private Button btnAll;
	private Button btnCorrect;
	private Button btnWrong;
	private Button btnFlagged;
	private View resultViewContainer;
	/**
	 * Assigned in onLoaded; its runtime subclass (DutchMockResult, MockTestResult or plain
	 * TestResult) decides which diagram and texts setQuestionsList shows.
	 */
	private TestResult mTestResult;
	/**
	 * Stays null until onLoaded builds the list, so onResume and onActivityResult check it before
	 * touching any list views.
	 */
	private ResultListAdapter mQuestionsAdapter;
	private ListView questionsList;
	private TestController mTestController;
	/**
	 * Pass threshold in percent, read in onLoaded before the result model is built because two of
	 * the three constructors and the diagram need it.
	 */
	private int needCorrectPercent;
	/**
	 * Set only in the per-topic mock branch of onLoaded; it gates the failed-topics text in the
	 * header.
	 */
	private boolean showFailedTopics;
	private IntroInteractor introInteractor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placeholder layout until onLoaded swaps in the results layout.
		setContentView(R.layout.loading);

		Test test;
		// A recreated activity restores the test it saved itself; a fresh start reads it from the
		// launching intent, whose extras must be present.
		if (savedInstanceState != null) {
			test = savedInstanceState.getParcelable("test");
		} else {
			Bundle extras = getIntent().getExtras();
			// The class loader lets the Test parcelable be unmarshalled from the extras bundle.
			extras.setClassLoader(Test.class.getClassLoader());
			test = extras.getParcelable("test");
		}
		mTestController = new TestController(this, test, ExtensionsKt.appModule(this).getAppPreferences());

		introInteractor = getAppModule().getIntroInteractor();

		// The list UI is built only in onLoaded, which this registration makes QuestionsLoader
		// call once questions are available.
		QuestionsLoader.registerListener(getApplicationContext(), this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the controller's test, not the intent's, so list mode and the current question
		// survive recreation.
		outState.putParcelable("test", mTestController.getTest());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the controller's mode when returning; setMode refreshes the list only if the
		// controller accepts the mode.
		if (mQuestionsAdapter != null) setMode(mTestController.getQuestionsListMode());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result activity returns its copy of the test, which assumes data is non-null. The
		// controller is rebuilt around that copy, and the adapter is handed the fresh question
		// results before the mode is reapplied.
		Test test = data.getParcelableExtra("test");
		mTestController = new TestController(this, test, ExtensionsKt.appModule(this).getAppPreferences());
		if (mQuestionsAdapter != null) {
			mQuestionsAdapter.setQuestionResults(mTestController.getQuestionResults());
			setMode(mTestController.getQuestionsListMode());
		}
	}

	@Override
	public void onLoaded() {
		setContentView(R.layout.result_page_phone);
		needCorrectPercent = Mock.getCorrectPercent(ConfigImpl.INSTANCE, getAppModule().getAppPreferences());

		// Branch order matters: a mock in the Cbr app type always gets the three-part Dutch
		// result. Otherwise, a mock with per-topic minimum scores enabled and no locked topics
		// gets per-topic checking. Everything else falls back to a plain percent or score result.
		if (mTestController.getTest().getType() == TestType.Mock
				&& ConfigImpl.INSTANCE.getAppType() == AppType.Cbr) {
			mTestResult = new DutchMockResult(mTestController.getTest());

		} else if (mTestController.getTest().getType() == TestType.Mock
				&& ConfigImpl.INSTANCE.getHasMinScorePerTopicInMock() &&
				!getAppModule().getAccessService().hasLockedTopics()) {
			showFailedTopics = true;
			mTestResult = new MockTestResult(ConfigImpl.INSTANCE.getMinScorePerTopic(),
					mTestController.getTest(), needCorrectPercent);
		} else {
			mTestResult = new TestResult(mTestController.getTest(),
					needCorrectPercent,
					ConfigImpl.INSTANCE.isScoreForMock(),
					ConfigImpl.INSTANCE.getScoreForCorrectMock());
		}

		Toolbar toolbar = findViewById(R.id.toolbar);
		exitButton = toolbar.findViewById(R.id.exit_button);
		exitButton.setOnClickListener(view -> onBtnExit());
		setSupportActionBar(toolbar);

		questionsList = findViewById(R.id.ResultListView);
		buttonsContainer = findViewById(R.id.buttons_container);
		btnAll = findViewById(R.id.btn_all);
		btnCorrect = findViewById(R.id.btn_correct);
		btnWrong = findViewById(R.id.btn_wrong);
		btnFlagged = findViewById(R.id.btn_flagged);

		btnAll.setOnClickListener(view -> onBtnAll());
		btnCorrect.setOnClickListener(view -> onBtnCorrect());
		btnWrong.setOnClickListener(view -> onBtnWrong());
		btnFlagged.setOnClickListener(view -> onBtnFlagged());

		// Must run before showIntro, because setQuestionsList creates resultViewContainer, which
		// the first intro step uses as its anchor.
		setQuestionsList();
		setBtnMode();

		showIntro();
	}

	private void showIntroOverall() {
		// The overall intro text is formatted with the pass percentage and anchored to the summary
		// header.
		String result = getString(
				R.string.Intro_Test_Result_Overall,
				Mock.getCorrectPercent(ConfigImpl.INSTANCE, getAppModule().getAppPreferences())
		);
		IntroView.Companion.showIntroView(
				ResultsActivity.this,
				resultViewContainer, result,
				false, () -> {
					onIntroClosed();
					return null;
				});
	}

	private void showIntroButtons() {
		IntroView.Companion.showIntroView(
				ResultsActivity.this,
				buttonsContainer, R.string.Intro_Test_Result_Buttons,
				false, () -> {
					onIntroClosed();
					return null;
				});
	}

	private void showIntroAnswer() {
		// Anchors to the list's second child; with the list at the top, child 0 is the header, so
		// this is the first question row.
		IntroView.Companion.showIntroView(
				ResultsActivity.this,
				questionsList.getChildAt(1), R.string.Intro_Test_Result_Answer,
				false, () -> {
					onIntroClosed();
					return null;
				});
	}

	private void showIntroExit() {
		// This is the last intro step; closing it advances the interactor and then also exits the
		// screen.
		IntroView.Companion.showIntroView(
				ResultsActivity.this,
				exitButton, R.string.Intro_Test_Result_Exit,
				true, () -> {
					onIntroClosed();
					onBtnExit();
					return null;
				});
	}

	private void setQuestionsList() {
		mQuestionsAdapter = new ResultListAdapter(this, mTestController.getQuestionResults());

		boolean isMockTest = (mTestController.getTest().getType() == TestType.Mock);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because it is attached later as the list's header view.
		resultViewContainer = inflater.inflate(R.layout.results_view, null);
		TestResultView diagram = resultViewContainer.findViewById(R.id.result_diagram);
		DutchMockResultView dutchMockResultUkDiagram = resultViewContainer.findViewById(R.id.dutch_mock_result_diagram);
		TextView result = resultViewContainer.findViewById(R.id.result);
		TextView resultPercent = resultViewContainer.findViewById(R.id.result_percent);
		TextView resultNumber = resultViewContainer.findViewById(R.id.result_number);
		TextView failedTopics = resultViewContainer.findViewById(R.id.failed_topics);

		// The Dutch mock shows three part scores against their own thresholds, each with its pass
		// flag, and hides the standard diagram.
		if (mTestResult instanceof DutchMockResult) {
			DutchMockResult dutchMockResultUk = (DutchMockResult) this.mTestResult;
			dutchMockResultUkDiagram.setResult(
					dutchMockResultUk.getPartOnePercent(), DutchMock.correctPercentPart1, dutchMockResultUk.getPartOnePassed(),
					dutchMockResultUk.getPartTwoPercent(), DutchMock.correctPercentPart2, dutchMockResultUk.getPartTwoPassed(),
					dutchMockResultUk.getPartThreePercent(), DutchMock.correctPercentPart3, dutchMockResultUk.getPartThreePassed());
			dutchMockResultUkDiagram.setVisibility(View.VISIBLE);
			diagram.setVisibility(View.GONE);
		} else {

			// When mock scoring is on, the diagram also gets the correct-mock score; otherwise it
			// shows the percent against needCorrectPercent.
			if (isMockTest && ConfigImpl.INSTANCE.isScoreForMock()) {
				diagram.setMinScoreResult(mTestResult.getPercentOfCorrectAnswers(),
						needCorrectPercent,
						mTestResult.getScoreForCorrectMock(),
						true);
			} else {
				diagram.setResult(mTestResult.getPercentOfCorrectAnswers(), needCorrectPercent, isMockTest);
			}
			dutchMockResultUkDiagram.setVisibility(View.GONE);
			diagram.setVisibility(View.VISIBLE);

			// Lists each failed topic on its own line with 1-based numbering. For example, topic
			// results [true, false, false] give two lines, for topics 2 and 3, each with its
			// percent and separated by a newline.
			if (showFailedTopics && !mTestResult.isPassed() && mTestResult instanceof MockTestResult) {
				failedTopics.setVisibility(View.VISIBLE);
				MockTestResult mockTestResult = (MockTestResult) mTestResult;
				StringBuilder ft = new StringBuilder();
				boolean firstLine = true;
				for (int topicNumber = 0; topicNumber < mockTestResult.getTopicResults().length; topicNumber++) {
					if (!mockTestResult.getTopicResults()[topicNumber]) {
						if (!firstLine) ft.append("\n");
						firstLine = false;
						ft.append(getString(R.string.Failed_topic_result,
								topicNumber + 1, mockTestResult.getTopicPercents()[topicNumber]));
					}
				}
				failedTopics.setText(ft.toString());
			}
		}

		// The passed or failed label appears only for mock tests; for other tests it is hidden.
		if (isMockTest) {
			if (mTestResult.isPassed()) result.setText(getString(R.string.Passed));
			else result.setText(getString(R.string.Failed));
		} else {
			result.setVisibility(View.GONE);
		}

		if (mTestResult instanceof DutchMockResult) {
			DutchMockResult dutchMockResultUk = (DutchMockResult) this.mTestResult;
			// The Dutch summary repeats all three part percents with their thresholds; all-caps is
			// switched off for this longer text.
			resultPercent.setText(getString(R.string.Dutch_mock_result_text,
					dutchMockResultUk.getPartOnePercent(), DutchMock.correctPercentPart1,
					dutchMockResultUk.getPartTwoPercent(), DutchMock.correctPercentPart2,
					dutchMockResultUk.getPartThreePercent(), DutchMock.correctPercentPart3));
			resultPercent.setAllCaps(false);
		} else if (isMockTest && mTestResult.isScoreForMock()) {
			resultPercent.setText(getString(R.string.N_score_correct, mTestResult.getNumberOfCorrectAnswers()));
		} else {
			resultPercent.setText(getString(R.string.N_correct, mTestResult.getPercentOfCorrectAnswers()));
		}

		resultNumber.setText(getString(R.string.questions_answered_N, mTestResult.getTotalNumberOfQuestions()));

		// The header and footer are added before setAdapter, the order older ListView versions
		// require.
		questionsList.addHeaderView(resultViewContainer);
		// Adds blank space at the end of the list, sized to the test bottom bar height.
		View footer = inflater.inflate(R.layout.empty_footer, questionsList, false);
		ViewGroup.LayoutParams layoutParams = footer.getLayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(R.dimen.test_bottom_bar_height);
		footer.setLayoutParams(layoutParams);
		questionsList.addFooterView(footer);

		questionsList.setAdapter(mQuestionsAdapter);
		questionsList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the header as 0, so subtracting one gives the question index;
		// tapping the first question row (position 1) opens question 0. The header becomes -1 and
		// the footer becomes the question count, and the bounds check rejects both.
		position--;
		if ((mTestController.getNumberOfQuestions() > position) && (position >= 0)) {
			// Setting the current question first stores it in the test passed to
			// ResultQuestionActivity, so that screen knows which question to show.
			mTestController.setCurrentQuestion(position);
			Intent intent = new Intent(ResultsActivity.this, ResultQuestionActivity.class);
			intent.putExtra("test", mTestController.getTest());
			startActivityForResult(intent, ResultQuestionActivity.REQUEST_CODE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while locked; otherwise it simply closes the screen.
		if (isBackPressedLocked()) return;
		finish();
	}

	public void onBtnExit() {
		finish();
	}

	public void onBtnAll() {
		setMode(QuestionsListMode.All);
	}

	public void onBtnCorrect() {
		setMode(QuestionsListMode.Correct);
	}

	public void onBtnWrong() {
		setMode(QuestionsListMode.Wrong);
	}

	public void onBtnFlagged() {
		setMode(QuestionsListMode.Flagged);
	}

	private void setMode(QuestionsListMode mode) {
		// The controller reports whether it took the mode; only then is the adapter refreshed and
		// the buttons recoloured.
		if (mTestController.setQuestionsListMode(mode)) {
			mQuestionsAdapter.notifyDataSetChanged();
			setBtnMode();
		}
	}

	private void setBtnMode() {
		// Reads the mode from the test itself; the Flagged line tests with != and swaps its
		// colours, which gives the same result as the other buttons.
		QuestionsListMode mode = mTestController.getTest().getQuestionsListMode();
		btnAll.setTextColor(Utils.getColor(this, mode == QuestionsListMode.All ? R.attr.results_mode_button_selected_text_color : R.attr.results_mode_button_text_color));
		btnCorrect.setTextColor(Utils.getColor(this, mode == QuestionsListMode.Correct ? R.attr.results_mode_button_selected_text_color : R.attr.results_mode_button_text_color));
		btnWrong.setTextColor(Utils.getColor(this, mode == QuestionsListMode.Wrong ? R.attr.results_mode_button_selected_text_color : R.attr.results_mode_button_text_color));
		btnFlagged.setTextColor(Utils.getColor(this, mode != QuestionsListMode.Flagged ? R.attr.results_mode_button_text_color : R.attr.results_mode_button_selected_text_color));

		// Set availability
		HashMap<QuestionsListMode, Integer> availableModes = mTestController.getAvailableModes();
		// All is only enabled or disabled, while Correct, Wrong and Flagged are also dimmed to
		// alpha 100 when their mode is missing from the controller's available modes.
		btnAll.setEnabled(availableModes.containsKey(QuestionsListMode.All));
		btnCorrect.setEnabled(availableModes.containsKey(QuestionsListMode.Correct));
		Utils.setButtonAlpha(btnCorrect, availableModes.containsKey(QuestionsListMode.Correct) ? 255 : 100);
		btnWrong.setEnabled(availableModes.containsKey(QuestionsListMode.Wrong));
		Utils.setButtonAlpha(btnWrong, availableModes.containsKey(QuestionsListMode.Wrong) ? 255 : 100);
		btnFlagged.setEnabled(availableModes.containsKey(QuestionsListMode.Flagged));
		Utils.setButtonAlpha(btnFlagged, availableModes.containsKey(QuestionsListMode.Flagged) ? 255 : 100);
	}

	//region QuestionPageFragment.QuestionFragmentDataSet implementation

	@Override
	public Question getQuestion(int questionPosition) {
		// Each data-set method forwards to the controller by position, so fragments always see the
		// controller that onActivityResult last installed.
		return mTestController.getQuestion(questionPosition);
	}

	@Override
	public QuestionResult getQuestionResult(int questionPosition) {
		return mTestController.getQuestionResult(questionPosition);
	}

	@Override
	public int getPreviouslyStatistics(int questionPosition) {
		return mTestController.getQuestionStatistics(questionPosition);
	}

	@Override
	public int getQuestionPosition(Question question) {
		return mTestController.getQuestionPosition(question);
	}

	@Override
	public void closeQuestionImageFragment() {
		//do nothing, no question image fragment
	}

	@Override
	public void clickAnswer(int answer) {
		//do nothing, no selecting answer
	}

	@Override
	public void onQuestionImageClick(String imageName) {
		//do nothing, no image enlarge
	}

	@Override
	public int getCount() {
		return mTestController.getNumberOfQuestions();
	}

	@Override
	public QuestionPageFragment createPageFragment(int position) {
		// The page position is passed only as the "page" argument; the fragment reads its data
		// back through this activity's data-set methods.
		QuestionPageFragment f = new QuestionResultPageFragment();
		Bundle args = new Bundle();
		args.putInt("page", position);
		f.setArguments(args);
		return f;
	}
	//endregion

	//region Intro --------------------------------------------------------------------------------------------------------------------

	private void showIntro() {
		// Resumes the intro chain at whatever item the interactor currently holds.
		handleIntroId(introInteractor.getCurrentIntroItem().getIntroId());
	}

	private void onIntroClosed() {
		// Closing any intro step advances the interactor and shows the next step; each step's
		// close callback leads back here, so the steps run in order.
		handleIntroId(introInteractor.onIntroClosed().getIntroId());
	}

	private void handleIntroId(String introId) {
		// Ids not handled here fall to the default case, which shows nothing and ends the chain on
		// this screen.
		switch (introId) {
			case "testResultOverall":
				showIntroOverall();
				break;
			case "testResultButtons":
				showIntroButtons();
				break;
			case "testResultAnswer":
				showIntroAnswer();
				break;
			case "testResultExit":
				showIntroExit();
				break;
			default:
				break;
		}
	}
	//endregion
}
