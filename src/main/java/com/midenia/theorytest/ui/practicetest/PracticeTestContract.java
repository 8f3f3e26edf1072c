/*
 * Contract between the practice-test screen and its presenter: the presenter receives user and
 * lifecycle events, and sends test state, hints, the finish dialog and help back through the view.
 */
package com.midenia.theorytest.ui.practicetest;

import com.midenia.theorytest.test.model.TestModel;

public interface PracticeTestContract {

    interface View {

        void updateTestState(TestModel testModel);

        void showProgressIndicator(boolean showProgressIndicator);

        void closeTest();

        void showHint(String text);

        void showFinishConfirmationMessage();

        void showHelp();
    }

    interface Presenter {

        void onResume();

        void onPause();

        /**
         * position is the index of the question the user has just opened.
         */
        void onQuestionOpened(int position);

        void onAnswerClick();

        void onHintClick();

        void onNextClick();

        void onPrevClick();

        void onFlagClick();

        void onFinishButtonClick();

        void onHelpClick();

        void onBackButtonClick();

        void onExitConfirmed();
    }
}
