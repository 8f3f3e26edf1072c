/*
 * Turns user actions on the coach-mode screen into calls on the CoachModeInteractor and sends
 * results back to the view. Most handlers subscribe to the interactor's result with
 * view::updateTestState, so the view always redraws from a full TestModel. Moving forward is
 * allowed only after the current question is answered, and the interactor reports a finished
 * correct cycle as an error that becomes a closing message. Finish and back both go through an
 * exit confirmation before closeTest.
 */
package com.midenia.theorytest.ui.coachtest;

import com.midenia.theorytest.coachmode.CoachModeInteractor;
import com.midenia.theorytest.test.model.CurrentQuestionModel;

public class CoachTestPresenter implements CoachTestContract.Presenter {

    private CoachTestContract.View view;
    private CoachModeInteractor interactor;

    CoachTestPresenter(CoachTestContract.View view, CoachModeInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onResume() {
        // Progress stays visible until updateTestState arrives, which hides it again.
        view.showProgressIndicator(true);

        interactor.getTestModel()
                .subscribe(view::updateTestState);
    }

    @Override
    public void onQuestionOpened(int position) {
        interactor.setCurrentPosition(position)
                .subscribe(view::updateTestState);
    }

    @Override
    public void onAnswerClick() {
        interactor.checkQuestion()
                .subscribe(view::updateTestState);
    }

    @Override
    public void onHintClick() {
        // Reads the current model just to fetch the hint of the question now shown.
        interactor.getTestModel()
                .subscribe(testModel -> {
                    CurrentQuestionModel currentQuestionModel = testModel.getCurrentQuestionModel();
                    view.showHint(currentQuestionModel.getQuestion().getHint());
                });
    }

    @Override
    public void onNextClick() {
        interactor.getTestModel()
                .subscribe(testModel -> {
                    CurrentQuestionModel currentQuestionModel = testModel.getCurrentQuestionModel();
                    // An unanswered question blocks moving on and shows a message instead of
                    // advancing.
                    if (currentQuestionModel.isAnswered()) {
                        interactor.moveToNextQuestion()
                                .subscribe(view::updateTestState, e -> {
                                    // The first cycle with every question answered correctly and
                                    // the second such cycle each get their own message; both
                                    // dialogs finish the activity when dismissed.
                                    if (e instanceof CoachModeInteractor.AllQuestionsAnsweredCorrectlyException) {
                                        view.showAllQuestionsAnsweredCorrectlyMessage();
                                    } else if (e instanceof CoachModeInteractor.AllQuestionsAnsweredCorrectlyTwiceException) {
                                        view.showAllQuestionsAnsweredCorrectlyTwiceMessage();
                                    }
                                });
                    } else {
                        view.showQuestionNotAnsweredMessage();
                    }
                });
    }

    @Override
    public void onPrevClick() {
        interactor.moveToPrevQuestion()
                .subscribe(view::updateTestState);
    }

    @Override
    public void onFlagClick() {
        interactor.changeFlagged()
                .subscribe(view::updateTestState);
    }

    @Override
    public void onFinishButtonClick() {
        view.showExitConfirmMessage();
    }

    @Override
    public void onBackButtonClick() {
        // Back behaves like the finish button and asks for confirmation first.
        view.showExitConfirmMessage();
    }

    @Override
    public void onExitConfirmed() {
        view.closeTest();
    }

    @Override
    public void onHelpClick() {
        view.showHelp();
    }

    @Override
    public void onPause() {

    }
}
