/*
 * Each time the screen resumes, the presenter reads the count of each mark from 0 to 5 from the
 * stored statistics. It derives the average mark as a percentage and pushes the counts, the number
 * of videos played and that percentage to the view.
 */
package com.midenia.refactoring.presentation.hpt.statistics

import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter

class HptStatisticsPresenter(
    val view: HptStatisticsContract.View,
    navigator: Navigator,
    val hptStatistics: HptStatistics
) :
    HeaderPresenter(navigator),
    HptStatisticsContract.Presenter {

    override fun onResume() {
        super.onResume()
        val results = IntArray(6)
        var sum = 0
        var total = 0
        // Example: one mark 3 and one mark 5 give sum 8 and total 2, so 8 / 10 * 100 = 80. With no
        // marks, 0 / 0 is NaN as a float, which toInt makes 0.
        for (i in 0..5) {
            val number = hptStatistics.getMarkCount(i)
            results[i] = number
            total += number
            sum += i * number
        }
        val numberOfGames = hptStatistics.getNumberOfVideosPlayed()
        // Average mark as a percentage of the maximum mark (5)
        val percentage = (sum.toFloat() / (total * 5) * 100).toInt()
        view.showStatistics(results, numberOfGames, percentage)
    }
}
