/*
 * Shows the practical test videos as a grid grouped under sticky section headers, passing taps to
 * the presenter and showing the download status it pushes. onViewCreated creates the adapter and
 * the layout manager before calling setVideosSpanCount, because that method reads both. showVideos
 * flattens the sections into rows, diffs them against the adapter's current items and dispatches
 * the changes. The span count comes from an integer resource and is applied again after a
 * configuration change.
 */
package com.midenia.refactoring.presentation.main.practical_test_page.videos

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.deepriver.videolite.R
import com.midenia.refactoring.data.practical_videos.PracticalSection
import com.midenia.refactoring.data.practical_videos.PracticalVideoInfo
import com.midenia.refactoring.presentation.AlertFragment
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.theorytest.databinding.FragmentPracticalVideosBinding
import com.jay.widget.StickyHeadersGridLayoutManager

internal class PracticalVideosFragment :
    HeaderFragment<PracticalVideosContract.Presenter, FragmentPracticalVideosBinding>(), PracticalVideosContract.View {

    private lateinit var adapter: PracticalVideosAdapter
    private lateinit var layoutManager: StickyHeadersGridLayoutManager<PracticalVideosAdapter>

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPracticalVideosBinding {
        return FragmentPracticalVideosBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(navigator: Navigator): PracticalVideosContract.Presenter {
        return PracticalVideosPresenter(this, navigator, appModule.practicalVideosRepo)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Practical_Test))
        binding.header.hideActionButton()

        // This lets the list skip measuring itself again when its contents change. It holds only
        // while the list's own size does not depend on its contents.
        binding.videoList.setHasFixedSize(true)
        adapter = PracticalVideosAdapter { item: Item ->
            presenter.onVideoClick(item)
        }
        binding.videoList.adapter = adapter

        // The grid starts with one span; setVideosSpanCount replaces it with the resource value a
        // few lines later.
        layoutManager = StickyHeadersGridLayoutManager(context, 1)
        binding.videoList.layoutManager = layoutManager

        setVideosSpanCount()
    }

    private fun setVideosSpanCount() {
        // The lookup below captures this value, so headers span the full row count that was in
        // force when the lookup was built.
        val spanCount = resources.getInteger(R.integer.practical_videos_span_count)
        layoutManager.spanCount = spanCount

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A header fills a whole row and a clip takes one cell. With spanCount 3, a
                // section of 5 clips takes a header row, then a row of 3 clips and a row of 2.
                return if (adapter.getItemViewType(position) == HEADER) {
                    spanCount
                } else {
                    1
                }
            }
        }
    }

    override fun showVideos(sections: List<PracticalSection>) {
        // Each section becomes its header followed by its clips, and the fold joins them in order.
        // Clip numbers restart at 1 in every section, so two sections of 2 clips give Header, 1,
        // 2, Header, 1, 2. A clip is locked unless the access service reports it unlocked.
        val newItems = sections.map { section: PracticalSection ->
            listOf(Header(section.name)) +
                    section.clips.mapIndexed { index, info: PracticalVideoInfo ->
                        Clip(
                            info, index + 1,
                            info.imageName,
                            !appModule.accessService.isPracticalVideosUnlocked(info)
                        )
                    }
        }.fold(mutableListOf<Item>()) { acc, items ->
            acc.addAll(items)
            acc
        }

        // The diff takes the adapter's current list as the old one, so it must run before setData
        // replaces that list.
        val diffResult = DiffUtil.calculateDiff(
            VideoDiffUtilCallback(adapter.items, newItems)
        )
        // The data is swapped before the dispatch so that the adapter's item count already matches
        // the updates it receives.
        adapter.setData(newItems)
        diffResult.dispatchUpdatesTo(adapter)
    }

    override fun showDownloadProgress(progress: Float) {
        // progress is a fraction scaled to a percent for the format string, so 0.42 is shown as
        // 42.
        binding.downloadProgress.text = getString(R.string.Videos_downloading, progress * 100)
        binding.downloadProgress.visibility = android.view.View.VISIBLE
    }

    override fun showDownloadFinished() {
        binding.downloadProgress.visibility = android.view.View.GONE
    }

    override fun showDownloadError(error: String) {
        binding.downloadProgress.visibility = android.view.View.GONE
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
    }

    override fun showWaitForDownloadMessage() {
        AlertFragment.Builder()
            .message(getString(R.string.WaitToDownloadFinishedMessage))
            .positiveButtonText(getString(R.string.OK))
            .show(childFragmentManager)
    }

    /**
     * The span count is read again so the grid uses the resource value for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setVideosSpanCount()
    }

    companion object {

        fun newInstance(): PracticalVideosFragment {
            return PracticalVideosFragment()
        }
    }
}
