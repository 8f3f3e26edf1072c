package com.midenia.refactoring.data.hpt.statistics

/**
 * Item used to store detailed information about user's results for one clip. Generated from [ClipResult].
 */
data class StatisticsItem(
    var numberOfAttempts: Int = 0,
    var numberOfHazards: Int = 1,
    var lastScore: Int = 0,
    var bestScore: Int = 0,
    var averageScore: Double = 0.0
)
