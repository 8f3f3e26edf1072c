/*
 * Parcelable session snapshot holding question ids as strings, their results, and the current
 * index. Unlike CoachMode, its fields are private, and the getters return the lists held in the
 * fields, so callers edit them in place.
 */
package com.midenia.theorytest.coachmode;

import android.os.Parcel;
import android.os.Parcelable;

import com.midenia.theorytest.model.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class CoachModeModel implements Parcelable {

    private List<String> questions;
    private List<QuestionResult> results;
    private int currentQuestion;

    public CoachModeModel() {
        questions = new ArrayList<>();
        results = new ArrayList<>();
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
     * Not checked against the sizes of the lists.
     */
    public void setCurrentQuestion(int currentQuestion) {
        this.currentQuestion = currentQuestion;
    }

// PARCELABLE

    public CoachModeModel(Parcel in) {
        // createStringArrayList builds its own list, but the results list must exist before
        // readTypedList fills it. The reads follow the order of writeToParcel.
        questions = in.createStringArrayList();
        results = new ArrayList<>();
        in.readTypedList(results, QuestionResult.CREATOR);
        currentQuestion = in.readInt();
    }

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

    public static final Creator<CoachModeModel> CREATOR = new Creator<CoachModeModel>() {
        public CoachModeModel createFromParcel(Parcel in) {
            return new CoachModeModel(in);
        }

        public CoachModeModel[] newArray(int size) {
            return new CoachModeModel[size];
        }
    };
}
