/*
 * Runs a paged case study test: a ViewPager shows one question page per question, and
 * QuestionPageAdapter builds those pages with this fragment as its data source. The test state
 * itself lives in CaseStudiesController. Nothing is set up until QuestionsLoader calls onLoaded,
 * which initialises the controller and then the pager, so the page data methods assume loading has
 * finished. Button clicks, swipes and answer clicks go to the controller, and then
 * setCurrentQuestion or showQuestionResult refreshes the header, buttons and pages from its state.
 * The host activity must implement EventsListener, which receives the header text, the load signal
 * and the test finish.
 */
package com.midenia.theorytest.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.midenia.theorytest.R;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.casestudies.CaseStudiesController;
import com.midenia.theorytest.casestudies.CaseStudiesTest;
import com.midenia.theorytest.casestudies.CaseStudy;
import com.midenia.theorytest.casestudies.CaseStudyQuestion;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.questions.QuestionsLoader;
import com.midenia.theorytest.ui.FixedSpeedScroller;
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter;
import com.midenia.theorytest.utils.Utils;

import java.util.Set;

public class CaseStudiesTestFragment extends Fragment implements
		QuestionPageFragment.QuestionFragmentDataSet, QuestionsLoader.Listener {
	private QuestionPageAdapter mPagerAdapter;
	private ViewPager mPager;
	private LinearLayout nextButton;
	private LinearLayout prevButton;
	private ImageView nextButtonIcon;
    private ImageView prevButtonIcon;
	private Button answerButton;
	private Button flagButton;
	private CaseStudiesTest test;
	private CaseStudiesController controller;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(
				R.layout.case_studies_test_fragment, container, false);
		// The arguments must contain a parcelable under "caseStudyTest", because the controller is
		// created from it.
		test = getArguments().getParcelable("caseStudyTest");
		controller = CaseStudiesController.create(getActivity(), test);

        prevButton = (LinearLayout) fragmentView.findViewById(R.id.prev_button);
        prevButton.setOnClickListener(v -> onBtnPrevClick());
        nextButton = (LinearLayout) fragmentView.findViewById(R.id.next_button);
        nextButton.setOnClickListener(v -> onBtnNextClick());
        nextButtonIcon = (ImageView) fragmentView.findViewById(R.id.next_button_icon);
        prevButtonIcon = (ImageView) fragmentView.findViewById(R.id.prev_button_icon);
		answerButton = (Button) fragmentView.findViewById(R.id.answer_button);
		answerButton.setOnClickListener(v -> onAnswerClick());
		flagButton = (Button) fragmentView.findViewById(R.id.flagged_button);
		flagButton.setOnClickListener(v -> onFlagClick());

		mPager = (ViewPager) fragmentView.findViewById(R.id.pager);
		FixedSpeedScroller.applyToViewPager(mPager);

		// The pager is not set up here; setup happens in onLoaded once the loader reports back.
		QuestionsLoader.registerListener(getActivity(), this);
		return fragmentView;
	}

	/**
	 * controller.init must run before initPager, because the page count and the starting index
	 * come from the controller.
	 */
	public void onLoaded(){
		controller.init(getActivity());
		initPager();
		getListener().onLoaded();
	}

	private void initPager() {
		mPagerAdapter = new QuestionPageAdapter(getChildFragmentManager(),
				CaseStudiesTestFragment.this);
		mPager.setAdapter(mPagerAdapter);
		mPager.addOnPageChangeListener(onPageChangeListener);
		// Restores the controller's saved position before setCurrentQuestion reads getCurrentItem
		// back into the controller.
		mPager.setCurrentItem(controller.getCurrentQuestionIndex());
		setCurrentQuestion();
	}

	/**
	 * Sets the scrolling flag while the user drags and clears it on settling or idle, which lets
	 * the prev and next buttons act again. The question refreshes only when the pager index
	 * differs from the controller's index, so a drag that returns to the same page changes
	 * nothing.
	 */
	ViewPager.SimpleOnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				controller.setQuestionScrolling(true);
			}
			if ((state == ViewPager.SCROLL_STATE_IDLE)
					|| (state == ViewPager.SCROLL_STATE_SETTLING)) {
				controller.setQuestionScrolling(false);
				int index = mPager.getCurrentItem();
				if (index != controller.getCurrentQuestionIndex()) {
					setCurrentQuestion();
				}
			}
		}
	};

	/**
	 * The controller's index is updated first, because the header, buttons and flag view all read
	 * the current question from the controller. The page at getPositionOfScrollingQuestion may no
	 * longer be registered, which is why the result is cleared only when it is found.
	 */
	private void setCurrentQuestion() {
		int index = mPager.getCurrentItem();
		controller.setCurrentQuestion(index);
		mPagerAdapter.notifyDataSetChanged();
		setHeader();
		updateCheckButton();
		updateNavigationButtonsState();
		setFlaggedView();
		QuestionTestPageFragment previousFragment = (QuestionTestPageFragment) mPagerAdapter
				.getRegisteredFragment(controller
						.getPositionOfScrollingQuestion());
		if (previousFragment != null)
			previousFragment.clearResult();
	}

	private void onBtnPrevClick() {
		// Setting the flag before the animated move blocks repeated taps until the page listener
		// clears it.
		if (mPager.getCurrentItem() > 0 && !controller.isQuestionScrolling()) {
			controller.setQuestionScrolling(true);
			mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
		}
	}

	private void onBtnNextClick() {
		// On the last question, Next opens the finish dialog instead of moving.
		if (controller.isLastQuestion()) {
			lastQuestionWasAnswered();
		} else if (mPager.getCurrentItem() < mPagerAdapter.getCount() - 1
				&& !controller.isQuestionScrolling()) {
			controller.setQuestionScrolling(true);
			mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
		}
	}

	/**
	 * The first press checks the answer; once the question is checked, the button reads Explain
	 * and each later press shows the hint with no dialog title.
	 */
	private void onAnswerClick() {
		if (!controller.isQuestionChecked()) {
			controller.checkQuestion();
			showQuestionResult();
		} else {
			String hint = controller.getCurrentQuestion().getHint();
			showMessage(hint, "");
		}
	}

	/**
	 * The current page must already be a registered QuestionTestPageFragment, which
	 * createPageFragment ensures for every page.
	 */
	private void showQuestionResult() {
		QuestionTestPageFragment fragment = (QuestionTestPageFragment) mPagerAdapter
				.getRegisteredFragment(mPager.getCurrentItem());
		fragment.setResult();
		mPagerAdapter.notifyDataSetChanged();
		updateCheckButton();
		updateNavigationButtonsState();
	}

	private void onFlagClick() {
		controller.changeFlagged();
		setFlaggedView();
	}

	private void setHeader(){
		CaseStudyQuestion csq = controller.getCurrentCaseStudyQuestion();
		// Ids are zero-based and shown one-based; for example, case study id 0 and question id 2
		// are passed to the header format as 1 and 3.
		String header = getString(R.string.Case_study_question_header, csq.getCaseStudyId()+1, csq.getId() +1 );
		getListener().setHeader(header);
	}

	private void updateNavigationButtonsState() {
		prevButton.setEnabled(!controller.isFirstQuestion());
		// The prev icon is dimmed to alpha 100 on the first question. Next stays enabled, since on
		// the last question it opens the finish dialog.
		prevButtonIcon.setAlpha(controller.isFirstQuestion() ? 100 : 255);
	}

	private void updateCheckButton() {
		if (controller.isQuestionChecked()) {
			answerButton.setText(R.string.Explain);
		} else {
			answerButton.setText(R.string.Answer);
		}
	}

	private void setFlaggedView() {
		if (controller.isFlagged()) {
			flagButton.setText(R.string.Flagged);
			flagButton.setTextColor(Utils.getColor(getContext(),R.attr.app_accent_text_color));
		} else {
			flagButton.setText(R.string.Flag);
			flagButton.setTextColor(Utils.getColor(getContext(),R.attr.app_text_color));
		}
	}

	private void lastQuestionWasAnswered() {
		String message = getString(R.string.LastQuestionAnsweredMessage);
		finishTestDialog(message);
	}

	private void showMessage(String message, String header) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton(getString(R.string.OK),
						(dialog, id) -> {
						});
		// An empty header leaves the dialog without a title.
		if (header.length() != 0)
			builder.setTitle(header);

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void finishTestDialog(String message) {

		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(getContext());
		// Finish ends the test through finishTest; Continue only closes the dialog.
		builder.setMessage(message)
				.setTitle(getString(R.string.FinishTest))
				.setCancelable(true)
				.setPositiveButton(getString(R.string.FinishTest),
						(dialog, id) -> finishTest())
				.setNegativeButton(getString(R.string.ContinueTest),
						(dialog, id) -> {
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	// QUESTION INTERFACE METHODS

	@Override
	public CaseStudy getCaseStudy(int index){return controller.getCaseStudy(index);}

	@Override
	public Question getQuestion(int questionId) {
		return controller.getQuestion(questionId);
	}

	@Override
	public QuestionResult getQuestionResult(int questionId) {
		return controller.getQuestionResult(questionId);
	}

	@Override
	public int getPreviouslyStatistics(int questionId){
		return controller.getQuestionStatistics(questionId);
	}

	@Override
	public void clickAnswer(int questionId) {
		// The controller decides what follows the click; the check button and pages are refreshed
		// every time, and the result or the message is shown only when the returned set asks for
		// it.
		Set<TestController.Action> actions = controller.clickAnswer(questionId);
		updateCheckButton();
		mPagerAdapter.notifyDataSetChanged();

		if (actions.contains(TestController.Action.SHOW_RESULT))
			showQuestionResult();

		if(actions.contains(TestController.Action.SHOW_MESSAGE)){
			// Example: nr = 1 uses the single-answer title, and nr = 3 uses Choose_N_answers with
			// 3.
			int nr = controller.getCurrentQuestion().getNumberOfCorrectAnswers();
			String header = (nr == 1 ? getString(R.string.Choose_1_answer)
					: getString(R.string.Choose_N_answers, nr));

			showMessage(getString(R.string.YouNeedToDeselect),
					header);
		}
	}

	/**
	 * Image clicks are ignored in this test.
	 */
	@Override
	public void onQuestionImageClick(String imageFileName) {
	}

	@Override
	public void closeQuestionImageFragment() {
	}

	@Override
	public int getQuestionPosition(Question question){
		return  controller.getQuestionPosition(question);
	}

	@Override
	public int getCount(){
		return controller.getNumberOfQuestions();
	}

	@Override
	public QuestionPageFragment createPageFragment(int position) {
		QuestionPageFragment fragment = new QuestionTestPageFragment();
		Bundle args = new Bundle();
		// The flags tell the page to act as a nested case study page; page is the pager position
		// it shows.
		args.putInt("page", position);
		args.putBoolean("isNestedFragment", true);
		args.putBoolean("isCaseStudy", true);
		fragment.setArguments(args);
		return fragment;
	}

	// END Question Interface methods

	private EventsListener getListener(){
		// Throws ClassCastException if the host activity does not implement EventsListener.
		return (EventsListener) getActivity();
	}

	/**
	 * The controller finishes the test first, and only then is the activity told.
	 */
	public void finishTest() {
		controller.finishTest();
		getListener().finishTest();
	}

	public interface EventsListener{
		void finishTest();
		void onLoaded();
		void setHeader(String header);
	}
}
