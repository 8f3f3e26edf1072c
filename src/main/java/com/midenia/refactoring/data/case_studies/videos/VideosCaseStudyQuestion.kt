/*
 * Gson model of one question in a video case study. numberOfCorrectAnswers is read from the JSON
 * as given; nothing here checks it against the isCorrect flags in answers.
 */
package com.midenia.refactoring.data.case_studies.videos

import com.google.gson.annotations.SerializedName

data class VideosCaseStudyQuestion(
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("caseStudyId")
    val caseStudyId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("text")
    val text: String,
    @SerializedName("hint")
    val hint: String,
    @SerializedName("numberOfCorrectAnswers")
    val numberOfCorrectAnswers: Int,
    @SerializedName("answers")
    val answers: List<Answer>
)
