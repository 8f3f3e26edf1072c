/*
 * Builds mock exams and reports the pass percent they use. create picks the variant by app type:
 * Caribbean and Cbr apps hand off to their own mock builders. A pointed mock with no locked topics
 * takes fixed counts from each topic, and any other case shares the configured number of questions
 * among the available topics in proportion to their size. The shared path reads question counts
 * and identifiers from QuestionsSource and past results from Statistics. Both local builders end
 * by setting the configured time on a new mock Test.
 */
package com.midenia.theorytest.mock;

import android.content.Context;

import com.midenia.caribbean.CaribMock;
import com.midenia.dutch.DutchMock;
import com.midenia.refactoring.data.access.AccessService;
import com.midenia.refactoring.data.config.AppType;
import com.midenia.refactoring.data.config.Config;
import com.midenia.refactoring.data.preferences.AppPreferences;
import com.midenia.theorytest.model.Test;
import com.midenia.theorytest.model.TestType;
import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public class Mock {

    public static Test create(Context context, Config config, AccessService accessService, AppPreferences appPreferences) {
        if (config.getAppType() == AppType.Caribbean) {
            return CaribMock.INSTANCE.createTest(context, config, appPreferences.getCurrentIsland(), accessService);
        }
        if (config.getAppType() == AppType.Cbr) {
            return DutchMock.INSTANCE.createTest(context, accessService, config);
        }
        // A pointed mock draws from topics by position without checking access, so it is used only
        // when no topic is locked; otherwise the proportional build below keeps to available
        // topics.
        if (config.isPointedMock() && accessService.hasLockedTopics() == false) {
            return createPointedTest(context, config);
        }
        return createSimpleTest(context, config, accessService);

    }

    private static Test createSimpleTest(Context context, Config config, AccessService access) {
        List<Integer> questions = generateQuestions(context, config, access);
        long time = config.getMockTestTime();
        Test test = Test.create(context, TestType.Mock, questions);
        test.setTimeUntilFinished(time);
        return test;
    }

    private static ArrayList<Integer> generateQuestions(Context context, Config config, AccessService access) {
        ArrayList<Integer> finalQuestions = new ArrayList<>();
        int numberOfQuestions = config.getMockTestNumberOfQuestions();
        List<Integer> selectedTopics = new ArrayList<>();

        QuestionsSource questionsSource = QuestionsSource.instance(context);
        Statistics statistics = Statistics.instance(context);
        for (int topicId = 0; topicId < questionsSource.getNumberOfTopics(); topicId++) {
            if (access.isTopicAvailable(topicId)) {
                selectedTopics.add(topicId);
            }
        }
        // With every topic locked there is nothing to share out, and the test has no questions.
        if (selectedTopics.isEmpty()) {
            return finalQuestions;
        }
        double[] questionsForTopic = new double[selectedTopics.size()];
        for (int i = 0; i < selectedTopics.size(); i++) {
            questionsForTopic[i] = questionsSource.getNumberOfQuestions()[selectedTopics.get(i)];
        }

        // Shares the requested total among the selected topics by size; for example, topics of 10,
        // 20 and 30 questions with 5 requested get 1, 2 and 2.
        double[] finalQuestionsForTopic = largestRemainderMethod(questionsForTopic, numberOfQuestions);

        // Question indices run across all topics in storage order, so each selected topic starts
        // after the questions of every topic stored before it.
        ArrayList<Integer> questions = new ArrayList<>();
        for (int i = 0; i < selectedTopics.size(); i++) {
            questions.clear();
            int questionIndex = 0;
            // For topic sizes 40, 30 and 25, topic 2 starts at index 70.
            for (int topicId = 0; topicId < selectedTopics.get(i); topicId++) {
                questionIndex += questionsSource.getNumberOfQuestions()[topicId];
            }
            for (int j = 0; j < questionsSource.getNumberOfQuestions()[selectedTopics.get(i)]; j++) {
                int result = statistics.getQuestionResult(questionsSource.getQuestion(questionIndex).getIdentifier());
                questions.add(questionIndex);
                // A question with a negative stored result is listed twice, so after the shuffle
                // its first copy tends to sit nearer the front, and it is more likely to fall
                // within the topic's share.
                if (result < 0) {
                    questions.add(questionIndex);
                }
                questionIndex++;
            }
            Collections.shuffle(questions);
            // A wrong question listed twice is taken once: only its first place in the shuffle
            // counts, so the test holds no question twice.
            List<Integer> distinctQuestions = new ArrayList<>(new LinkedHashSet<>(questions));
            // The share taken here must not exceed the topic's distinct questions, or subList
            // throws.
            finalQuestions.addAll(distinctQuestions.subList(0, (int) finalQuestionsForTopic[i]));
        }

        // Topics were appended one block after another, so this shuffle mixes them.
        Collections.shuffle(finalQuestions);

        return finalQuestions;
    }

    private static Test createPointedTest(Context context, Config config) {
        List<Integer> questions = new ArrayList<>();
        List<Integer> subQuestions = new ArrayList<>();
        // Per-topic counts come from config; each must not exceed that topic's question count,
        // since that many entries are read from the shuffled list.
        int[] questionsForTopic = config.getMockTestNumberOfQuestionsForTopic();
        int numberOfTopics = config.getNumberOfTopicsInFull();
        int questionIndex = 0;

        // Only the first numberOfTopics topics in storage order are used, and questionIndex keeps
        // running across them, so each index is global.
        for (int i = 0; i < numberOfTopics; i++) {
            subQuestions.clear();
            for (int j = 0; j < QuestionsSource.instance(context).getNumberOfQuestions()[i]; j++) {
                subQuestions.add(questionIndex);
                questionIndex++;
            }
            Collections.shuffle(subQuestions);
            for (int j = 0; j < questionsForTopic[i]; j++) {
                questions.add(subQuestions.get(j));
            }
        }

        Collections.shuffle(questions);
        long time = config.getMockTestTime();
        Test test = Test.create(context, TestType.Mock, questions);
        test.setTimeUntilFinished(time);
        return test;
    }

    /**
     * Gives each value a whole-number share of seats in proportion to its size: each share starts
     * as the floor of value over quota, and leftover seats go one each to the largest fractional
     * remainders. Traced with values 10, 20, 30 and 5 seats: the quota is 12, the floors are 0, 1
     * and 2 with remainders 0.83, 0.67 and 0.5, so the two leftover seats go to the first two
     * values, giving 1, 2 and 2.
     */
    public static double[] largestRemainderMethod(double[] values, double seats) {
        double[] result = new double[values.length];
        double[] remainders = new double[values.length];

        // Сумма всех голосов
        double totalVotes = 0;
        for (double vote : values) {
            totalVotes += vote;
        }

        // Норма голосов на место
        double quota = totalVotes / seats;

        // Определение целочисленных частей
        double allocatedSeats = 0;
        for (int i = 0; i < values.length; i++) {
            double quotaValue = values[i] / quota;
            result[i] = Math.floor(quotaValue);
            remainders[i] = quotaValue - result[i];
            allocatedSeats += result[i];
        }

        // Оставшиеся места
        double remainingSeats = seats - allocatedSeats;
        for (int i = 0; i < remainingSeats; i++) {
            // Найти индекс наибольшего остатка
            int maxIndex = 0;
            double maxRemainder = 0;
            for (int j = 0; j < remainders.length; j++) {
                // The strict comparison means a tie keeps the lower index, and when every
                // remainder is zero, index 0 receives the seat.
                if (remainders[j] > maxRemainder) {
                    maxRemainder = remainders[j];
                    maxIndex = j;
                }
            }
            // Распределить одно из оставшихся мест
            result[maxIndex]++;
            remainders[maxIndex] = 0; // Обнулить остаток для предотвращения повторного выбора
        }

        return result;
    }

    public static int getCorrectPercent(Config config, AppPreferences appPreferences) {
        // Caribbean apps take the pass percent for the current island; all others use the single
        // configured value.
        if (config.getAppType() == AppType.Caribbean) {
            return CaribMock.INSTANCE.percentForCorrectMock(appPreferences.getCurrentIsland());
        }
        return config.getPercentForCorrectMock();
    }

}
