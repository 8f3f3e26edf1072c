/*
 * Question formats Gson reads from a question's type key; unset means Normal.
 */
package com.midenia.theorytest.model;

import com.google.gson.annotations.SerializedName;

public enum QuestionType {

    @SerializedName("Normal")
    Normal,
    @SerializedName("EnterValue")
    EnterValue,
    @SerializedName("YesNo")
    YesNo,
}
