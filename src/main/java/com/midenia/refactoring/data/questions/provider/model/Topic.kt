/*
 * Gson mapping of one topic entry; questions refer to it by matching their topicId against id.
 */
package com.midenia.refactoring.data.questions.provider.model

import com.google.gson.annotations.SerializedName

data class Topic(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String,
        @SerializedName("name_nl") val name_nl: String?,
        @SerializedName("picture") val picture: String
)
