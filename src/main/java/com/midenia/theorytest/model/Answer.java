/*
 * Holds one answer option of a question, filled by Gson from the text, picture and isCorrect keys
 * or by the constructor.
 */
package com.midenia.theorytest.model;

import com.midenia.theorytest.utils.AndroidUtils;
import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("text")
    private String mText;
    @SerializedName("picture")
    private String mPicture;
    @SerializedName("isCorrect")
    private boolean mIsCorrect;

    public Answer(String text, String picture, boolean isCorrect) {
        this.mText = text;
        this.mPicture = picture;
        this.mIsCorrect = isCorrect;
    }

    public String getText() {
        return mText;
    }

    /**
     * Returns the stored name run through AndroidUtils.formatPictureName on every call, never the
     * raw value.
     */
    public String getPicture() {
        return AndroidUtils.formatPictureName(mPicture);
    }

    public boolean isCorrect() {
        return mIsCorrect;
    }
}
