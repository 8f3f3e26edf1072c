/*
 * Records the state of one question within a test: selected answers, open answer, flags, hint use,
 * timing and a result code. A result is keyed either by a question identifier or by a numeric id,
 * whichever constructor was used. The answer shuffle set by Test.create maps displayed positions
 * back to original answer indices, and all state survives a Parcel round trip.
 */
package com.midenia.theorytest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuestionResult implements Parcelable {

    private boolean isAsked;

    /**
     * Set by Test.create when the question is bookmarked, except in mock tests.
     */
    private boolean flagged;
    private boolean hintUsed;

    private boolean isAnswered;
    private boolean isLackOfQuestionTime;
    private ArrayList<Integer> answers;
    private String openAnswer;
    private int id;
    private String identifier;
    /**
     * TestResult counts 1 as correct, 0 as unattempted and -1 as wrong; a new result starts at 0.
     */
    private int result;
    /**
     * Permutation of answer indices; null for ordered questions, which Test.create does not
     * shuffle.
     */
    private ArrayList<Integer> answersShuffle;

    /**
     * Leaves id at 0; the int constructor leaves identifier null instead. Both start with no
     * answers and an empty open answer.
     */
    public QuestionResult(String identifier) {
        this.identifier = identifier;
        answers = new ArrayList<>();
        openAnswer = "";
    }

    public QuestionResult(int id) {
        this.id = id;
        answers = new ArrayList<>();
        openAnswer = "";
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getId() {
        return id;
    }

    public ArrayList<Integer> getAnswers() {
        return answers;
    }

    public String getOpenAnswer() {
        return openAnswer;
    }

    public void setOpenAnswer(String openAnswer) {
        this.openAnswer = openAnswer;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Toggles the flag and returns its new value.
     */
    public boolean changeFlagged() {
        if (flagged) {
            flagged = false;
            return false;
        } else {
            flagged = true;
            return true;
        }
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isHintUsed() {
        return hintUsed;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setAnswered(boolean answered) {
        isAnswered = answered;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public boolean isAsked() {
        return isAsked;
    }

    public void setAsked(boolean asked) {
        isAsked = asked;
    }

    public boolean isLackOfQuestionTime() {
        return isLackOfQuestionTime;
    }

    public void setLackOfQuestionTime(boolean isLackOfQuestionTime) {
        this.isLackOfQuestionTime = isLackOfQuestionTime;
    }

    public void setHintUsed(boolean hintUsed) {
        this.hintUsed = hintUsed;
    }

    public void setAnswersShuffle(final ArrayList<Integer> answersShuffle) {
        this.answersShuffle = answersShuffle;
    }

    /**
     * Maps a displayed position to the original answer index: with shuffle [2, 0, 1], position 0
     * gives 2. A null or empty shuffle returns the position unchanged.
     */
    public int getAnswerId(final int id) {
        return answersShuffle == null || answersShuffle.isEmpty() ? id : answersShuffle.get(id);
    }

    // #PARCELABLE

    public QuestionResult(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; reordering either side
        // misreads every later field. Booleans travel as bytes 1 or 0.
        identifier = in.readString();
        id = in.readInt();
        answers = new ArrayList<>();
        in.readList(answers, ArrayList.class.getClassLoader());
        answersShuffle = new ArrayList<>();
        in.readList(answersShuffle, ArrayList.class.getClassLoader());
        openAnswer = in.readString();
        flagged = in.readByte() == 1;
        hintUsed = in.readByte() == 1;
        result = in.readInt();
        isAnswered = in.readByte() == 1;
        isAsked = in.readByte() == 1;
        isLackOfQuestionTime = in.readByte() == 1;
    }

    public static final Creator<QuestionResult> CREATOR = new Creator<QuestionResult>() {
        @Override
        public QuestionResult createFromParcel(Parcel in) {
            return new QuestionResult(in);
        }

        @Override
        public QuestionResult[] newArray(int size) {
            return new QuestionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeInt(id);
        dest.writeList(answers);
        dest.writeList(answersShuffle);
        dest.writeString(openAnswer);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (hintUsed ? 1 : 0));
        dest.writeInt(result);
        dest.writeByte((byte) (isAnswered ? 1 : 0));
        dest.writeByte((byte) (isAsked ? 1 : 0));
        dest.writeByte((byte) (isLackOfQuestionTime ? 1 : 0));
    }
}
