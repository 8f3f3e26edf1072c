/*
 * Coach-mode TestRepository that grows its question list five at a time, favouring questions with
 * the lowest stored result. filterQuestionsByGroups buckets identifiers by their statistics value,
 * getNewQuestionsSequence takes up to five from the lowest buckets, and generateQuestions appends
 * them with matching QuestionResults to the shared model. A block is generated on the first fetch
 * while the list is empty, and again whenever the current position reaches the last question.
 */
package com.midenia.theorytest.repository;

import com.midenia.refactoring.data.questions.QuestionsRepository;
import com.midenia.theorytest.coachmode.CoachModeModel;
import com.midenia.theorytest.model.Question;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.repository.model.TestQuestionModel;
import com.midenia.theorytest.statistics.StatisticsService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CoachRepository implements TestRepository {

    /**
     * Number of questions added per generated block.
     */
    private static final int BLOCK_SIZE = 5;

    private QuestionsRepository questionsRepository;
    private StatisticsService statisticsService;
    private CoachModeModel model;

    public CoachRepository(QuestionsRepository questionsRepository, StatisticsService statisticsService, CoachModeModel model) {
        this.questionsRepository = questionsRepository;
        this.statisticsService = statisticsService;
        this.model = model;
    }

    @Override
    public Single<TestQuestionModel> getCurrentQuestionModel() {
        return getQuestionModel(model.getCurrentQuestion());
    }

    @Override
    public Single<TestQuestionModel> getQuestionModel(int position) {
        // An empty model is filled first; position must then fall inside the list, or get throws.
        return (model.getQuestions().isEmpty() ? generateQuestions() : Single.just(model))
                .flatMap(coachModeModel ->
                        questionsRepository.getQuestion(coachModeModel.getQuestions().get(position))
                                .flatMap(q ->
                                        questionsRepository.getTopicName(q.getTopicId())
                                            .map(topicName -> new TestQuestionModel(q, getQuestionResult(position), topicName))
                                )
                );
    }

    @Override
    public int getCurrentPosition() {
        return model.getCurrentQuestion();
    }

    @Override
    public void setCurrentPosition(int position) {
        model.setCurrentQuestion(position);

        // Example: with 5 questions, moving to position 4 starts fetching the next block without
        // waiting for it.
        if (model.getCurrentQuestion() == model.getQuestions().size()-1) {
            generateQuestions().subscribe();
        }
    }

    @Override
    public int getNumberOfQuestions() {
        return model.getQuestions().size();
    }

    private QuestionResult getQuestionResult(int position) {
        return model.getResults().get(position);
    }

    private Single<CoachModeModel> generateQuestions() {
        return getNewQuestionsSequence()
                .map(questionList -> {
                    // New results are appended in the same order, keeping results index-aligned
                    // with questions.
                    model.getQuestions().addAll(questionList);
                    List<QuestionResult> rList = new ArrayList<>();
                    for (String s : questionList) {
                        rList.add(new QuestionResult(s));
                    }
                    model.getResults().addAll(rList);
                    return model;
                });
    }

    private Single<List<String>> getNewQuestionsSequence() {
        return filterQuestionsByGroups()
                .map(groups -> {
                    List<String> questionList = new ArrayList<>();
                    // TreeMap keys iterate in ascending order, so lower results are used first;
                    // e.g. groups {0:[a,b,c], 1:[d,e,f,g]} give a, b, c plus two shuffled from
                    // group 1, and if there are fewer than five questions in total, all are
                    // returned.
                    for (int i : groups.keySet()) {
                        if (questionList.size() == BLOCK_SIZE) {
                            break;
                        }
                        Collections.shuffle(groups.get(i));
                        // Takes min(group size, slots left).
                        int numberToAdd = groups.get(i).size() > (BLOCK_SIZE - questionList.size())
                                ? (BLOCK_SIZE - questionList.size())
                                : groups.get(i).size();
                        questionList.addAll(groups.get(i).subList(0, numberToAdd));
                    }
                    // Mixes the block so low-result questions are not always first.
                    Collections.shuffle(questionList);
                    return questionList;
                });
    }

    private Single<Map<Integer, List<String>>> filterQuestionsByGroups() {
        return questionsRepository.getQuestions()
                .map(list -> {
                    Map<Integer, List<String>> groups = new HashMap<>();
                    for (Question q : list) {
                        // Questions with equal results share one group.
                        int accuracy = statisticsService.getQuestionResult(q.getIdentifier());
                        if (!groups.containsKey(accuracy)) {
                            groups.put(accuracy, new ArrayList<>());
                        }
                        groups.get(accuracy).add(q.getIdentifier());
                    }

                    // Sorting by key ascending is what makes the lowest results come first.
                    return new TreeMap<>(groups);
                });
    }

}
