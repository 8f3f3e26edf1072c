/*
 * Drives a coach session for CoachModeActivity: it builds blocks of questions weighted toward
 * badly answered ones, records answer taps, grades a question once enough answers are chosen, and
 * writes the outcome into Statistics. All state lives in the CoachMode object, set by init or
 * setCoachMode, and that must happen before any other call, since every public method except the
 * constructor, init and setCoachMode reads it. Moving onto the last question appends a fresh
 * block, so the session goes on while unseen questions remain. Moving past the last question
 * raises the stored level and tells the activity.
 */
package com.midenia.theorytest.coachmode;

import android.content.Context;

import com.midenia.refactoring.data.preferences.AppPreferences;
import com.midenia.refactoring.data.questions.QuestionsRepository;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;
import com.midenia.theorytest.ui.coachtest.CoachModeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CoachModeController {

	/**
	 * Largest number of questions one generateQuestions call appends.
	 */
	private static final int BLOCK_SIZE = 30;

	private AppPreferences appPreferences;
	private QuestionsRepository questionsRepository;

	/**
	 * clickAnswer returns a set of these; on its normal path NOTHING is always present, with
	 * SHOW_RESULT added when the question gets graded.
	 */
	public enum Action {NOTHING, SHOW_QUESTION, SHOW_MESSAGE, SHOW_RESULT}

	private Context mContext;
	private CoachMode coachMode;
	private Level mLevel;
	private Statistics statistics;

	private CoachModeActivity activity;

	public CoachModeController(Context context, AppPreferences appPreferences, QuestionsRepository questionsRepository) {
		this.appPreferences = appPreferences;
		this.questionsRepository = questionsRepository;

		// The context must be a CoachModeActivity or the cast throws ClassCastException; the
		// activity gets the navigation and level callbacks.
		activity = (CoachModeActivity) context;
		mContext = context;
		// Read once here; nextQuestion advances this copy and saves it back.
		mLevel = getLevel();
		statistics = Statistics.instance(mContext);
	}

	public void init() {
		coachMode = new CoachMode();
		generateQuestions();
		coachMode.currentQuestion = 0;
	}

	public void setCoachMode(CoachMode coachMode) {
		this.coachMode =coachMode;
	}


	public CoachMode getCoachMode() {
		return coachMode;
	}

	/**
	 * position indexes coachMode.questions, and the global id stored there is what QuestionsSource
	 * looks up.
	 */
	public Question getQuestion(int position) {
		int globalIndex = getGlobalIndex(position);
		return QuestionsSource.instance(mContext).getQuestion(globalIndex);
	}

	public Question getQuestion() {
		int globalIndex = getGlobalIndex(coachMode.currentQuestion);
		return QuestionsSource.instance(mContext).getQuestion(globalIndex);
	}

	public QuestionResult getQuestionResult(int position) {
		return coachMode.questionResults.get(position);
	}

	public QuestionResult getQuestionResult() {
		return coachMode.questionResults.get(coachMode.currentQuestion);
	}

	public String getHint() {
		Question question = getQuestion();
		return QuestionsSource.instance(mContext)
				.getString(question.getHint(), mContext);
	}

	/**
	 * Returns the stored statistic for the question at position, the same value
	 * filterQuestionsByGroups groups by.
	 */
	public int getPreviouslyStatistics(int position) {
		Question question = QuestionsSource.instance(mContext).getQuestion(getGlobalIndex(position));
		return Statistics.instance(mContext).getQuestionResult(question.getIdentifier());
	}

	/**
	 * Toggles the answer at a display position for the current question, mapped to an answer id by
	 * the result, and does nothing once the question is graded. Example: on a question with two
	 * correct answers and two already picked, a third tap returns SHOW_MESSAGE and changes
	 * nothing.
	 */
	public Set<CoachModeController.Action> clickAnswer(int position) {
		QuestionResult questionResult = coachMode.questionResults.get(coachMode.currentQuestion);
		Set<CoachModeController.Action> actions = new HashSet<>();

		if (!questionResult.isAnswered()) {
			Question question = QuestionsSource.instance(mContext)
					.getQuestion(getGlobalIndex(coachMode.currentQuestion));
			// A tap past the question's answer count is ignored.
			if (question.getAnswers().size()<=position) {
				return Collections.singleton(CoachModeController.Action.NOTHING);
			}
			int answerId = questionResult.getAnswerId(position);
			if (questionResult.getAnswers().contains(answerId)) {
				// The cast makes List.remove drop the value rather than the element at that index.
				questionResult.getAnswers().remove((Integer) answerId);
			} else {
				if (question.getNumberOfCorrectAnswers() == questionResult.getAnswers().size() && question.getNumberOfCorrectAnswers() > 1) {
					return Collections.singleton(CoachModeController.Action.SHOW_MESSAGE);
				}

				// On a single-answer question a new tap replaces the earlier choice, so one answer
				// is ever held.
				if (question.getNumberOfCorrectAnswers() == 1 && questionResult.getAnswers().size() == 1) {
					questionResult.getAnswers().clear();
				}

				questionResult.getAnswers().add(answerId);

				// Grading starts as soon as as many answers are picked as there are correct ones,
				// for example on the second pick of a two-answer question.
				if (question.getNumberOfCorrectAnswers() == questionResult.getAnswers().size()) {
					checkQuestion();
					actions.add(CoachModeController.Action.SHOW_RESULT);
				}
			}
		}
		actions.add(CoachModeController.Action.NOTHING);
		return actions;
	}

	public int getQuestionPosition(Question question) {
		return coachMode.questions.indexOf(question.getGlobalId());
	}

	public int getCount() {
		return coachMode.questions.size();
	}

	public boolean isShowingResult() {
		return coachMode.questionResults.get(coachMode.currentQuestion).isAnswered();
	}

	/**
	 * Marks the question answered, so later clickAnswer taps do nothing. The outcome is recorded
	 * as +1 only when the result is 1; both 0 and -1 are recorded as -1.
	 */
	public void checkQuestion() {
		Question question = QuestionsSource.instance(mContext).getQuestion(getGlobalIndex(coachMode.currentQuestion));
		QuestionResult questionResult = coachMode.questionResults.get(coachMode.currentQuestion);
		checkQuestion(question, questionResult);
		questionResult.setAnswered(true);
		setQuestionStatistics(question, questionResult.getResult() == 1);
	}

	public void nextQuestion() {
		// On the last question the index stays put. The level steps FIRST to SECOND to THIRD and
		// then stays THIRD, and it is saved and reported even when it is unchanged.
		if (coachMode.currentQuestion == coachMode.questions.size()-1) {
			if (mLevel == Level.FIRST) {
				mLevel = Level.SECOND;
			} else if (mLevel == Level.SECOND) {
				mLevel = Level.THIRD;
			}
			saveLevel(mLevel);
			activity.levelChanged(mLevel);
		} else {
			coachMode.currentQuestion++;
			// Reaching the last index appends another block, so the end is only reached once no
			// unseen questions remain.
			if (coachMode.currentQuestion == coachMode.questions.size()-1) {
				generateQuestions();
			}
			activity.showNextQuestion();
		}
	}

	public void prevQuestion() {
		if (coachMode.currentQuestion>0) {
			coachMode.currentQuestion--;
			activity.showPrevQuestion();
		}
	}

	public int getCurrentQuestion() {
		return coachMode.currentQuestion;
	}

	public boolean isFlagged() {
		QuestionResult questionResult = getQuestionResult();
		return questionResult.isFlagged();
	}

	/**
	 * Toggles the flag on the current result and mirrors it as a star in Statistics, returning the
	 * new state.
	 */
	public boolean changeFlagged() {
		QuestionResult questionResult = getQuestionResult();
		Question question = getQuestion();
		boolean flagged = questionResult.changeFlagged();
		if (flagged) {
			statistics.starQuestion(question.getIdentifier());
		} else {
			statistics.unstarQuestion(question.getIdentifier());
		}
		return flagged;
	}

	public boolean isFirstQuestion() {
		return coachMode.currentQuestion == 0;
	}

	private Level getLevel() {
		return appPreferences.getCoachLevel();
	}

	private void saveLevel(Level level) {
		appPreferences.saveCoachLevel(level);
	}

	private int getGlobalIndex(int index) {
		return coachMode.questions.get(index);
	}

	/**
	 * Appends up to BLOCK_SIZE questions, taken from the lowest statistic groups first. Example:
	 * groups -1 with 10, 0 with 25, 1 with 40 give all 10, then 20 from group 0, none from group
	 * 1. Questions already in the session are left out, so once every question was shown no
	 * block is added and the last question moves the level on.
	 */
	private void generateQuestions() {
		List<Integer> questions = new ArrayList<>();

		Map<Integer, List<Integer>> statisticsMap = filterQuestionsByGroups();

		// TreeMap keys come in ascending order, so the lowest statistic groups fill the block
		// first.
		for (int stat : statisticsMap.keySet()) {
			if (questions.size() == BLOCK_SIZE) {
				break;
			}
			// Shuffling before taking the sublist picks a random subset of each group.
			Collections.shuffle(statisticsMap.get(stat));
			int size = statisticsMap.get(stat).size() > BLOCK_SIZE - questions.size() ?
					BLOCK_SIZE - questions.size() :
					statisticsMap.get(stat).size();
			questions.addAll(statisticsMap.get(stat).subList(0, size));
		}

		Collections.shuffle(questions);
		coachMode.questions.addAll(questions);

		QuestionsSource source = QuestionsSource.instance(mContext);
		// Results are appended in the same order as the ids, so index i in questions and
		// questionResults stays matched.
		for (int i = 0; i < questions.size(); i++) {
			int questionId = questions.get(i);
			Question question = source.getQuestion(questionId);
				QuestionResult questionResult = new QuestionResult(questionId);
				coachMode.questionResults.add(questionResult);

				// A non-ordered question gets a random permutation of its answer indexes, for
				// example [2, 0, 1] for three answers, stored on its result.
				if (!question.isOrdered()) {
					ArrayList<Integer> shuffleTask = new ArrayList<>();
					for (int j = 0; j < question.getAnswers().size(); j++) {
						shuffleTask.add(j);
					}
					Collections.shuffle(shuffleTask);
					questionResult.setAnswersShuffle(shuffleTask);
				}
			}
	}

	/**
	 * Groups the global ids of questions not yet in the session by their statistic value and
	 * returns them sorted by that value.
	 */
	private Map<Integer, List<Integer>> filterQuestionsByGroups() {
		Map<Integer, List<Integer>> statisticsMap = new HashMap();

		Statistics coachStatistics = Statistics.instance(mContext);

		for (Question question : questionsRepository.unsafeGetQuestions()) {
			if (coachMode.questions.contains(question.getGlobalId())) {
				continue;
			}
			int stat = coachStatistics.getQuestionResult(question.getIdentifier());
			if (!statisticsMap.containsKey(stat)) {
				statisticsMap.put(stat, new ArrayList<Integer>());
			}
			statisticsMap.get(stat).add(question.getGlobalId());
		}

		return new TreeMap<Integer, List<Integer>>(statisticsMap);
	}



	/**
	 * Any question type other than Normal, YesNo and EnterValue leaves the result unset.
	 */
	private void checkQuestion(Question question, QuestionResult questionResult) {
		switch (question.getQuestionType()) {
			case Normal:
			case YesNo:
				checkNormalQuestion(question, questionResult);
				break;
			case EnterValue:
				checkOpenQuestion(question, questionResult);
		}
	}

	/**
	 * The result is 0 when the count of picks is wrong, -1 when any pick is a wrong answer, and 1
	 * when all picks are correct. The stored answers are used as indexes into
	 * question.getAnswers().
	 */
	private void checkNormalQuestion(Question question, QuestionResult questionResult) {
		if (questionResult.getAnswers().size() != question.getNumberOfCorrectAnswers()) {
			questionResult.setResult(0);
		} else {
			for (int i = 0, n = questionResult.getAnswers().size(); i < n; i++) {
				if (!question.getAnswers().get(questionResult.getAnswers().get(i)).isCorrect()) {
					questionResult.setResult(-1);
					return;
				}
			}
			questionResult.setResult(1);
		}
	}

	private void checkOpenQuestion(Question question, QuestionResult questionResult) {
		// Compares the resolved text of the first answer, ignoring case. A null open answer gives
		// false from equalsIgnoreCase and so scores -1.
		String value = QuestionsSource.instance(mContext).getString(question.getAnswers().get(0).getText(), mContext);
		if (value.equalsIgnoreCase(questionResult.getOpenAnswer())) {
			questionResult.setResult(+1);
		} else {
			questionResult.setResult(-1);
		}
	}

	private void setQuestionStatistics(Question question, boolean answeredCorrectly) {
		Statistics.instance(mContext).setQuestionsStat(question, answeredCorrectly ? 1 : -1);
	}
}
