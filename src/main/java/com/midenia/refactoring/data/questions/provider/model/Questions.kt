/*
 * Gson mapping of the question asset's root object: its question list and its topic list.
 */
package com.midenia.refactoring.data.questions.provider.model

import com.midenia.theorytest.model.Question
import com.google.gson.annotations.SerializedName

data class Questions(
        @SerializedName("questions") val questions: List<Question>,
        @SerializedName("topics") val topics: List<Topic>
)
