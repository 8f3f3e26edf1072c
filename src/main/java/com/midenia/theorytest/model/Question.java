/*
 * Describes one question as read by Gson from JSON or built by the constructor, with its answers,
 * hint, points and type. Test.create looks questions up by global id through QuestionsSource,
 * reads isOrdered to decide whether answers get shuffled, and reads the identifier to check
 * bookmarks. Picture names are formatted on read; getNonFormatPicture gives the stored value.
 */
package com.midenia.theorytest.model;

import com.midenia.theorytest.utils.AndroidUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {

    @SerializedName("topicId")
    private int topicId;
    /**
     * Has no SerializedName, so it comes from a JSON key of the same name or from the constructor
     * and setGlobalId; Test keys its question list by this value.
     */
    private int globalId;
    private int id;
    @SerializedName("text")
    private String text;
    @SerializedName("picture")
    private String picture;
    @SerializedName("numberOfCorrectAnswers")
    private int numberOfCorrectAnswers;
    @SerializedName("hint")
    private String hint;
    @SerializedName("answers")
    private List<Answer> answers;
    private int previouslyResults;
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("points")
    private int points;
    @SerializedName("type")
    private QuestionType questionType;

    @SerializedName("isOrdered")
    private boolean isOrdered;

    @SerializedName("category")
    private int category;

    /**
     * Leaves isOrdered false and category 0, since neither is a parameter.
     */
    public Question(int globalId, int topicId, int id, String text, String picture, int numberOfCorrectAnswers, String hint, List<Answer> answers, String identifier, int points, QuestionType questionType) {
        this.globalId = globalId;
        this.topicId = topicId;
        this.id = id;
        this.text = text;
        this.picture = picture;
        this.numberOfCorrectAnswers = numberOfCorrectAnswers;
        this.hint = hint;
        this.answers = answers;
        this.identifier = identifier;
        this.points = points;
        this.questionType = questionType;
    }

    public int getGlobalId() {
        return globalId;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getPicture() {
        return AndroidUtils.formatPictureName(picture);
    }

    /**
     * Raw picture value as stored, without formatPictureName.
     */
    public String getNonFormatPicture() {
        return picture;
    }

    public int getNumberOfCorrectAnswers() {
        return numberOfCorrectAnswers;
    }

    public String getHint() {
        return hint;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setPreviouslyResult(int previouslyResults) {
        this.previouslyResults = previouslyResults;
    }

    public int getPreviouslyResult() {
        return previouslyResults;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Falls back to Normal when no type was set, so callers never get null.
     */
    public QuestionType getQuestionType() {
        return questionType == null ? QuestionType.Normal : questionType;
    }

    public void setGlobalId(int globalId) {
        this.globalId = globalId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * When true, Test.create keeps the answers in their given order instead of shuffling them.
     */
    public boolean isOrdered() {
        return isOrdered;
    }

    public int getCategory() {
        return category;
    }
}
