/*
 * Declares the two sides of the coach-mode screen: the View interface holds rendering and dialog
 * calls, the Presenter interface holds handlers for user actions and lifecycle events. Both stay
 * package-private.
 */
package com.midenia.theorytest.ui.coachtest;

import com.midenia.theorytest.test.model.TestModel;

interface CoachTestContract {

    interface View {

        void showProgressIndicator(boolean show);

        /**
         * Receives a complete TestModel after each change and redraws the screen from it.
         */
        void updateTestState(TestModel testModel);

        public void showHint(String hintText);

        public void showQuestionNotAnsweredMessage();

        public void showAllQuestionsAnsweredCorrectlyMessage();

        public void showAllQuestionsAnsweredCorrectlyTwiceMessage();

        public void showExitConfirmMessage();

        public void closeTest();

        void showHelp();

    }

    interface Presenter {

        public void onResume();

        public void onQuestionOpened(int position);

        public void onAnswerClick();

        public void onHintClick();

        public void onNextClick();

        public void onPrevClick();

        public void onFlagClick();

        public void onFinishButtonClick();

        public void onBackButtonClick();

        /**
         * Called from the confirmation dialog's Yes button.
         */
        public void onExitConfirmed();

        void onHelpClick();

        void onPause();
    }
}
