/*
 * Holds the state of one practice test and can be passed through a Parcel: the ordered question
 * identifiers, a results list kept parallel to them, and the index of the current question.
 */
package com.midenia.theorytest.practice;

import android.os.Parcel;
import android.os.Parcelable;

import com.midenia.theorytest.model.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class PracticeTestModel implements Parcelable {

    private List<String> questions;
    private List<QuestionResult> results;
    private int currentQuestion;

    /**
     * Stores the given list itself and builds one fresh QuestionResult per identifier, so results
     * index i belongs to questions index i.
     */
    public PracticeTestModel(List<String> questions) {
        this.questions = questions;
        results = new ArrayList<>();
        for(String q : questions) {
            results.add(new QuestionResult(q));
        }
    }

    public List<String> getQuestions() {
        return questions;
    }

    public List<QuestionResult> getResults() {
        return results;
    }

    public int getCurrentQuestion() {
        return currentQuestion;
    }

    /**
     * No range check is made here; repositories index both lists with this value.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other corrupts the restored model.
     */
    protected PracticeTestModel(Parcel in) {
        questions = in.createStringArrayList();
        results = new ArrayList<>();
        in.readTypedList(results, QuestionResult.CREATOR);
        currentQuestion = in.readInt();
    }

    public static final Creator<PracticeTestModel> CREATOR = new Creator<PracticeTestModel>() {
        @Override
        public PracticeTestModel createFromParcel(Parcel in) {
            return new PracticeTestModel(in);
        }

        @Override
        public PracticeTestModel[] newArray(int size) {
            return new PracticeTestModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(questions);
        dest.writeTypedList(results);
        dest.writeInt(currentQuestion);
    }
}
