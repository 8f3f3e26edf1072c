/*
 * Adds coach level progression to the shared test interactor: only moveToNextQuestion is
 * overridden, and all other calls go to TestInteractorImpl using the CoachRepository passed in.
 */
package com.midenia.theorytest.coachmode;

import com.midenia.refactoring.data.preferences.AppPreferences;
import com.midenia.theorytest.repository.CoachRepository;
import com.midenia.theorytest.statistics.StatisticsService;
import com.midenia.theorytest.test.TestInteractorImpl;
import com.midenia.theorytest.test.model.TestModel;

import io.reactivex.Single;

public class CoachModeInteractorImpl extends TestInteractorImpl implements CoachModeInteractor {

    private AppPreferences preferences;

    public CoachModeInteractorImpl(CoachRepository testRepository, StatisticsService statisticsService, AppPreferences preferences) {
        super(testRepository, statisticsService);
        this.preferences = preferences;
    }

    @Override
    public Single<TestModel> moveToNextQuestion() {
        // At the last position the level steps FIRST to SECOND to THIRD, with THIRD staying THIRD,
        // and is saved. The Single then fails with the exception matching the new level, so once
        // at THIRD every further call at the end fails with the Twice exception.
        if (testRepository.getCurrentPosition() == testRepository.getNumberOfQuestions() - 1) {
            Level level = preferences.getCoachLevel();
            if (level == Level.FIRST) {
                level = Level.SECOND;
            } else if (level == Level.SECOND) {
                level = Level.THIRD;
            }
            preferences.saveCoachLevel(level);
            if (level == Level.SECOND) {
                return Single.error(new AllQuestionsAnsweredCorrectlyException());
            } else if (level == Level.THIRD) {
                return Single.error(new AllQuestionsAnsweredCorrectlyTwiceException());
            }
        }
        return super.moveToNextQuestion();
    }
}
