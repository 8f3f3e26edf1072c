/*
 * Gson-mapped question with both a string identifier and a numeric id, the numeric id of its case
 * study, a hint and its answer options, plus a count of correct answers stored apart from the
 * answers' own flags.
 */
package com.midenia.refactoring.data.case_studies

import com.google.gson.annotations.SerializedName

data class CaseStudyQuestion(
    @SerializedName("identifier") val identifier:String,
    @SerializedName("id") val id:Int,
    @SerializedName("caseStudyId") val caseStudyId: Int,
    @SerializedName("text") val text:String,
    @SerializedName("hint") val hint:String,
    @SerializedName("numberOfCorrectAnswers") val numberOfCorrectAnswers:Int,
    @SerializedName("answers") val answers:List<Answer>,
)
