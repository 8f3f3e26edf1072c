/*
 * Holds the three part percentages of one Dutch mock result together with a time value.
 */
package com.midenia.dutch

data class DutchMockStatisticsItem(
    val partOnePercent: Long,
    val partTwoPercent: Long,
    val partThreePercent: Long,
    val time: Long
)
