/*
 * Turns practice-test screen events into interactor calls and renders what comes back. Most
 * handlers call one interactor method that returns a reactive stream of TestModel and subscribe
 * the view's updateTestState to it, so the view redraws from the model the interactor emits rather
 * than keeping its own state. Finish and help only open dialogs on the view; pause, back and
 * exit-confirm do nothing.
 */
package com.midenia.theorytest.ui.practicetest;

import com.midenia.theorytest.practice.PracticeTestInteractor;

public class PracticeTestPresenter implements PracticeTestContract.Presenter {

    private PracticeTestContract.View view;

    private PracticeTestInteractor interactor;

    public PracticeTestPresenter(PracticeTestContract.View view,
                                 PracticeTestInteractor interactor) {
        this.view = view;
        this.interactor = interactor;
    }

    @Override
    public void onResume() {
        // The progress indicator is shown before loading starts; the loaded model then reaches the
        // view through updateTestState.
        view.showProgressIndicator(true);
        interactor.getTestModel()
                .subscribe(view::updateTestState);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onQuestionOpened(int questionIndex) {
        interactor.setCurrentPosition(questionIndex)
                .subscribe(view::updateTestState);
    }

    @Override
    public void onAnswerClick() {
        interactor.checkQuestion()
                .subscribe(view::updateTestState);
    }

    @Override
    public void onHintClick() {
        // The whole current model is read only to pull the hint text of the current question; the
        // test state itself is not redrawn here.
        interactor.getTestModel()
                .subscribe(testModel -> view.showHint(testModel.getCurrentQuestionModel()
                        .getQuestion().getHint()));
    }

    @Override
    public void onNextClick() {
        interactor.moveToNextQuestion()
                .subscribe(view::updateTestState);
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
        // Only asks the view for confirmation; nothing in the test model changes here.
        view.showFinishConfirmationMessage();
    }

    @Override
    public void onHelpClick() {
        view.showHelp();
    }

    @Override
    public void onBackButtonClick() {

    }

    @Override
    public void onExitConfirmed() {

    }
}
