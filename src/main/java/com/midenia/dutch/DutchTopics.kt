/*
 * Numbers the Dutch question topics 0 to 8 and groups them into the three mock parts: hazard
 * alone, kennis with the other eight topics, and inzicht reusing six of the kennis topics.
 */
package com.midenia.dutch

object DutchTopics {
    const val hazard = 0
    const val vehicle = 1
    const val legal = 2
    const val road = 3
    const val priority = 4
    const val special = 5
    const val safety = 6
    const val signs = 7
    const val responsibility = 8

    val hazardPerceptionTopics = arrayListOf(hazard)
    val kennisTopics = arrayListOf(
        vehicle,
        legal,
        road,
        priority,
        special,
        safety,
        signs,
        responsibility
    )
    val inzichtTopics = arrayListOf(
        road,
        priority,
        special,
        safety,
        signs,
        responsibility
    )
}
