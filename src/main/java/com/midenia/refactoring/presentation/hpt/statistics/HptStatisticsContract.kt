/*
 * Pairs the statistics presenter with a view that shows the count for each mark, the number of
 * videos played and an average score percentage.
 */
package com.midenia.refactoring.presentation.hpt.statistics

import com.midenia.refactoring.presentation.main.header.HeaderContract

interface HptStatisticsContract {
    interface Presenter : HeaderContract.Presenter
    interface View : HeaderContract.View {
        fun showStatistics(markResults: IntArray, numberOfVideosPlayed: Int, averageScore: Int)
    }
}
