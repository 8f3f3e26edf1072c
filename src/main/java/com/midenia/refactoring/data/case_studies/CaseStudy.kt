/*
 * Gson-mapped case study whose JSON keys match the property names, holding a text and its
 * questions.
 */
package com.midenia.refactoring.data.case_studies

import com.google.gson.annotations.SerializedName

data class CaseStudy(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("text") val text:String,
    @SerializedName("questions") val questions:List<CaseStudyQuestion>,
)
