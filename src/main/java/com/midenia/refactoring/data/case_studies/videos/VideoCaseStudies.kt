/*
 * Gson root object whose caseStudies JSON array becomes the items list.
 */
package com.midenia.refactoring.data.case_studies.videos

import com.google.gson.annotations.SerializedName

data class VideoCaseStudies(
    @SerializedName("caseStudies")
    val items: List<VideosCaseStudy>
)
