/*
 * Shows play statistics under the shared header. The fragment creates its presenter with the app's
 * stored statistics. When the view is created, it sets up the header and six per-star count
 * labels. It fills those labels whenever the presenter calls showStatistics. That call needs
 * onViewCreated to have run first, or the lateinit label array throws.
 */
package com.midenia.refactoring.presentation.hpt.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.databinding.FragmentStatisticsBinding
import java.util.Locale

class HptStatisticsFragment :
    HeaderFragment<HptStatisticsContract.Presenter, FragmentStatisticsBinding>(),
    HptStatisticsContract.View {

    /**
     * Count labels indexed by mark, for 0 through 5 stars; the label at index i shows the count
     * passed at position i.
     */
    private lateinit var startsResultTexts: Array<TextView>

    override fun createPresenter(navigator: Navigator): HptStatisticsContract.Presenter =
        HptStatisticsPresenter(
            this,
            navigator,
            appModule.hptStatistics
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentStatisticsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.showBackButton()
        binding.header.setTitle(getString(R.string.Statistics))
        binding.header.hideActionButton()

        startsResultTexts = arrayOf(
            view.findViewById<View>(R.id.stars_0_result) as TextView,
            view.findViewById<View>(R.id.stars_1_result) as TextView,
            view.findViewById<View>(R.id.stars_2_result) as TextView,
            view.findViewById<View>(R.id.stars_3_result) as TextView,
            view.findViewById<View>(R.id.stars_4_result) as TextView,
            view.findViewById<View>(R.id.stars_5_result) as TextView
        )

        // Draws star0 with alpha 100, the same value the videos adapter uses for stars that were
        // not earned.
        binding.star0.setAlpha(100)
    }

    override fun showStatistics(markResults: IntArray, numberOfVideosPlayed: Int, averageScore: Int) {
        binding.averageScore.text = getString(R.string.Average_score_N, averageScore)
        binding.numberOfVideosPlayed.text = getString(R.string.Number_of_videos_played_N, numberOfVideosPlayed)
        // Each count shows as, for example, "3x". An array longer than six entries would run past
        // the labels and throw.
        markResults.forEachIndexed { index, value ->
            startsResultTexts[index].text = String.format(Locale.getDefault(), "%dx", value)
        }
    }

    companion object {
        fun newInstance() = HptStatisticsFragment()
    }
}
