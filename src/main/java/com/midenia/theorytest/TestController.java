/*
 * Runs one test session over a Test model, turning on-screen positions into global question ids
 * for QuestionsSource, recording selections and grades in QuestionResult objects, and scoring the
 * finished test into statistics. mQuestions and mQuestionResults are parallel filtered views
 * rebuilt together by updateQuestionsList whenever the list mode or current question changes.
 * mCurrentQuestion is a position in those views, while the Test keeps its current question as an
 * index into its full question list. checkTest is the finishing step: it grades every result,
 * stores statistics and sets topic scores. Dutch mock rules add part dividers, per-question time
 * limits and limits on flagging and going back.
 */
package com.midenia.theorytest;

import android.content.Context;

import com.midenia.dutch.DutchMock;
import com.midenia.dutch.DutchMockResult;
import com.midenia.dutch.DutchMockStatisticsItem;
import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.data.preferences.AppPreferences;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.model.QuestionsListMode;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.statistics.db.StatisticsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TestController {

	private Context mContext;
	
	private Test mTest;
	
	/**
	 * Indices into mTest.getQuestions() that pass the current list mode, in test order; position p
	 * shows the question at test index mQuestions.get(p).
	 */
	private List<Integer> mQuestions;
	
	/**
	 * Current question position in questions list, not Global question id
	 */
	private int mCurrentQuestion;

	private boolean mIsQuestionScrolling;

	private boolean isDutchMock;
	/**
	 * True only for practice tests without auto-move, where a full selection is graded and locked
	 * at once.
	 */
	private boolean showResultAfterAnswerClick;
	private boolean isAutoMove;

	private Statistics statistics;
	
	/**
	 * Parallel to mQuestions: entry p is the QuestionResult for the test index mQuestions.get(p),
	 * so both lists must always be rebuilt together.
	 */
	private List<QuestionResult> mQuestionResults;

	public TestController(Context context, Test test, AppPreferences preferences) {
		mTest = test;
		mContext = context;
		mQuestions = new ArrayList<>(test.getQuestions().size());
		mQuestionResults = new ArrayList<>(test.getQuestions().size());
		statistics = Statistics.instance(context);
		updateQuestionsList();
		// The list is built before the lookup because the Test stores its current question as a
		// test index, which must be turned into a position in the filtered list.
		mCurrentQuestion = mQuestions.indexOf(mTest.getCurrentQuestion());

		// Mock tests read their own auto-move preference, separate from practice.
		this.isAutoMove = test.getType() == TestType.Mock ? preferences.getAutoMoveMock() : preferences.getAutoMove();
		showResultAfterAnswerClick = mTest.getType() == TestType.Practice && !isAutoMove;
		isDutchMock = context.getResources().getBoolean(R.bool.is_dutch_mock);
	}

	public Test getTest() {
		return mTest;
	}

	public enum Action {
		NOTHING,
		SHOW_QUESTION,
		SHOW_MESSAGE,
		LAST_QUESTION_WAS_ANSWERED,
		SHOW_RESULT,
	}

	/**
	 * Finishes the test: it turns off flagged review, shows all questions from the first, grades
	 * every result, writes per-question and mock statistics, and fills topic scores.
	 */
	public void checkTest() {

		mTest.setFlaggedReview(false);

		mTest.setQuestionsListMode(QuestionsListMode.All);

		mTest.setCurrentQuestion(0);
		int correctAnswers = 0;

		QuestionsSource questionsSource = QuestionsSource.instance(mContext);

		// Layout: [0] time left, [1] overall percent, [2 + topicId] correct count per topic, later
		// turned into that topic's percent.
		int[] statisticsResults = new int[2 + questionsSource.getNumberOfTopics()];
		int[] questionsInTopic = new int[questionsSource.getNumberOfTopics()];

		if (mTest.getType() == TestType.Practice) {
			// In practice mode, questions the user never reached are dropped so they do not count
			// against the score.
			removeUnaskedQuestions();
		}

		List<StatisticsItem> items = new ArrayList<>();
		
		for (QuestionResult questionResult: mTest.getQuestionResults()) {
			
			Question question = questionsSource.getQuestion(questionResult.getId());
			
			// A question whose hint was used stays marked wrong.
			if (!questionResult.isHintUsed())
				checkQuestion(question, questionResult);
			
			questionResult.setAnswered(true);
			
			// Anything still unattempted at finish is scored as wrong, so every result ends as 1
			// or -1.
			if (questionResult.getResult() == 0)
				questionResult.setResult(-1);
			
			if (questionResult.getResult() == 1) {
				correctAnswers++;
				statisticsResults[2 + question.getTopicId()]++;				
			}
			
			items.add(new StatisticsItem(question.getIdentifier(), questionResult.getResult(), statistics.isBookmarked(question.getIdentifier())));
			
			questionsInTopic[question.getTopicId()]++;
		}
		
		statistics.setQuestionsStatistics(items);
		
		// The float divisor keeps the fraction: 35 correct of 40 gives round(87.5) = 88.
		int result = Math.round(100 * correctAnswers / (float)mTest.getQuestions().size());
			
		statisticsResults[0] = (int) mTest.getTimeUntilFinished();
		statisticsResults[1] = result;
			
		for (int i = 2; i < statisticsResults.length; i++) {
			// A topic with no questions divides by 0f, giving NaN, which Math.round turns into 0.
			statisticsResults[i] = Math.round(100 * statisticsResults[i] / (float) questionsInTopic[i-2]);
		}

		if (mTest.getType() == TestType.Mock) {
			statistics.addMockStatisticsItem(statisticsResults, System.currentTimeMillis());
		}
		
		if (isDutchMock && mTest.getType() == TestType.Mock) {
        	DutchMockResult dutchMockResult = new DutchMockResult(mTest);

			DutchMockStatisticsItem item = new DutchMockStatisticsItem(
					dutchMockResult.getPartOnePercent(),
					dutchMockResult.getPartTwoPercent(),
					dutchMockResult.getPartThreePercent(),
					System.currentTimeMillis());

			statistics.addDutchMockStatistics(item);
        }

		calculateTopicScores();
	}

	/**
	 * Removal waits until after the loop so the index-parallel questions and results lists do not
	 * shift while they are scanned.
	 */
	private void removeUnaskedQuestions() {
		List<Integer> toRemoveQuestions = new ArrayList<>();
		List<QuestionResult> toRemoveQuestionResults = new ArrayList<>();

		for (int i = 0; i < mTest.getQuestions().size(); i++) {
			QuestionResult questionResult = mTest.getQuestionResults().get(i);
			if (!questionResult.isAsked() && !questionResult.isHintUsed() && questionResult.getAnswers().isEmpty()) {
				toRemoveQuestions.add(mTest.getQuestions().get(i));
				toRemoveQuestionResults.add(questionResult);
			}
		}

		mTest.getQuestions().removeAll(toRemoveQuestions);
		mTest.getQuestionResults().removeAll(toRemoveQuestionResults);
	}

	/**
	 * A topic's score is the sum of points of its correct questions when the config uses pointed
	 * mocks, otherwise the count of correct questions.
	 */
	private void calculateTopicScores() {
		QuestionsSource questionsSource = QuestionsSource.instance(mContext);

		int[] topicScores = new int[questionsSource.getNumberOfTopics()];
		
		for (QuestionResult questionResult : mTest.getQuestionResults()) {
			Question question = questionsSource.getQuestion(questionResult.getId());
			if (questionResult.getResult() == 1) {
				topicScores[question.getTopicId()] += ConfigImpl.INSTANCE.isPointedMock() ? question.getPoints() : 1;
			}
		}
		
		mTest.setTopicScores(topicScores);
	}
	
	public int getNumberOfQuestions() {
		return mQuestions.size();
	}
	
	public int getTotalNumberOfQuestions() {
		// During flagged review the total counts only flagged questions, using the same asked rule
		// as the Flagged filter.
		return mTest.isFlaggedReview() ? getNumberOfFlaggedQuestions() : mTest.getQuestions().size();
	}
	
	public Question getCurrentQuestion() {
		QuestionsSource questionsSource = QuestionsSource.instance(mContext);
		return questionsSource.getQuestion(getQuestionIndex(mCurrentQuestion));
	}
	
	public Question getQuestion(int pos) {
		QuestionsSource questionsSource = QuestionsSource.instance(mContext);
		return questionsSource.getQuestion(getQuestionIndex(pos));
	}
	
	public int getQuestionPosition(Question question) {
		// Global id to test index to filtered position; gives -1 when the question is not in the
		// current filter.
		return mQuestions.indexOf(mTest.getQuestions().indexOf(question.getGlobalId()));
	}
	
	public List<QuestionResult> getQuestionResults() {
		return mQuestionResults;
	}
	
	public QuestionResult getQuestionResult(int pos) { 
		return mQuestionResults.get(pos);
	}
	
	public QuestionResult getQuestionResult() {
		return mQuestionResults.get(mCurrentQuestion);
	}
	
	/**
	 * The position is turned into a test index before the rebuild, then looked up again in the
	 * rebuilt list.
	 */
	public void setCurrentQuestion(int current) {
		mCurrentQuestion = current;
		mTest.setCurrentQuestion(mQuestions.get(mCurrentQuestion));
		updateQuestionsList();
		updateCurrentQuestionIndex();	
	}

	public void setQuestionAsked(int current) {
		if (current >= 0 && current < mQuestionResults.size()) {
			mQuestionResults.get(current).setAsked(true);
		}
	}

	public void setCurrentQuestion(QuestionResult questionResult) {
		// A result's id is the global question id, so it is found in the test's question list to
		// get the test index.
		int index = mTest.getQuestions().indexOf(questionResult.getId()); 
		mTest.setCurrentQuestion(index);
		updateQuestionsList();
		updateCurrentQuestionIndex();
	}
	
	public int getCurrentQuestionIndex() {
		return mCurrentQuestion;
	}
	
	public int getPositionIndex(int pos) {
		return mQuestions.get(pos);
	}
	
	public int getNumberOfUnattemptedQuestions() {
		int counter = 0;
		for (QuestionResult questionResult : mTest.getQuestionResults()) {
			if (questionResult.getResult() == 0) {
				counter++;
			}
		}
		
		return counter;
	}
	
	public int getNumberOfFlaggedQuestions() {
		// Practice tests count only flagged questions that were asked, matching the Flagged branch
		// of updateQuestionsList.
		boolean onlyAsked = mTest.getType() == TestType.Practice;
		
		int counter = 0;
		for (QuestionResult questionResult : mTest.getQuestionResults()) {
			if (questionResult.isFlagged()) {
				if (!onlyAsked || questionResult.isAsked()) {
					counter++;
				}
			}
		}
		
		return counter;
	}
	
	/**
	 * @param index index of answer
	 * @return Action (if needed)
	 */
	public Set<Action> clickAnswer(int index) {
		QuestionsSource questionsSource = QuestionsSource.instance(mContext);
		Question currentQuestion = questionsSource.getQuestion(getQuestionIndex(mCurrentQuestion));
		QuestionResult questionResult = mQuestionResults.get(mCurrentQuestion);
	
		if (currentQuestion.getAnswers().size() <= index) {
			return Collections.singleton(Action.NOTHING);
		}

		// The answer id is read before the lock check, but nothing changes until the checks below
		// pass.
		int answerId = questionResult.getAnswerId(index);
		
		if (questionResult.isHintUsed() || questionResult.isAnswered()) {
			return Collections.singleton(Action.NOTHING);
		}
		
		if (questionResult.getAnswers().contains(answerId)) {
			questionResult.getAnswers().remove(Integer.valueOf(answerId));
			checkQuestion(currentQuestion, questionResult);
			return Collections.singleton(Action.NOTHING);
		}
		
		if (currentQuestion.getNumberOfCorrectAnswers() == questionResult.getAnswers().size() && currentQuestion.getNumberOfCorrectAnswers() > 1) {
			return Collections.singleton(Action.SHOW_MESSAGE);
		}

		// Single-answer questions act like radio buttons: the old choice is dropped before the new
		// one is added.
		if (currentQuestion.getNumberOfCorrectAnswers() == 1 && questionResult.getAnswers().size() == 1) {
			questionResult.getAnswers().clear();
		}
			
		Set<Action> result = new HashSet<>();
		
		questionResult.getAnswers().add(answerId);
		checkQuestion(currentQuestion, questionResult);

		// Practice without auto-move reveals the result once the selection is full and locks the
		// question against further clicks.
		if (showResultAfterAnswerClick && currentQuestion.getNumberOfCorrectAnswers() == questionResult.getAnswers().size()) {
			result.add(Action.SHOW_RESULT);
			questionResult.setAnswered(true);
		}

		if (currentQuestion.getNumberOfCorrectAnswers() == questionResult.getAnswers().size()) {
			if (mCurrentQuestion + 1 == mQuestions.size()) {
				result.add(Action.LAST_QUESTION_WAS_ANSWERED);
			} else {
				// Once the selection is full, the next question is shown only when auto-move is
				// on.
				result.add(isAutoMove ? Action.SHOW_QUESTION : Action.NOTHING);
			}
		} else {
			result.add(Action.NOTHING);
		}

		return result;
	}
	
	/**
	 * Using a hint marks the question wrong at once, and checkTest later leaves that result
	 * ungraded, so the wrong mark stays.
	 */
	public String hintUsed() {
		QuestionResult questionResult = mQuestionResults.get(mCurrentQuestion);
		questionResult.setHintUsed(true);
		questionResult.setResult(-1);		
		QuestionsSource questionsSource = QuestionsSource.instance(mContext);		
		
		String result = questionsSource.getString(questionsSource.getQuestion(getQuestionIndex(mCurrentQuestion)).getHint(), mContext);
		
		return result;
	}
	
	public boolean isFlagged() {
		return isFlagged(mCurrentQuestion);
	}
	
	public boolean isFlagged(int pos) {
		return mQuestionResults.get(pos).isFlagged();
	}
	
	public boolean isFlaggedReview() {
		return mTest.isFlaggedReview();
	}
	
	public void setFlaggedReview(boolean flaggedReview) {
		mTest.setFlaggedReview(flaggedReview);
	}

	public boolean changeFlagged() {
		QuestionResult questionResult = mQuestionResults.get(mCurrentQuestion);
		boolean isNowFlagged = questionResult.changeFlagged();

		Question question = getCurrentQuestion();
		if (isNowFlagged) {
			statistics.starQuestion(question.getIdentifier());
			// A flagged question is marked asked so the practice Flagged filter and count include
			// it.
			questionResult.setAsked(true);
		} else {
			statistics.unstarQuestion(question.getIdentifier());
		}

		return isNowFlagged;
	}
	
	public int getQuestionStatistics(int index) {
		Question question = QuestionsSource.instance(mContext).getQuestion(getQuestionIndex(index));
		return statistics.getQuestionResult(question.getIdentifier());
	}

	public boolean isFirstQuestion() {
		return isFirstQuestion(mCurrentQuestion);
	}
	
	public boolean isFirstQuestion(int pos) {
		return pos == 0;
	}

	public boolean isLastQuestion() {
		return isLastQuestion(mCurrentQuestion);
	}

	public boolean isLastQuestion(int pos) {
		// Relative to the filtered list, not the whole test.
		return pos == mQuestions.size() - 1;
	}

	/**
	 * Counts come from all results, whatever the current filter. During flagged review only the
	 * Flagged mode is offered; modes with zero questions are left out.
	 */
	public HashMap<QuestionsListMode, Integer> getAvailableModes() {
		HashMap<QuestionsListMode, Integer> availableModes = new HashMap<>();
		int allQuestionsSize = 0;
		
		int flaggedQuestionsSize = 0;
		int unattemptedQuestionsSize = 0;
		int correctQuestionsSize = 0;
		int wrongQuestionsSize = 0;
		
		for (int i = 0; i < mTest.getQuestionResults().size(); i++) {
			allQuestionsSize++;
			
			if (mTest.getQuestionResults().get(i).isFlagged())
				flaggedQuestionsSize++;
			
			if (mTest.getQuestionResults().get(i).getResult() == 1)
				correctQuestionsSize++;
			
			if (mTest.getQuestionResults().get(i).getResult() == -1)
				wrongQuestionsSize++;

			if (mTest.getQuestionResults().get(i).getResult() == 0)
				unattemptedQuestionsSize++;
		}
		
		if (allQuestionsSize > 0 && !mTest.isFlaggedReview())
			availableModes.put(QuestionsListMode.All, allQuestionsSize);

		if (unattemptedQuestionsSize > 0 && !mTest.isFlaggedReview())
			availableModes.put(QuestionsListMode.Unattempted, unattemptedQuestionsSize);

		if (flaggedQuestionsSize > 0)
			availableModes.put(QuestionsListMode.Flagged, flaggedQuestionsSize);

		if (correctQuestionsSize > 0 && !mTest.isFlaggedReview())
			availableModes.put(QuestionsListMode.Correct, correctQuestionsSize);

		if (wrongQuestionsSize > 0 && !mTest.isFlaggedReview()) 
			availableModes.put(QuestionsListMode.Wrong, wrongQuestionsSize);
				
		return availableModes;
	}
	
	/**
	 * Refused during flagged review. A mode with no questions falls back to All, so the rebuilt
	 * list is not empty.
	 */
	public boolean setQuestionsListMode(QuestionsListMode questionListMode) {
		if (mTest.isFlaggedReview())
			return false;
		
		HashMap<QuestionsListMode, Integer> availableModes = getAvailableModes();

		if (!availableModes.containsKey(questionListMode))
			questionListMode = QuestionsListMode.All;
		
		mTest.setQuestionsListMode(questionListMode);
		updateQuestionsList();
		updateCurrentQuestionIndex();
		return true;
	}
	
	public QuestionsListMode getQuestionsListMode() {
		return mTest.getQuestionsListMode();
	}

	private int getQuestionIndex(int pos) {
		return mTest.getQuestions().get(mQuestions.get(pos));
	}
	
	/**
	 * Rebuilds both parallel views from the mode. It needs the results list to be at least as long
	 * as the questions list, since both are read by the same index.
	 */
	private void updateQuestionsList() {		
		List<Integer> allQuestions = mTest.getQuestions();
		
		mQuestions.clear();
		mQuestionResults.clear();
		
		for(int i = 0; i < allQuestions.size(); i++) {
			mTest.getQuestionResults().get(i).getId();
			
			if (mTest.getQuestionsListMode() == QuestionsListMode.All) {
				mQuestions.add(i);					
				mQuestionResults.add(mTest.getQuestionResults().get(i));
			} else if (mTest.getQuestionsListMode() == QuestionsListMode.Flagged) {
				// Same asked rule for practice tests as getNumberOfFlaggedQuestions.
				if (mTest.getQuestionResults().get(i).isFlagged() && (mTest.getType() != TestType.Practice || mTest.getQuestionResults().get(i).isAsked())) {
					mQuestions.add(i);
					mQuestionResults.add(mTest.getQuestionResults().get(i));
				}
			} else if (mTest.getQuestionsListMode() == QuestionsListMode.Unattempted) {
				if (mTest.getQuestionResults().get(i).getResult() == 0) {
					mQuestions.add(i);
					mQuestionResults.add(mTest.getQuestionResults().get(i));
				}
			} else if (mTest.getQuestionsListMode() == QuestionsListMode.Correct) {
				if (mTest.getQuestionResults().get(i).getResult() == 1) {
					mQuestions.add(i);
					mQuestionResults.add(mTest.getQuestionResults().get(i));
				}
			} else if (mTest.getQuestionsListMode() == QuestionsListMode.Wrong) {
				if (mTest.getQuestionResults().get(i).getResult() == -1) { 
					mQuestions.add(i);			
					mQuestionResults.add(mTest.getQuestionResults().get(i));
				}
			}
		}
	}
	
	/**
	 * Keeps the current question if it still passes the filter, otherwise moves to the first
	 * visible one; an empty filtered list makes get(0) throw.
	 */
	private void updateCurrentQuestionIndex() {
		if (mQuestions.contains(mTest.getCurrentQuestion())) {
			mCurrentQuestion = mQuestions.indexOf(mTest.getCurrentQuestion());
		} else {
			mCurrentQuestion = 0;
			mTest.setCurrentQuestion(mQuestions.get(0));
		}
	}
	
	private void checkQuestion(Question question, QuestionResult questionResult) {		
		switch (question.getQuestionType()) {
		case Normal:
		case YesNo:
			checkNormalQuestion(question, questionResult);
			break;
		case EnterValue:
			checkOpenQuestion(question, questionResult);
			break;
		}
	}
	
	/**
	 * Result codes: 0 when fewer or more answers are chosen than the question has correct ones, -1
	 * when any chosen answer is incorrect, 1 otherwise. For example, one of two needed answers
	 * gives 0.
	 */
	private void checkNormalQuestion(Question question,
			QuestionResult questionResult) {
		
		if (questionResult.getAnswers().size() != question.getNumberOfCorrectAnswers()) {			
			questionResult.setResult(0);
			return;
		}
		
		int n = questionResult.getAnswers().size();
		for (int i = 0; i < n; i++) {
			// Chosen values are answer ids used as indices into the question's answer list.
			Answer answer = question.getAnswers().get(questionResult.getAnswers().get(i));
			if(!answer.isCorrect()) {				
				questionResult.setResult(-1);
				return;
			}
		}
				
		questionResult.setResult(1);
	}

	private void checkOpenQuestion(Question question,
			QuestionResult questionResult) {
		// Enter-value questions keep their expected text as the first answer, resolved through
		// getString and compared without regard to case.
		Answer answer = question.getAnswers().get(0);
		
		String correctAnswer = QuestionsSource.instance(mContext).getString(answer.getText(), mContext);
		if (correctAnswer.equalsIgnoreCase(questionResult.getOpenAnswer())) {
			questionResult.setResult(1);
		} else {
			questionResult.setResult(-1);
		}		
	}
	
	public void setQuestionScrolling(boolean isScrolling) {
		mIsQuestionScrolling = isScrolling;
	}
	
	public boolean isQuestionScrolling() {
		return mIsQuestionScrolling;
	}

	public boolean isAutoMove() {
		return isAutoMove;
	}
	
	public boolean isCheckEnabled() {
		return isCheckEnabled(mCurrentQuestion);
	}
	
	/**
	 * Enter-value questions can be checked once any text is entered; others need exactly as many
	 * chosen answers as there are correct ones.
	 */
	public boolean isCheckEnabled(int pos) {
		int index = getQuestionIndex(pos);
		Question question = QuestionsSource.instance(mContext).getQuestion(index);
		QuestionResult questionResult = mQuestionResults.get(pos);

		if (question.getQuestionType() == QuestionType.EnterValue) {
			return !questionResult.getOpenAnswer().isEmpty();
		}
		return question.getNumberOfCorrectAnswers() == questionResult.getAnswers().size();
	}
	
	public boolean isQuestionChecked() {				
		return mQuestionResults.get(mCurrentQuestion).isAnswered();
	}
	
	/**
	 * Grades the current question and locks it, so clickAnswer ignores it afterwards.
	 */
	public void checkQuestion() {
		QuestionsSource questionsSource = QuestionsSource.instance(mContext);
		Question question = questionsSource.getQuestion(getQuestionIndex(mCurrentQuestion));
		QuestionResult questionResult = mQuestionResults.get(mCurrentQuestion);
		
		checkQuestion(question, questionResult);
		
		questionResult.setAnswered(true);
	}
	
	public void onReviewOpened() {
		mTest.setReviewOpened(true);
	}
	
	public void onReviewClosed() {
		mTest.setReviewOpened(false);
	}
	
	public boolean isReviewOpened() {
		return mTest.isReviewOpened();
	}
	
	/**
	 * When the per-question time runs out with nothing entered or chosen, the result is marked as
	 * out of time; then it moves on, or signals the end at the last position.
	 */
	public Action questionTimeIsUp() {
		QuestionResult questionResult = getQuestionResult();
		Question question = getCurrentQuestion();

		if (question.getQuestionType() == QuestionType.EnterValue && questionResult.getOpenAnswer().isEmpty()) {
			getQuestionResult().setLackOfQuestionTime(true);
		} else if (question.getQuestionType() != QuestionType.EnterValue && questionResult.getAnswers().size() == 0) {
			getQuestionResult().setLackOfQuestionTime(true);
		}

		if (mCurrentQuestion + 1 == mQuestions.size()) {
			return Action.LAST_QUESTION_WAS_ANSWERED;
		}

		return Action.SHOW_QUESTION;
	}

	// dutch mock methods
	public boolean needToShowPartsDividerScreen() {
		// Uses the Test's current test index, not the filtered position, to find the end of Dutch
		// mock parts one and two.
		return isDutchMock && (
				DutchMock.INSTANCE.isLastQuestionInPartOne(mTest.getCurrentQuestion()) ||
				DutchMock.INSTANCE.isLastQuestionInPartTwo(mTest.getCurrentQuestion())
		);
	}

	public int getQuestionTimeLimit() {
		return DutchMock.INSTANCE.getQuestionDutchLimit(getCurrentQuestion());
	}

	public boolean hasQuestionTimeLimit() {
		return DutchMock.INSTANCE.hasQuestionDutchLimit(getCurrentQuestion());
	}

	public int getTestTimeLimit() {
		return ConfigImpl.INSTANCE.getMockTestTime();
	}

	public boolean canFlagQuestion() {
		// Flagging is limited only in Dutch mocks, where DutchMock decides per question.
		return mTest.getType() != TestType.Mock || !isDutchMock || DutchMock.INSTANCE.canFlagQuestion(getCurrentQuestion());
	}

	private boolean canReviewFlaggedBeforeTestFinished() {
		// Ordinary mocks cannot review flagged questions before finishing; practice tests and
		// Dutch mocks can.
		return mTest.getType() != TestType.Mock || isDutchMock;
	}

	public boolean needToAskAboutFlaggedReviewBeforeFinish() {
		return canReviewFlaggedBeforeTestFinished() && getNumberOfFlaggedQuestions() > 0;
	}

	public boolean needToShowPrevButtonInMock() {
		return  mTest.getType() != TestType.Mock ||
				!isDutchMock ||
				isFlaggedReview(); // if we review flagged questions, we can navigate back
	}
}
