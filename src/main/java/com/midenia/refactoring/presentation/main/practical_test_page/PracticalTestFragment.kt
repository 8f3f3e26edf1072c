/*
 * Shows the practical test page under the shared header, with a tappable link and a video
 * thumbnail. Clicks go to the presenter built in createPresenter, which logs analytics and then
 * either calls back openOdiLink or navigates to the video screen. When the view is created, it
 * starts fetching the video asset pack if the pack has no location yet. A tap on the thumbnail
 * plays moving_off.mp4 from the pack's assets path, or shows a toast asking the user to wait while
 * the pack is still missing.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.deepriver.videolite.R
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.openUrlInBrowser
import com.midenia.theorytest.databinding.PracticalTestFragmentBinding

class PracticalTestFragment :
    HeaderFragment<PracticalTestContract.Presenter, PracticalTestFragmentBinding>(),
    PracticalTestContract.View {

    /**
     * Asset pack name used both to request the fetch and to look up the pack's location on each
     * tap.
     */
    private val videoPackId = "video_odi"

    companion object {

        fun newInstance(): PracticalTestFragment {
            return PracticalTestFragment()
        }
    }

    override fun createPresenter(navigator: Navigator): PracticalTestContract.Presenter {
        return PracticalTestPresenter(
            this,
            navigator,
            appModule.analytics,
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PracticalTestFragmentBinding {
        return PracticalTestFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Practical_Test))
        binding.header.hideActionButton()
        binding.linkText.text = fromHtml(getString(R.string.Practical_Test_text_9))
        binding.linkText.setOnClickListener { presenter.onOdiLinkClicked() }

        // A null location means the pack is not on the device yet, so a fetch is requested;
        // nothing waits for it here, and the tap handler below checks again.
        if (appModule.assetPackManager.getPackLocation(videoPackId) == null) {
            appModule.assetPackManager.fetch(listOf(videoPackId))
        }
        binding.movingOffVideoImage.setOnClickListener {
            // Looked up at tap time, so a download that finishes after the view was created is
            // picked up.
            val videoFile = appModule.assetPackManager.getPackLocation(videoPackId)
            if (videoFile != null) {
                presenter.onMovingOffVideoClick("${videoFile.assetsPath()}/moving_off.mp4")
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.WaitToDownloadFinishedMessage),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun openOdiLink(url: String) {
        // Does nothing when the fragment is detached and context is null.
        context?.openUrlInBrowser(url)
    }
}
