/*
 * Links a question identifier to the case study it belongs to, its position within that study and
 * the study's lock flag. It implements Parcelable so that CaseStudiesTest can save and restore its
 * question list.
 */
package com.midenia.theorytest.casestudies;

import android.os.Parcel;
import android.os.Parcelable;

public class CaseStudyQuestion implements Parcelable {

    private String questionId;
    private int caseStudyId;
    /**
     * Zero-based position among the questions kept for the study, contiguous even when some
     * identifiers were dropped.
     */
    private int id;
    private boolean isLocked;

    public CaseStudyQuestion(String questionId, int caseStudyId, int id, boolean isLocked) {
        this.questionId = questionId;
        this.caseStudyId = caseStudyId;
        this.id = id;
        this.isLocked = isLocked;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getCaseStudyId() {
        return caseStudyId;
    }

    public int getId() {
        return id;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the lock flag is stored as a byte,
     * 1 for locked and 0 otherwise.
     */
    public CaseStudyQuestion(Parcel in) {
        questionId = in.readString();
        caseStudyId = in.readInt();
        id = in.readInt();
        isLocked = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeInt(caseStudyId);
        dest.writeInt(id);
        dest.writeByte((byte) (isLocked ? 1 : 0));
    }

    public static final Parcelable.Creator<CaseStudyQuestion> CREATOR
            = new Parcelable.Creator<CaseStudyQuestion>() {
        public CaseStudyQuestion createFromParcel(Parcel in) {
            return new CaseStudyQuestion(in);
        }

        public CaseStudyQuestion[] newArray(int size) {
            return new CaseStudyQuestion[size];
        }
    };
}
