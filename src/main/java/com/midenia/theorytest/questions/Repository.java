/*
 * Plain holder for loaded question data: the questions, an identifier-to-position map, per-topic
 * counts, topic and picture names, and the derived count of available questions. The list and map
 * are final and handed out directly, so callers fill them in place.
 */
package com.midenia.theorytest.questions;

import com.midenia.refactoring.data.config.ConfigImpl;
import com.midenia.theorytest.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Repository {

    private int numberOfTopics, numberOfAvailableQuestions;
    /**
     * Index i holds the question count of topic i; null until set.
     */
    private int[] numberOfQuestions;
    private final List<Question> questionsList = new ArrayList<>();
    private String[] topicNames, topicNames_nl, pictureNames;
    /**
     * Values are positions in questionsList and must stay in step with it.
     */
    private final HashMap<String, Integer> questionsMap = new HashMap<>();

    public List<Question> getQuestionsList() {
        return questionsList;
    }

    public HashMap<String, Integer> getQuestionsMap() {return questionsMap;}

    public int[] getNumberOfQuestions() {return numberOfQuestions;}

    public void setNumberOfQuestions(int[] numberOfQuestions) {this.numberOfQuestions = numberOfQuestions;}

    int getNumberOfTopics() {return numberOfTopics;}

    public void setNumberOfTopics(int numberOfTopics) {this.numberOfTopics = numberOfTopics;}
    String[] getTopicNames(String languageCode) {
        if (!ConfigImpl.INSTANCE.getAreQuestionsLocalized()) {
            return topicNames;
        } else {
            // Dutch names are returned only when localization is on and the code is "nl" in any
            // case; with localization on, a null code throws.
            if (languageCode.equalsIgnoreCase("nl")) {
                return topicNames_nl;
            } else {
                return topicNames;
            }
        }
    }

    public void setTopicNames(String[] topicNames) {this.topicNames = topicNames;}

    public void setTopicNames_nl(String[] topicNames) {this.topicNames_nl = topicNames;}

    String[] getPictureNames() {return pictureNames;}

    public void setPictureNames(String[] pictureNames) {this.pictureNames = pictureNames;}

    int getNumberOfAvailableQuestions() {return numberOfAvailableQuestions;}

    public void setNumberOfAvailableQuestions(int numberOfAvailableQuestions) {this.numberOfAvailableQuestions = numberOfAvailableQuestions;}

}
