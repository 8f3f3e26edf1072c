/*
 * Plays one video file at full screen width on a SurfaceView, with a seek bar and a back button.
 * newInstance stores the file path in the arguments. onViewCreated resets the single MediaPlayer,
 * prepares it asynchronously and starts playback once it is prepared, sizing the view to the
 * video's aspect ratio. The surface callback attaches and detaches the player's display, pausing
 * on surface loss and resuming when a new surface appears. When playback finishes, an analytics
 * event is logged and the screen navigates back, and the player is released in onDestroy.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.midenia.refactoring.data.analytics.MovingOffVideoEnd
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.screenWidth
import com.midenia.theorytest.databinding.PracticalVideoFragmentBinding

class PracticalVideoFragment : Fragment() {

    companion object {

        const val videoFileKey = "videoFileKey"

        fun newInstance(videoFile: String): PracticalVideoFragment {
            val fragment = PracticalVideoFragment()
            val bundle = Bundle()
            bundle.putString(videoFileKey, videoFile)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: PracticalVideoFragmentBinding? = null
    private val binding: PracticalVideoFragmentBinding
        get() = checkNotNull(_binding)
    /**
     * One player per fragment instance, kept across view recreation and released only in
     * onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Guards seeking, because the player's duration is not valid before preparation completes.
     */
    private var isPrepared = false
    /**
     * Set when the surface went away during playback, so playback restarts once a new surface
     * exists.
     */
    private var resumeOnSurface = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PracticalVideoFragmentBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.playerView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                mediaPlayer.setDisplay(holder)
                if (resumeOnSurface) {
                    resumeOnSurface = false
                    mediaPlayer.start()
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                //Do nothing yet
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Only a playing player is paused, and only then is resumption remembered.
                resumeOnSurface = mediaPlayer.isPlaying
                if (resumeOnSurface) mediaPlayer.pause()
                mediaPlayer.setDisplay(null)
            }
        })
        isPrepared = false
        resumeOnSurface = false
        // reset returns the reused player to its idle state, so a data source can be set again
        // after the view is recreated.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(requireArguments().getString(videoFileKey))
        mediaPlayer.prepareAsync()
        mediaPlayer.setOnPreparedListener {
            isPrepared = true
            setPlayerViewSize()
            mediaPlayer.start()
        }
        mediaPlayer.setOnCompletionListener {
            // The context may be gone by completion, so the event is skipped instead of failing.
            context?.appModule()?.analytics?.logEvent(MovingOffVideoEnd)
            (activity as Navigator).back()
        }
        binding.backButton.setOnClickListener {
            (activity as Navigator).back()
        }

        binding.seekBar.player = mediaPlayer
        binding.seekBar.setOnTouchListener{ _, event ->
            if (!isPrepared) return@setOnTouchListener true
            // Maps the touch x position linearly onto the duration in milliseconds: with a 1080 px
            // wide bar, a touch at x 540 on a 120000 ms video seeks to 60000 ms.
            val seekToFloat = event.x * mediaPlayer.duration / binding.seekBar.width
            mediaPlayer.seekTo(seekToFloat.toInt())
            return@setOnTouchListener true
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sizing is applied again because the screen width changes, for example on rotation.
        setPlayerViewSize()
    }

    private fun setPlayerViewSize() {
        //Adjust width to fill the screen and set height to maintain the video ratio
        val videoRatio = mediaPlayer.videoHeight.toFloat() / mediaPlayer.videoWidth
        val videoWidth = screenWidth()
        val videoHeight = (screenWidth() * videoRatio).toInt()
        val layoutParams = binding.playerView.layoutParams
        layoutParams.width = videoWidth
        layoutParams.height = videoHeight
        binding.playerView.layoutParams = layoutParams
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here, not when the view is destroyed, because the player lives as long as the
        // fragment.
        mediaPlayer.release()
        _binding = null
    }
}
