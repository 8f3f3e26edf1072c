/*
 * Runs one case-study test session on top of a shared CaseStudiesTest: it selects questions,
 * tracks the current position, records answer choices, scores them and reports results to
 * Statistics. create only stores the test, and init must run before the other methods because it
 * builds the catalogue and the statistics object. The test's questions and questionResults lists
 * are parallel, so the same position addresses a question and its result. checkAnswer scores a
 * result as 0 while the selection is incomplete, -1 if any chosen answer is wrong and 1 otherwise;
 * checkQuestion also marks the result answered and records it in Statistics.
 */
package com.midenia.theorytest.casestudies;

import android.content.Context;

import com.midenia.theorytest.Injection;
import com.midenia.theorytest.TestController;
import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CaseStudiesController {

    private CaseStudiesTest test;
    private Statistics statistics;
    private CaseStudies caseStudies;
    private QuestionsSource questionsSource;
    /**
     * Scrolling state, plus a snapshot of the current position taken whenever that state is set.
     */
    private boolean isQuestionScrolling;
    private int positionOfScrollingQuestion;

    private CaseStudiesController(Context context, CaseStudiesTest test) {
        this.test = test;
        this.questionsSource = QuestionsSource.instance(context);
    }

    public static CaseStudiesController create(Context context, CaseStudiesTest test) {
        return new CaseStudiesController(context, test);
    }

    public void init(Context context) {
        caseStudies = new CaseStudies(context, Injection.provideAccessService(context));

        // Questions are only chosen for a fresh test; a restored test already has both lists and
        // keeps them.
        if (test.getQuestions().size() == 0) {
            for (CaseStudyQuestion question : caseStudies.getQuestions()) {
                // Questions from locked studies or from studies not in the selection are skipped,
                // and each added question gets a result in the same position.
                if (!question.isLocked() && test.getSelectedCaseStudies().contains(question.getCaseStudyId())) {
                    test.getQuestions().add(question);
                    Question realQuestion = questionsSource.getQuestion(question.getQuestionId());
                    test.getQuestionResults().add(new QuestionResult(realQuestion.getGlobalId()));
                }
            }
        }

        // writeToParcel stores currentResult apart from the list, so after restoring they are
        // distinct objects; putting it back into the list makes them the same object again.
        if (test.getCurrentResult() != null) {
            test.getQuestionResults().set(test.getCurrentQuestion(), test.getCurrentResult());
        }

        statistics = Statistics.instance(context);
    }

    public CaseStudiesTest getTest() {
        return test;
    }

    public Question getCurrentQuestion() {
        return getQuestion(test.getCurrentQuestion());
    }

    public Question getQuestion(int position) {
        return questionsSource.getQuestion(test.getQuestions().get(position).getQuestionId());
    }

    public CaseStudyQuestion getCurrentCaseStudyQuestion() {
        return test.getQuestions().get(test.getCurrentQuestion());
    }

    public CaseStudy getCaseStudy(int position) {
        return caseStudies.getCaseStudyById(test.getQuestions().get(position).getCaseStudyId());
    }

    public QuestionResult getQuestionResult(int position) {
        return test.getQuestionResults().get(position);
    }

    public int getQuestionStatistics(int position) {
        Question question = getQuestion(position);
        return statistics.getQuestionResult(question.getIdentifier());
    }

    public int getNumberOfQuestions() {
        return test.getQuestions().size();
    }

    public int getQuestionPosition(Question question) {
        int position = 0;

        for (int i = 0; i < test.getQuestions().size(); i++) {
            if (question.getIdentifier().equalsIgnoreCase(test.getQuestions().get(i).getQuestionId())) {
                position = i;
                break;
            }
        }

        return position;
    }

    public void setQuestionScrolling(boolean scrolling) {
        positionOfScrollingQuestion = test.getCurrentQuestion();
        isQuestionScrolling = scrolling;
    }

    public int getPositionOfScrollingQuestion() {
        return positionOfScrollingQuestion;
    }

    public boolean isQuestionScrolling() {
        return isQuestionScrolling;
    }

    public int getCurrentQuestionIndex() {
        return test.getCurrentQuestion();
    }

    /**
     * Choosing the current position again does nothing, so currentResult is not replaced.
     */
    public void setCurrentQuestion(int position) {
        if (position != test.getCurrentQuestion()) {
            test.setCurrentQuestion(position);
            test.setCurrentResult(test.getQuestionResults().get(position));
        }
    }

    public boolean isFirstQuestion() {
        return test.getCurrentQuestion() == 0;
    }

    public boolean isLastQuestion() {
        return test.getCurrentQuestion() == test.getQuestions().size() - 1;
    }

    public boolean isFlagged() {
        return getCurrentQuestionResult().isFlagged();
    }

    public boolean changeFlagged() {
        QuestionResult result = getCurrentQuestionResult();
        Question currentQuestion = getCurrentQuestion();
        boolean isFlagged = result.changeFlagged();

        if (isFlagged)
            statistics.starQuestion(currentQuestion.getIdentifier());
        else
            statistics.unstarQuestion(currentQuestion.getIdentifier());

        return isFlagged;
    }

    /**
     * Returns NOTHING when the index is past the last answer, or when a hint was used or the
     * question is already answered. Clicking a chosen answer deselects it. A multi-answer question
     * that is already full returns SHOW_MESSAGE and changes nothing, while a single-answer
     * question swaps its one choice. Example with two correct answers: clicking 0 then 3 fills the
     * selection, checks the question and returns SHOW_RESULT with NOTHING; a third click returns
     * NOTHING.
     */
    public Set<TestController.Action> clickAnswer(int answerIndex) {
        Question question = getCurrentQuestion();
        QuestionResult result = getCurrentQuestionResult();

        if (question.getAnswers().size() <= answerIndex)
            return Collections.singleton(TestController.Action.NOTHING);

        // The click index goes through the result to get the answer id, and that id is what
        // checkAnswer uses to index question.getAnswers().
        int answerId = result.getAnswerId(answerIndex);

        if (result.isHintUsed() || result.isAnswered())
            return Collections.singleton(TestController.Action.NOTHING);

        if (result.getAnswers().contains(answerId)) {
            result.getAnswers().remove(Integer.valueOf(answerId));
            checkAnswer(question, result);
            return Collections.singleton(TestController.Action.NOTHING);
        }

        if (question.getNumberOfCorrectAnswers() == result.getAnswers().size()
                && question.getNumberOfCorrectAnswers() > 1)
            return Collections.singleton(TestController.Action.SHOW_MESSAGE);

        if (question.getNumberOfCorrectAnswers() == 1 && result.getAnswers().size() == 1)
            result.getAnswers().clear();

        result.getAnswers().add(answerId);
        checkAnswer(question, result);

        Set<TestController.Action> set = new HashSet<>();

        if (question.getNumberOfCorrectAnswers() == result.getAnswers().size()) {
            checkQuestion();
            set.add(TestController.Action.SHOW_RESULT);
        }

        set.add(TestController.Action.NOTHING);

        return set;
    }

    public void checkQuestion() {
        checkQuestion(getCurrentQuestion(), getCurrentQuestionResult());
    }

    private void checkQuestion(Question question, QuestionResult result) {
        checkAnswer(question, result);
        result.setAnswered(true);
        int qresult = result.getResult();
        statistics.setQuestionsStat(question, qresult);
        statistics.setCaseStudiesStatistics(question.getIdentifier());
    }

    public boolean isQuestionChecked() {
        return getCurrentQuestionResult().isAnswered();
    }

    public boolean isCheckEnabled() {
        Question question = getCurrentQuestion();
        QuestionResult result = getCurrentQuestionResult();

        return question.getNumberOfCorrectAnswers() == result.getAnswers().size();
    }

    /**
     * Example: two correct answers with chosen ids 1 and 3, where answer 3 is not correct, gives
     * -1; with only id 1 chosen the result is 0.
     */
    private void checkAnswer(Question question, QuestionResult result) {
        if (result.getAnswers().size() != question.getNumberOfCorrectAnswers()) {
            result.setResult(0);
            return;
        }

        for (int i = 0; i < result.getAnswers().size(); i++)
            if (!question.getAnswers().get(result.getAnswers().get(i)).isCorrect()) {
                result.setResult(-1);
                return;
            }

        result.setResult(1);
    }

    /**
     * Checks every question, including ones already answered, so each is recorded in Statistics
     * again; an incomplete selection scores 0 and is then counted as wrong (-1).
     */
    public void finishTest() {
        int count = getNumberOfQuestions();
        for (int i = 0; i < count; i++) {
            Question question = getQuestion(i);
            QuestionResult result = getQuestionResult(i);
            checkQuestion(question, result);
            if (result.getResult() == 0)
                result.setResult(-1);
        }
    }

    private QuestionResult getCurrentQuestionResult() {
        return test.getQuestionResults().get(test.getCurrentQuestion());
    }

}
