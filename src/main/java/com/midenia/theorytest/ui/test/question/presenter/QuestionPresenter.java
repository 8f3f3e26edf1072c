/*
 * Drives one question page, identified by its position in the test. While resumed it holds three
 * interactor subscriptions in a CompositeDisposable: the current model, later changes to it, and
 * open events that decide the keyboard. Answer taps and typed text go straight to the interactor.
 */
package com.midenia.theorytest.ui.test.question.presenter;

import com.midenia.theorytest.model.QuestionType;
import com.midenia.theorytest.test.QuestionInteractor;
import com.midenia.theorytest.ui.test.question.view.View;

import io.reactivex.disposables.CompositeDisposable;

public class QuestionPresenter implements Presenter {

    private View view;

    private int position;

    private QuestionInteractor questionInteractor;

    private CompositeDisposable compositeDisposable;

    public QuestionPresenter(View view, int position,
                             QuestionInteractor questionInteractor) {
        this.view = view;
        this.position = position;
        this.questionInteractor = questionInteractor;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onResume() {
        compositeDisposable.add(
                questionInteractor.getQuestionModel(position)
                        .subscribe(view::showQuestion)
        );
        compositeDisposable.add(
                questionInteractor.subscribeToQuestionModelChanges(position)
                        .subscribe(view::showQuestion)
        );
        compositeDisposable.add(
                questionInteractor.subscribeToQuestionOpenEvents(position)
                        .subscribe(questionModel -> {
                                    // The keyboard is wanted only for an EnterValue question that
                                    // is not yet answered; a choice question, or an answered one,
                                    // gives false.
                                    boolean keyboardEnabled =
                                            questionModel.getQuestion()
                                                    .getQuestionType() ==
                                                    QuestionType.EnterValue
                                                    && !questionModel.getQuestionResult().isAnswered();
                                    view.setKeyboard(keyboardEnabled);
                                }
                        )
        );
    }

    @Override
    public void onPause() {
        // clear disposes all three subscriptions but keeps the composite usable, so the next
        // onResume can add fresh ones; without it a paused page would keep receiving updates.
        compositeDisposable.clear();
    }

    @Override
    public void onAnswerClick(int answerIndex) {
        // Success needs no action here, and errors other than TooMuchAnswersException are ignored;
        // that one carries the number of correct answers, e.g. 2 leads to the choose-2 message.
        questionInteractor.onAnswerSelected(answerIndex, position)
                .subscribe(() -> {
                }, throwable -> {
                    if (throwable instanceof QuestionInteractor.TooMuchAnswersException) {
                        view.showTooManyAnswersMessage(
                                ((QuestionInteractor.TooMuchAnswersException) throwable)
                                        .getNumberOfCorrectAnswers());
                    }
                });
    }

    @Override
    public void onAnswerEntered(String answer) {
        questionInteractor.onAnswerEntered(answer, position);
    }
}
