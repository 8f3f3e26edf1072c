package com.midenia.refactoring.data.hpt.video.model

import com.google.gson.annotations.SerializedName

/**
 * Describes a video file used in hazard training.
 * @param name - video name
 * @param duration - video duration
 */
data class VideoInfo(
    @SerializedName("name"        ) val name       : String,
    @SerializedName("duration"    ) val duration   : Float,
    @SerializedName("hazards"     ) val hazards    : List<Hazard>,
    @SerializedName("explanation" ) val explanation: String,
    @SerializedName("important"   ) val important  : String?
)
