/*
 * TestRepository over a fixed PracticeTestModel: a position selects an identifier, the question
 * and then its topic name are fetched, and both are combined with the stored result into a
 * TestQuestionModel. The current position is read from and written to the model.
 */
package com.midenia.theorytest.repository;

import com.midenia.refactoring.data.questions.QuestionsRepository;
import com.midenia.theorytest.model.QuestionResult;
import com.midenia.theorytest.practice.PracticeTestModel;
import com.midenia.theorytest.repository.model.TestQuestionModel;

import io.reactivex.Single;

public class PracticeRepository implements TestRepository {

    private QuestionsRepository questionsRepository;
    private PracticeTestModel model;

    public PracticeRepository(QuestionsRepository questionsRepository, PracticeTestModel model) {
        this.questionsRepository = questionsRepository;
        this.model = model;
    }

    @Override
    public Single<TestQuestionModel> getCurrentQuestionModel() {
        return getQuestionModel(model.getCurrentQuestion());
    }

    @Override
    public Single<TestQuestionModel> getQuestionModel(int position) {
        // No bounds check is made; a position outside the question list throws.
        return questionsRepository.getQuestion(model.getQuestions().get(position))
                .flatMap(q -> questionsRepository.getTopicName(q.getTopicId())
                    .map(topicName -> new TestQuestionModel(q, getQuestionResult(position), topicName)));
    }

    @Override
    public int getCurrentPosition() {
        return model.getCurrentQuestion();
    }

    @Override
    public void setCurrentPosition(int position) {
        model.setCurrentQuestion(position);
    }

    @Override
    public int getNumberOfQuestions() {
        return model.getQuestions().size();
    }

    private QuestionResult getQuestionResult(int position) {
        // The model's constructor keeps results index-aligned with questions.
        return model.getResults().get(position);
    }

}
