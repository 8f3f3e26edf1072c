package com.midenia.theorytest;

import android.content.Context;

import com.midenia.insurance.data.UserRepository;
import com.midenia.insurance.interactor.UserInteractor;
import com.midenia.insurance.interactor.UserInteractorImpl;
import com.midenia.refactoring.data.access.AccessService;
import com.midenia.refactoring.di.AppModule;
import com.midenia.refactoring.interactor.coach.CoachInteractor;
import com.midenia.refactoring.interactor.coach.CoachInteractorImpl;
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractor;
import com.midenia.refactoring.interactor.practice.settings.PracticeSettingsInteractorImpl;
import com.midenia.refactoring.interactor.practice.topics.PracticeTopicsInteractor;
import com.midenia.refactoring.interactor.practice.topics.PracticeTopicsInteractorsImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.coachmode.CoachModeInteractor;
import com.midenia.theorytest.coachmode.CoachModeInteractorImpl;
import com.midenia.theorytest.coachmode.CoachModeModel;
import com.midenia.theorytest.practice.PracticeTestInteractor;
import com.midenia.theorytest.practice.PracticeTestInteractorImpl;
import com.midenia.theorytest.practice.PracticeTestModel;
import com.midenia.theorytest.repository.CoachRepository;
import com.midenia.theorytest.repository.PracticeRepository;

/**
 * Builds the interactors of the screens from the application's AppModule. Every call returns a new
 * interactor; the repositories and services it gets are the module's shared ones.
 */
public class Injection {

    private static AppModule appModule(Context context) {
        return ExtensionsKt.appModule(context);
    }

    public static PracticeTopicsInteractor practiceTopicsInteractor(Context context) {
        AppModule module = appModule(context);
        return new PracticeTopicsInteractorsImpl(module.getQuestionsRepository(),
                module.getStatisticsRepository(), module.getConfig(), module.getPreferences());
    }

    public static PracticeSettingsInteractor providePracticeSettingsInteractor(Context context) {
        AppModule module = appModule(context);
        return new PracticeSettingsInteractorImpl(module.getQuestionsRepository(), module.getStatisticsRepository());
    }

    public static CoachInteractor provideCoachInteractor(Context context) {
        AppModule module = appModule(context);
        return new CoachInteractorImpl(module.getQuestionsRepository(), module.getStatisticsRepository());
    }

    /**
     * The interactor reads and changes the given model, so the activity keeps its state in it.
     */
    public static PracticeTestInteractor providePracticeTestInteractor(Context context, PracticeTestModel model) {
        AppModule module = appModule(context);
        return new PracticeTestInteractorImpl(
                new PracticeRepository(module.getQuestionsRepository(), model),
                module.getStatisticsService());
    }

    public static CoachModeInteractor provideCoachModeInteractor(Context context, CoachModeModel model) {
        AppModule module = appModule(context);
        return new CoachModeInteractorImpl(
                new CoachRepository(module.getQuestionsRepository(), module.getStatisticsService(), model),
                module.getStatisticsService(),
                module.getAppPreferences());
    }

    public static UserInteractor provideUserInteractor(Context context) {
        AppModule module = appModule(context);
        return new UserInteractorImpl(new UserRepository(module.getPreferences()),
                module.getAccessService(), module.getAnalytics());
    }

    public static AccessService provideAccessService(Context context) {
        return appModule(context).getAccessService();
    }
}
