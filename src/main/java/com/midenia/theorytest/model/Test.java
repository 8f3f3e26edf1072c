/*
 * Holds one run of a test: the ordered list of question global ids, one QuestionResult per
 * question at the same index, and progress state such as current question, list filter, timers and
 * pause flags. The static create methods build it in stages, turning identifiers into global ids,
 * then making a fresh result per id, then flagging bookmarked questions and shuffling answers. The
 * state is written to and read back from a Parcel in a fixed field order.
 */
package com.midenia.theorytest.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.midenia.theorytest.questions.QuestionsSource;
import com.midenia.theorytest.statistics.Statistics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Test implements Parcelable, ITest {

    public static final String TEST_KEY = "test";

    private TestType type;
    /**
     * Global question ids; index i here matches index i in questionResults, which the bookmark
     * loop in create depends on.
     */
    private List<Integer> questions;
    private List<QuestionResult> questionResults;
    private int currentQuestion;
    private boolean isFlaggedReview;
    private QuestionsListMode questionsListMode;
    private long timeUntilFinished;
    private long timeUntilQuestionFinished;
    private boolean isTestPaused;
    private int[] topicScores;
    private boolean isReviewOpened;
    private boolean isTestPausedBetweenParts;

    /**
     * Looks each identifier up in QuestionsSource and keeps its global id in the same order, then
     * delegates to create.
     */
    public static Test createTest(final Context context, TestType type, final List<String> identifiers) {
        final List<Integer> questions = new ArrayList<>();
        final QuestionsSource qs = QuestionsSource.instance(context);
        for (String identifier : identifiers) {
            final Question question = qs.getQuestion(identifier);
            questions.add(question.getGlobalId());
        }
        return create(context, type, questions);
    }

    /**
     * Creates one new QuestionResult per id, in list order, so results stay aligned with
     * questions.
     */
    public static Test create(final Context context, TestType type, final List<Integer> questions) {
        final List<QuestionResult> questionResults = new ArrayList<>();
        for (int i = 0; i < questions.size(); i++) {
            final int id = questions.get(i);
            final QuestionResult questionResult = new QuestionResult(id);
            questionResults.add(questionResult);
        }
        return create(context, type, questions, questionResults);
    }

    /**
     * Uses the supplied results as they are; they must have the same length and order as
     * questions, because bookmarks are applied by index and shuffles are looked up by each
     * result's id.
     */
    public static Test create(final Context context, TestType type, final List<Integer> questions, List<QuestionResult> questionResults) {
        final Statistics statistics = Statistics.instance(context);
        final QuestionsSource qs = QuestionsSource.instance(context);
        final Test test = new Test(type, questions, questionResults);
        // Mock tests start with no flags; other types pre-flag questions that Statistics reports
        // as bookmarked.
        if (type != TestType.Mock) {
            // #BOOKMARK
            for (int i = 0; i < questions.size(); i++) {
                if (statistics.isBookmarked(qs.getQuestion(questions.get(i)).getIdentifier())) {
                    test.getQuestionResults().get(i).setFlagged(true);
                }
            }
        }

        // #SHUFFLEDANSWERS
        for (QuestionResult qr: questionResults) {
            // The question is found by the result's own id, not by its position in questions.
            final Question q = qs.getQuestion(qr.getId());
            if (q.isOrdered()) {
                continue;
            }
            // Builds the identity order 0..n-1 and shuffles it; for 3 answers the result could be
            // [1, 2, 0], stored so getAnswerId can map back.
            final ArrayList<Integer> shuffle = new ArrayList<>();
            for (int i = 0; i < q.getAnswers().size(); ++i) {
                shuffle.add(i);
            }
            Collections.shuffle(shuffle);
            qr.setAnswersShuffle(shuffle);
        }

        return test;
    }

    /**
     * Starts with the All filter and an empty topicScores array so writeToParcel never meets a
     * null array.
     */
    private Test(TestType type, final List<Integer> questions, final List<QuestionResult> questionResults) {
        this.type = type;
        this.questions = questions;
        this.questionResults = questionResults;
        questionsListMode = QuestionsListMode.All;
        topicScores = new int[0];
    }

    public TestType getType() {
        return type;
    }

    public List<Integer> getQuestions() {
        return questions;
    }

    @Override
    public List<QuestionResult> getQuestionResults() {
        return questionResults;
    }

    public void setCurrentQuestion(int question) {
        currentQuestion = question;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    public boolean isFlaggedReview() {
        return isFlaggedReview;
    }

    public void setFlaggedReview(boolean value) {
        isFlaggedReview = value;
    }

    public QuestionsListMode getQuestionsListMode() {
        return questionsListMode;
    }

    public void setQuestionsListMode(final QuestionsListMode mode) {
        questionsListMode = mode;
    }

    public void setTimeUntilFinished(long timeUntilFinished) {
        this.timeUntilFinished = timeUntilFinished;
    }

    public long getTimeUntilFinished() {
        return timeUntilFinished;
    }

    public void setTimeUntilQuestionFinished(long timeUntilFinished) {
        this.timeUntilQuestionFinished = timeUntilFinished;
    }

    public long getTimeUntilQuestionFinished() {
        return timeUntilQuestionFinished;
    }

    public void pauseTest() {
        isTestPaused = true;
    }

    public void resumeTest() {
        isTestPaused = false;
    }

    public boolean isTestPaused() {
        return isTestPaused;
    }

    public boolean isTestPausedBetweenParts() {
        return isTestPausedBetweenParts;
    }

    public void setTestPausedBetweenParts(boolean testPausedBetweenParts) {
        this.isTestPausedBetweenParts = testPausedBetweenParts;
    }

    public int[] getTopicScores() {
        return topicScores;
    }

    public void setTopicScores(int[] topicScores) {
        this.topicScores = topicScores;
    }

    public void setReviewOpened(boolean reviewOpened) {
        isReviewOpened = reviewOpened;
    }

    public boolean isReviewOpened() {
        return isReviewOpened;
    }

    /**
     * Used by Android to rebuild a Test from a Parcel through the Parcel constructor.
     */
    public static final Creator<Test> CREATOR = new Creator<Test>() {
        @Override
        public Test createFromParcel(Parcel in) {
            return new Test(in);
        }

        @Override
        public Test[] newArray(int size) {
            return new Test[size];
        }
    };

    public Test(Parcel in) {
        // Enums are stored by ordinal, so reading back needs the same constant order TestType and
        // QuestionsListMode had when written.
        type = TestType.values()[in.readInt()];
        questions = new ArrayList<>();
        in.readList(questions, ArrayList.class.getClassLoader());
        questionResults = new ArrayList<>();
        // Results are read with QuestionResult.CREATOR, matching writeTypedList on the writing
        // side.
        in.readTypedList(questionResults, QuestionResult.CREATOR);
        questionsListMode = QuestionsListMode.values()[in.readInt()];
        currentQuestion = in.readInt();
        isFlaggedReview = in.readByte() == 1;
        timeUntilFinished = in.readLong();
        isTestPaused = in.readByte() == 1;
        // The length written before the array sizes it here, and readIntArray then fills it.
        topicScores = new int[in.readInt()];
        in.readIntArray(topicScores);
        isTestPausedBetweenParts = in.readByte() == 1;
        timeUntilQuestionFinished = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly.
        dest.writeInt(type.ordinal());
        dest.writeList(questions);
        dest.writeTypedList(questionResults);
        dest.writeInt(questionsListMode.ordinal());
        dest.writeInt(currentQuestion);
        dest.writeByte((byte) (isFlaggedReview ? 1 : 0));
        dest.writeLong(timeUntilFinished);
        dest.writeByte((byte) (isTestPaused ? 1 : 0));
        dest.writeInt(topicScores.length);
        dest.writeIntArray(topicScores);
        dest.writeByte((byte) (isTestPausedBetweenParts ? 1 : 0));
        dest.writeLong(timeUntilQuestionFinished);
    }
}
