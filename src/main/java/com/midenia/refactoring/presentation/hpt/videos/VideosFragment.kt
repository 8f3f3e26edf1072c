/*
 * Shows video clips grouped into sections in a grid with sticky header rows, and passes clicks,
 * alert answers and permission results to the presenter built in createPresenter. The presenter
 * drives the screen back through the View methods. showVideos rebuilds the flat item list and
 * applies a DiffUtil diff, while the other methods each update the header, the start button, the
 * download views or the storage-permission flow. The adapter and layoutManager are set up in
 * onViewCreated and must exist before showVideos or setVideosSpanCount runs. The logger is created
 * in onCreate, before super.onCreate runs.
 */
package com.midenia.refactoring.presentation.hpt.videos

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.deepriver.videolite.R
import com.midenia.hpt.Test
import com.midenia.hpt.logger.Logger
import com.midenia.hpt.ui.VideoTestActivityV2
import com.midenia.refactoring.data.analytics.ReadPermissionIsNotExist
import com.midenia.refactoring.data.analytics.ReadPermissionRejected
import com.midenia.refactoring.data.hpt.statistics.StatisticsItem
import com.midenia.refactoring.data.hpt.video.model.AdvertisementItem
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.presentation.AlertFragment
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.isPermissionGranted
import com.midenia.theorytest.databinding.FragmentHptVideosBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.ui.utils.ResHelper
import com.midenia.theorytest.utils.Utils
import com.jay.widget.StickyHeadersGridLayoutManager

class VideosFragment : HeaderFragment<VideosContract.Presenter, FragmentHptVideosBinding>(), VideosContract.View,
    AlertFragment.Listener {
    private lateinit var adapter: VideosAdapter
    private lateinit var layoutManager: StickyHeadersGridLayoutManager<VideosAdapter>
    private lateinit var logger: Logger

    /**
     * The presenter gets the repository, statistics, analytics and config it needs from appModule.
     */
    override fun createPresenter(navigator: Navigator): VideosContract.Presenter
        = VideosPresenter(this, navigator, appModule.hptVideoRepo, appModule.hptStatistics, appModule.analytics, appModule.config)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentHptVideosBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        logger = Logger(context)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag defaults to true when unset and is switched to false before the dialog is
        // shown, so the dialog appears only once, even if the user dismisses it without tapping
        // OK.
        if (appModule.preferences.booleanValue("HPTPageFirstStart", true)) {
            appModule.preferences.changeValue("HPTPageFirstStart", false)
            AlertDialog.Builder(activity)
                    .setMessage(R.string.HPT_firstStartMessage)
                    .setTitle(R.string.HPT_firstStartTitle)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok) { _, _ -> }
                    .show()
        }

        // The counter goes up each time this view is created: when unset, 1 is read and 2 is
        // stored.
        val counter = appModule.preferences.intValue("AppStartTimes", 1)
        appModule.preferences.changeValue("AppStartTimes", counter + 1)
        binding.videoList.setHasFixedSize(true)
        // The adapter must be assigned before setVideosSpanCount, because its span lookup asks the
        // adapter for view types.
        adapter = VideosAdapter { item -> presenter.onVideoClick(item) }
        binding.videoList.adapter = adapter
        // Starts with one span; setVideosSpanCount replaces it with the resource value right
        // after.
        layoutManager = StickyHeadersGridLayoutManager(context, 1)
        binding.videoList.layoutManager = layoutManager

        setVideosSpanCount()

        binding.btnStatistics.setOnClickListener { presenter.onStatisticsClick() }
        binding.btnPlayIntroduction.setOnClickListener { presenter.onBtnIntroductionClick() }
        binding.btnStart.setOnClickListener { presenter.onBtnStartClick() }
    }

    /**
     * Reads the span count from resources, which may vary by configuration. Rows of view type 1
     * span the full width and every other item takes one cell. With a count of 3, a header fills a
     * row and clips sit three per row.
     */
    private fun setVideosSpanCount() {
        val spanCount = resources.getInteger(R.integer.hpt_videos_span_count)
        layoutManager.setSpanCount(spanCount)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items of view type 1 take the full row
                val isHeader = adapter.getItemViewType(position) == 1
                return if (isHeader) spanCount else 1
            }
        }
    }

    /**
     * Re-reads the integer resource so the span count for the new configuration takes effect.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setVideosSpanCount()
    }

    override fun onActionButtonClicked() {
        HelpDialogFragment.show(childFragmentManager,
            resources.getStringArray(R.array.HptHelp),
            resources.getStringArray(R.array.HptHelpTitles)
        )
    }

    /**
     * Each section becomes its Header followed by its entries. Numbering restarts at 1 in every
     * section and counts adverts too, so [Video, Advert, Video] becomes Clip 1, Advertisement,
     * Clip 3. An empty sections list gives an empty list, and the diff removes every row.
     */
    override fun showVideos(sections: List<SectionItem>, results: Map<String, StatisticsItem>) {
        val newItems: List<Item> = sections.map { section ->
            listOf(Header(section.name)) + section.clips.mapIndexed { i, item ->
                when (item) {
                    is VideoItem -> Clip(item, i + 1)
                    AdvertisementItem -> Advertisement
                }
            }
        }.flatten()
        // The diff must be computed from the adapter's old items and results before setData
        // replaces them. It is dispatched only after setData, so the adapter already holds the new
        // data when the change notifications arrive.
        val diff = DiffUtil.calculateDiff(VideoDiffUtilCallback(adapter.items, newItems, adapter.results, results))
        adapter.setData(newItems, results)
        diff.dispatchUpdatesTo(adapter)
    }

    override fun startTest(test: Test) {
        logger.print("startTest ${test.clips}")
        val activity = Intent(context, VideoTestActivityV2::class.java)
        // The Test travels under the "Test" extra key, so the receiving activity must read it back
        // with that key.
        activity.putExtra("Test", test)
        startActivity(activity)
    }

    override fun setHeader(numberOfSelectedVideos: Int, totalNumberOfVideos: Int) {
        // With zero selected the plain title is shown. Otherwise the count both picks the plural
        // form and fills its placeholder.
        if (numberOfSelectedVideos > 0) {
            binding.header.setTitle(
                resources.getQuantityString(R.plurals.videoSelectionHeader, numberOfSelectedVideos, numberOfSelectedVideos))
        } else {
            binding.header.setTitle(getString(R.string.Videos))
        }
    }

    override fun setStartButtonEnabled(enabled: Boolean) {
        binding.btnStart.isEnabled = enabled
        // 255 is full opacity.
        Utils.setButtonAlpha(binding.btnStart, if (enabled) 255 else ResHelper.DISABLED_OPACITY)
    }

    override fun requestReadStoragePermission(requestId: Int) {
        // If the permission is already held, the presenter is told at once with the same
        // requestId. Otherwise an explanation alert carrying requestId is shown, and the user's
        // answer returns through onAlertButtonClicked.
        if (!requireContext().isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            appModule.analytics.logEvent(ReadPermissionIsNotExist)
            logger.print("read permission is not exist")
            AlertFragment.Builder()
                .id(requestId)
                .message(getString(R.string.readStoragePermissionRequestExplanation))
                .positiveButtonText(getString(R.string.Proceed))
                .negativeButtonText(getString(R.string.Cancel))
                .show(childFragmentManager)
        } else {
            presenter.onReadStoragePermissionConfirmed(requestId)
        }
    }

    override fun showDownloadProgress(progress: Float) {
        // Progress is multiplied by 100 before formatting, so 0.42 is shown as 42.
        binding.downloadProgress.text = getString(R.string.HPT_Videos_downloading, progress * 100)
        binding.downloadProgress.visibility = View.VISIBLE
        binding.btnPlayIntroduction.visibility = View.GONE
    }

    override fun showDownloadFinished() {
        binding.downloadProgress.visibility = View.GONE
        binding.btnPlayIntroduction.visibility = View.VISIBLE
    }

    /**
     * Resets the same views as showDownloadFinished.
     */
    override fun showDownloadError(error: String) {
        binding.downloadProgress.visibility = View.GONE
        binding.btnPlayIntroduction.visibility = View.VISIBLE
    }

    /**
     * msgId becomes the alert id, so the OK click reaches the presenter through
     * onAlertButtonClicked with that id.
     */
    override fun showWaitForDownloadMessage(msgId: Int)  {
        AlertFragment.Builder()
            .id(msgId)
            .message(getString(R.string.WaitToDownloadFinishedMessage))
            .positiveButtonText(getString(R.string.OK))
            .show(childFragmentManager)
    }

    override fun onAlertButtonClicked(alertId: Int, buttonId: Int) {
        presenter.onAlertButtonClicked(alertId, buttonId)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, and an empty array counts as a rejection. On a grant,
        // the requestCode is passed to the presenter as the request id.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.onReadStoragePermissionConfirmed(requestCode)
        } else {
            appModule.analytics.logEvent(ReadPermissionRejected)
            logger.print("read permission rejected")
        }
    }

    companion object {
        fun newInstance() = VideosFragment()
    }
}
