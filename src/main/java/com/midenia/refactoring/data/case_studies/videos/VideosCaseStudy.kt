/*
 * Gson model of one video case study; its JSON questions array is exposed as questionVideos.
 */
package com.midenia.refactoring.data.case_studies.videos

import com.google.gson.annotations.SerializedName

data class VideosCaseStudy(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("video")
    val video: String,
    @SerializedName("questions")
    val questionVideos: List<VideosCaseStudyQuestion>
)
