package com.midenia.refactoring.data.hpt.video.model

import com.google.gson.annotations.SerializedName

/**
 * Describes a cursor coordinate in the hazard object
 * @param time - time from the start of the video
 * @param x - left coordinate of cursor
 * @param y - top coordinate of cursor
 * @param diameter - circle diameter
 */
data class Coordinate(
    @SerializedName("t"  ) val time: Double,
    @SerializedName("x"  ) val x: Double,
    @SerializedName("y"  ) val y: Double,
    @SerializedName("d"  ) val diameter: Double
)
