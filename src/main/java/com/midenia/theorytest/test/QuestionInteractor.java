/*
 * Per-question operations addressed by position in the test: streams of model changes and open
 * events, a one-shot model lookup, and answer input.
 */
package com.midenia.theorytest.test;

import com.midenia.theorytest.test.model.QuestionModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface QuestionInteractor {
    Observable<QuestionModel> subscribeToQuestionModelChanges(int position);
    Observable<QuestionModel> subscribeToQuestionOpenEvents(int position);
    Single<QuestionModel> getQuestionModel(int position);
    /**
     * The returned Completable can fail with TooMuchAnswersException when an extra selection is
     * rejected.
     */
    Completable onAnswerSelected(int answerIndex, int position);
    void onAnswerEntered(String answer, int position);

    /**
     * Carries the question's number of correct answers, so a caller can tell the user how many
     * answers are allowed.
     */
    class TooMuchAnswersException extends Exception {
        private int numberOfCorrectAnswers;

        public TooMuchAnswersException(int numberOfCorrectAnswers) {
            super();
            this.numberOfCorrectAnswers = numberOfCorrectAnswers;
        }

        public int getNumberOfCorrectAnswers() {
            return numberOfCorrectAnswers;
        }
    }
}
