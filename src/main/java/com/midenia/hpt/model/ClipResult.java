/*
 * Records one attempt at a clip: the click times, the per-hazard marks, a total mark, the hazard
 * count, a finished flag and a cheating type, which the grid adapter treats as cheating whenever
 * it is nonzero. The class is Parcelable so it can pass between Android components. The Parcel
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.midenia.hpt.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ClipResult implements Parcelable {
	private String mName;
	/**
	 * SeekBarView draws these click times on its timeline by scaling them against the video
	 * duration.
	 */
	private List<Integer> mClicks;
	private List<Integer> marks;
	private boolean mFinished;
	private int mCheatingType;
	private int totalMark;
	private int mNumberOfHazards;

	public ClipResult(String name) {
		mName = name;
		mClicks = new ArrayList<Integer>();
		mFinished = false;
		mCheatingType = 0;
		marks = new ArrayList<>();
		totalMark = 0;
		mNumberOfHazards = 0;
	}

	/**
	 * Reads in write order: name, clicks, finished byte, cheating type, total mark, hazard count,
	 * then marks. If only one side is reordered, values land in the wrong fields.
	 */
	public ClipResult(Parcel source) {
		mName = source.readString();
		mClicks = new ArrayList<>();
		source.readList(mClicks, null);
		// The flag travels as a byte, with 1 meaning true.
		mFinished = source.readByte() == 1;
		mCheatingType = source.readInt();
		totalMark = source.readInt();
		mNumberOfHazards = source.readInt();
		marks = new ArrayList<>();
		source.readList(marks, null);
	}

	public String getName() {
		return mName;
	}

	/**
	 * Returns the click count after adding, so the first click returns 1.
	 */
	public int addClick(int time) {
		mClicks.add(time);
		return mClicks.size();
	}

	public void setFinished(boolean is_finished) {
		mFinished = is_finished;
	}

	public boolean isFinished() {
		return mFinished;
	}

	/**
	 * Hands back the field itself, so changes made by the caller change this result.
	 */
	public List<Integer> getClicks() {
		return mClicks;
	}

	public int getCheatingType() {
		return mCheatingType;
	}

	public void setCheatingType(int type) {
		mCheatingType = type;
	}

	public int getTotalMark() {
		return totalMark;
	}

	/**
	 * Sets the total directly; addMark does not change totalMark, so the two are kept in step by
	 * callers.
	 */
	public void setMark(int mark) {
		this.totalMark = mark;
	}

	public List<Integer> getMarks() {
		return marks;
	}

	public void addMark(int mark) {
		marks.add(mark);
	}

	public int getNumberOfHazards() {
		return mNumberOfHazards;
	}

	public void setNumberOfHazards(int number) {
		mNumberOfHazards = number;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeList(mClicks);
		dest.writeByte((byte) (mFinished ? 1 : 0));
		dest.writeInt(mCheatingType);
		dest.writeInt(totalMark);
		dest.writeInt(mNumberOfHazards);
		dest.writeList(marks);
	}

	/**
	 * The Parcelable factory that Android uses to rebuild instances through the Parcel
	 * constructor.
	 */
	public static final Parcelable.Creator<ClipResult> CREATOR = new Parcelable.Creator<ClipResult>() {
		@Override
		public ClipResult createFromParcel(Parcel source) {
			return new ClipResult(source);
		}

		@Override
		public ClipResult[] newArray(int size) {
			return new ClipResult[size];
		}

	};

}
