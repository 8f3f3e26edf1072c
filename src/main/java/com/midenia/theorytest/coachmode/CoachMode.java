/*
 * Holds one coach session: the global question ids in play order, a QuestionResult per id at the
 * same index, and the index now shown. It passes through an Android Parcel.
 */
package com.midenia.theorytest.coachmode;

import android.os.Parcel;
import android.os.Parcelable;

import com.midenia.theorytest.model.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class CoachMode implements Parcelable {

	public static final String COACH_MODE = "coachMode";

	protected List<Integer> questions;
	protected List<QuestionResult> questionResults;
	protected int currentQuestion;

	public CoachMode() {
		questions = new ArrayList<Integer>();
		questionResults = new ArrayList<QuestionResult>();
	}

	public CoachMode(Parcel in) {
		questions = new ArrayList<Integer>();
		questionResults = new ArrayList<QuestionResult>();
		// Both lists are created before reading because readList and readTypedList fill an
		// existing list. The three reads must follow the same order as writeToParcel, or the
		// fields come back wrong.
		in.readList(questions, ArrayList.class.getClassLoader());
		in.readTypedList(questionResults, QuestionResult.CREATOR);
		currentQuestion = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(questions);
		dest.writeTypedList(questionResults);
		dest.writeInt(currentQuestion);
	}

	public static final Creator<CoachMode> CREATOR = new Creator<CoachMode>() {
		public CoachMode createFromParcel(Parcel in) {
			return new CoachMode(in);
		}

		public CoachMode[] newArray(int size) {
			return new CoachMode[size];
		}
	};
}
