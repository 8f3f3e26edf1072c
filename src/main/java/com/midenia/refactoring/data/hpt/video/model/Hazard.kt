/*
 * Holds a hazard's cursor tracks and derives its time span from their endpoints.
 */
package com.midenia.refactoring.data.hpt.video.model

import com.google.gson.annotations.SerializedName

data class Hazard (
    @SerializedName("coordinates"  ) val coordinates  : List<List<Coordinate>>
) {
    companion object {
        /**
         * Smallest first-point time over all tracks, e.g. tracks starting at 2.0 and 1.5 give 1.5;
         * no tracks give 0.0.
         */
        fun lowerBound(hazard: Hazard): Double {
            return hazard.coordinates
                .map { it.first().time  }
                .minOrNull() ?: 0.0
        }

        fun upperBound(hazard: Hazard): Double {
            return hazard.coordinates
                .map { it.last().time  }
                .maxOrNull() ?: 0.0
        }
    }
}
