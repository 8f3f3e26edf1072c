/*
 * Lazily created singleton that fronts a Repository of loaded questions. Loading goes through the
 * app module's questions repository only while none are held. Afterwards the number of questions
 * in unlocked topics is recomputed from per-topic counts. It also caches localized question text
 * found through Android string resources.
 */
package com.midenia.theorytest.questions;

import android.content.Context;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.refactoring.utils.ExtensionsKt;
import com.midenia.theorytest.model.Question;

import io.reactivex.Completable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionsSource {

    private final Context context;
    public final Repository repository;

    private static QuestionsSource instance;

    /**
     * Cache from raw question text to its localized string; filled by getString and emptied only
     * by clearLocalized.
     */
    private final Map<String, String> localized = new HashMap<>();

    private QuestionsSource(Context context) {
        // Keeps the application context, so the singleton does not retain the caller's component.
        this.context = context.getApplicationContext();
        repository = new Repository();

        calculateNumberOfAvailableQuestions(ExtensionsKt.appModule(context).getAccessManager().getNumberOfUnlockedTopics());
    }

    /**
     * The first caller's context fixes the instance; contexts passed later are ignored.
     */
    public static QuestionsSource instance(Context context) {
        if (instance == null) {
            synchronized (QuestionsSource.class) {
                if (instance == null) {
                    instance = new QuestionsSource(context);
                }
            }
        }
        return instance;
    }

    /*
     * Accepts the number of topics that can currently be accessed.
     * Then calculate the number of questions that are in these topics.
     */
    public void onNumberOfUnlockTopicsChanged(int numberOfUnlockedTopics) {
        calculateNumberOfAvailableQuestions(numberOfUnlockedTopics);
    }

    /* Accept the number of unlocked topics
    * and calculate the number of available questions which is a sum off all questions in these topics.
    */
    private void calculateNumberOfAvailableQuestions(int unlockedTopics) {
        // Without per-topic counts the previous available count is left unchanged.
        if (repository.getNumberOfQuestions() == null ||  repository.getNumberOfQuestions().length == 0){
            return;
        }

        int questionsAvailable = 0;
        // Sums the first unlockedTopics counts; e.g. counts {10, 20, 30} give 30 for 2 topics, 60
        // for 5 because of the min, and 0 for 0 or fewer.
        for (int i = 0; i < Math.min(unlockedTopics, repository.getNumberOfQuestions().length); ++i){
            questionsAvailable += repository.getNumberOfQuestions()[i];
        }

        repository.setNumberOfAvailableQuestions(questionsAvailable);
    }

    public boolean isQuestionsAvailable() {
        return repository.getQuestionsList() != null && repository.getQuestionsList().size() != 0;
    }

    public int getNumberOfTopics() {
        return repository.getNumberOfTopics();
    }

    public int[] getNumberOfQuestions() {
        return repository.getNumberOfQuestions();
    }

    public int getNumberOfAvailableQuestions() {
        return repository.getNumberOfAvailableQuestions();
    }

    public String[] getTopicNames(String languageCode) {
        return repository.getTopicNames(languageCode);
    }

    public String[] getPictureNames() {
        return repository.getPictureNames();
    }

    public List<Question> getQuestions() {
        return repository.getQuestionsList();
    }

    public Question getQuestion(int position) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list
        // throws.
        if (repository.getQuestionsList().size() == 0)
            return null;
        return repository.getQuestionsList().get(position);
    }

    public Completable loadQuestionsCompletable() {
        if(isQuestionsAvailable()) {
            return Completable.complete();
        }
        // The emitted list is not used here; once it arrives, the available count is recomputed
        // before completing.
        return ExtensionsKt.appModule(context).getQuestionsRepository().getQuestions()
                .flatMapCompletable(l -> {
                    calculateNumberOfAvailableQuestions(ExtensionsKt.appModule(context).getAccessManager().getNumberOfUnlockedTopics());
                    return Completable.complete();
                });
    }

    public Question getQuestion(String identifier) {
        // Unknown identifiers give null; the map value is an index into the questions list.
        if (repository.getQuestionsMap() == null || !hasQuestion(identifier))
            return null;
        int pos = repository.getQuestionsMap().get(identifier);
        return repository.getQuestionsList().get(pos);
    }

    public boolean hasQuestion(String identifier) {
        return repository.getQuestionsMap().containsKey(identifier);
    }

    public void clearLocalized() {
        localized.clear();
    }

    public String getString(String question, Context context) {
        if (ConfigImpl.INSTANCE.getAreQuestionsLocalized()) {
            String loc = localized.get(question);
            if (loc != null)
                return loc;

            // Spaces become underscores to form the resource name, e.g. "Stop here" looks up
            // Stop_here; id 0 means no such string, so the raw text is returned and nothing is
            // cached.
            int id = context.getResources().getIdentifier(question.replaceAll(" ", "_"), "string", context.getPackageName());
            if (id != 0) {
                loc = context.getString(id);
                localized.put(question, loc);
                return loc;
            }
        }
        return question;
    }

}
