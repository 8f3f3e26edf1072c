/*
 * Runs a test session on top of TestRepository, which keeps the current position and each
 * question's QuestionResult, and records outcomes through StatisticsService. Navigation methods
 * move the repository position and then build a TestModel from whatever question is current.
 * checkQuestion grades the current answers in place, marks the question answered, saves the
 * outcome to statistics and pushes a refreshed QuestionModel. Two BehaviorSubjects act as shared
 * event buses that callers filter by position: one carries model changes after answer edits or
 * checks, the other carries open events from setCurrentPosition. Grading is protected, so
 * subclasses can replace it.
 */
package com.midenia.theorytest.test;

import com.midenia.theorytest.model.Answer;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.repository.TestRepository;
import com.midenia.theorytest.repository.model.TestQuestionModel;
import com.midenia.theorytest.statistics.StatisticsService;
import com.midenia.theorytest.test.model.CurrentQuestionModel;
import com.midenia.theorytest.test.model.QuestionModel;
import com.midenia.theorytest.test.model.TestModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

public abstract class TestInteractorImpl implements TestInteractor {
    protected TestRepository testRepository;
    private StatisticsService statisticsService;

    /**
     * A BehaviorSubject replays its latest item to new subscribers. Because the position filter is
     * applied after the replay, a subscriber for position 3 receives that replay only if the last
     * emitted model was for position 3.
     */
    private BehaviorSubject<QuestionModel> questionsModelSubject = BehaviorSubject.create();
    private BehaviorSubject<QuestionModel> questionOpenedSubject = BehaviorSubject.create();

    public TestInteractorImpl(TestRepository repository, StatisticsService statisticsService) {
        this.testRepository = repository;
        this.statisticsService = statisticsService;
    }

    public Single<TestModel> getTestModel() {
        return currentTestModel();
    }

    public Single<TestModel> setCurrentPosition(int position) {
        testRepository.setCurrentPosition(position);
        // Only this method emits an open event; moveToNextQuestion and moveToPrevQuestion change
        // the position silently.
        emitQuestionOpenEvent(position);
        return currentTestModel();
    }

    public Single<TestModel> moveToNextQuestion() {
        // Keeps the position inside the last index. With 10 questions at position 9, the check 10
        // < 10 fails, so the position stays 9 and the same question's model is returned.
        if (testRepository.getCurrentPosition() + 1 < testRepository.getNumberOfQuestions()) {
            testRepository.setCurrentPosition(testRepository.getCurrentPosition() + 1);
        }
        return currentTestModel();
    }

    public Single<TestModel> moveToPrevQuestion() {
        // Position 0 is the lower bound; moving back from it returns the unchanged first question.
        if (testRepository.getCurrentPosition() > 0) {
            testRepository.setCurrentPosition(testRepository.getCurrentPosition() - 1);
        }
        return getTestModel();
    }

    @Override
    public Single<TestModel> checkQuestion() {
        return testRepository.getCurrentQuestionModel()
                .flatMap(questionModel -> {
                    Question question = questionModel.getQuestion();
                    QuestionResult questionResult = questionModel.getQuestionResult();

                    // Grading writes the result into questionResult. Statistics then record 1 only
                    // for result 1, so both 0 (wrong count) and -1 (wrong answer) are stored as 0.
                    checkQuestion(question, questionResult);
                    // Once answered is set, onAnswerSelected ignores further selections for this
                    // question.
                    questionResult.setAnswered(true);

                    int result = questionResult.getResult() == 1 ? 1 : 0;
                    statisticsService.updateQuestionResult(question.getIdentifier(), result);

                    // Subscribers for the current position receive the graded model before the
                    // returned Single emits.
                    emitNewQuestionModel(testRepository.getCurrentPosition());

                    return currentTestModel();
                });
    }

    @Override
    public Single<TestModel> changeFlagged() {
        return testRepository.getCurrentQuestionModel()
                .flatMap(model -> {
                    // The boolean returned by changeFlagged is the value written to statistics,
                    // keeping the stored flag in step with the in-memory one.
                    boolean flagged = model.getQuestionResult().changeFlagged();
                    statisticsService.setFlagged(model.getQuestion().getIdentifier(), flagged);
                    return currentTestModel();
                });
    }

    public Observable<QuestionModel> subscribeToQuestionModelChanges(int position) {
        // Filtering by position lets each question view subscribe to the shared subject and see
        // only updates for its own question.
        return questionsModelSubject.filter(questionModel -> questionModel.getPosition() == position);
    }

    public Observable<QuestionModel> subscribeToQuestionOpenEvents(int position) {
        return questionOpenedSubject.filter(questionModel -> questionModel.getPosition() == position);
    }

    @Override
    public Single<QuestionModel> getQuestionModel(int position) {
        // previouslyResult is looked up from StatisticsService by question identifier, so the view
        // gets the stored result next to the current one.
        return testRepository.getQuestionModel(position)
                .map(it -> new QuestionModel(position,
                        it.getQuestion(), it.getQuestionResult(),
                        statisticsService.getQuestionResult(it.getQuestion().getIdentifier())));
    }

    @Override
    public Completable onAnswerSelected(int answerIndex, int position) {
        Single<TestQuestionModel> questionModelSingle = testRepository.getQuestionModel(position);
        return questionModelSingle
                .doOnSuccess(questionModel -> {
                    Question question = questionModel.getQuestion();
                    QuestionResult questionResult = questionModel.getQuestionResult();

                    // For an answered question the Single still succeeds, so the Completable
                    // completes without changes or emissions.
                    if (!questionResult.isAnswered()) {
                        // Out-of-range indexes are ignored. With 4 answers, index 4 returns early
                        // without emitting.
                        if (question.getAnswers().size() <= answerIndex) {
                            return;
                        }
                        // Tapping a selected answer deselects it. The cast makes
                        // List.remove(Object) remove the value rather than the element at that
                        // index: with selections [2], remove((Integer) 2) leaves an empty list.
                        if (questionResult.getAnswers().contains(answerIndex)) {
                            questionResult.getAnswers().remove((Integer) answerIndex);
                        } else {
                            // With 2 correct answers and 2 already selected, a third selection
                            // throws. RxJava turns the exception into an error of the returned
                            // Completable. Single-answer questions are excluded here and handled
                            // below.
                            if (question.getNumberOfCorrectAnswers() == questionResult.getAnswers().size() &&
                                    question.getNumberOfCorrectAnswers() > 1) {
                                throw new TooMuchAnswersException(question.getNumberOfCorrectAnswers());
                            }

                            // a single-choice question replaces the previous selection
                            if (question.getNumberOfCorrectAnswers() == 1 &&
                                    questionResult.getAnswers().size() == 1) {
                                // With 1 correct answer and [0] selected, tapping 3 clears the
                                // list and leaves [3].
                                questionResult.getAnswers().clear();
                            }

                            questionResult.getAnswers().add(answerIndex);
                        }

                        // Reached after any add or remove, so views redraw selection changes.
                        emitNewQuestionModel(position);
                    }
                })
                .toCompletable();
    }

    @Override
    public void onAnswerEntered(String openAnswer, int position) {
        Single<TestQuestionModel> questionModelSingle = testRepository.getQuestionModel(position);
        // The typed text is stored without emitting a model change; it is compared only when
        // checkQuestion runs.
        questionModelSingle
                .subscribe(questionModel -> {
                    questionModel.getQuestionResult().setOpenAnswer(openAnswer);
                });
    }

    private void emitNewQuestionModel(int position) {
        // Rebuilds the model through getQuestionModel, so the pushed item carries the latest
        // statistics result as well as the question state.
        getQuestionModel(position)
                .subscribe(questionModel -> {
                            questionsModelSubject.onNext(questionModel);
                        });
    }

    private void emitQuestionOpenEvent(int position) {
        getQuestionModel(position)
                .subscribe(questionModel -> {
                    questionOpenedSubject.onNext(questionModel);
                });
    }

    /**
     * The question count and the current position are read when the Single runs, not when it is
     * created.
     */
    private Single<TestModel> currentTestModel() {
        return getCurrentQuestionModel()
                .map(it -> new TestModel(testRepository.getNumberOfQuestions(), it));
    }

    private Single<CurrentQuestionModel> getCurrentQuestionModel() {
        // isCorrect is true only for result 1, so both 0 and -1 appear as incorrect.
        Single<CurrentQuestionModel> questionModel = testRepository.getCurrentQuestionModel()
                .map(it -> new CurrentQuestionModel(it.getQuestion(),
                        testRepository.getCurrentPosition(),
                        it.getQuestionResult().isAnswered(),
                        it.getQuestionResult().getResult() == 1,
                        it.getQuestionResult().isFlagged(),
                        it.getTopicName()));
        return questionModel;
    }

    protected void checkQuestion(Question question, QuestionResult questionResult) {
        // YesNo questions are graded like Normal ones. A type not listed here leaves the result
        // unchanged.
        switch (question.getQuestionType()) {
            case YesNo:
            case Normal:
                checkNormalQuestion(question, questionResult);
                break;
            case EnterValue:
                checkOpenQuestion(question, questionResult);
                break;
        }
    }

    // result: 1 correct, 0 wrong number of answers selected, -1 a wrong answer selected
    private void checkNormalQuestion(Question question, QuestionResult questionResult) {
        // With 2 correct answers and 1 selected, the result is 0 and no answer is inspected.
        if (questionResult.getAnswers().size() != question.getNumberOfCorrectAnswers()) {
            questionResult.setResult(0);
        } else {
            for (int i = 0, s = questionResult.getAnswers().size(); i < s; i++) {
                // Stored selections are indexes into the question's answer list. The first
                // incorrect one sets -1 and ends the check.
                if (!question.getAnswers().get(questionResult.getAnswers().get(i)).isCorrect()) {
                    questionResult.setResult(-1);
                    return;
                }
            }
            questionResult.setResult(1);
        }
    }

    private void checkOpenQuestion(Question question, QuestionResult questionResult) {
        // Only the first answer's text is the expected value, compared case-insensitively. A null
        // open answer makes equalsIgnoreCase return false, giving -1.
        if (question.getAnswers().get(0).getText().equalsIgnoreCase(questionResult.getOpenAnswer())) {
            questionResult.setResult(1);
        } else {
            questionResult.setResult(-1);
        }
    }
}
