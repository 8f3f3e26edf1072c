/*
 * Plays a bundled video asset through LibVLC and reports the end of playback to its presenter. The
 * presenter requests playback through showVideo. The player is created in onViewCreated and
 * attached to the binding's view in onStart. It is paused and resumed at its saved position across
 * onPause and onResume, stopped in onStop, and released together with the asset descriptor in
 * onDestroy. The descriptor stays open while the player reads from it.
 */
package com.midenia.refactoring.presentation.hpt.intro

import android.content.res.AssetFileDescriptor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.hpt.HptNavigator
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.theorytest.databinding.FragmentIntroductionVideoBinding

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class IntroductionVideoFragment :
    BaseFragmentImpl<IntroductionVideoContract.Presenter, FragmentIntroductionVideoBinding>(),
    IntroductionVideoContract.View {

    companion object {

        fun createInstance() = IntroductionVideoFragment()
    }

    private lateinit var libVLC: LibVLC
    private lateinit var mediaPlayer: MediaPlayer

    // Descriptor of the asset currently handed to the player
    private var videoFileDescriptor: AssetFileDescriptor? = null

    /**
     * Set only when onPause paused running playback, so onResume does not start a video that had
     * already ended or had not begun.
     */
    private var isPaused: Boolean = false

    // Playback position saved in onPause and restored in onResume
    private var pausePosition: Long = 0

    override fun createPresenter(savedInstanceState: Bundle?): IntroductionVideoContract.Presenter {
        return IntroductionVideoPresenter(
            view = this,
            navigator = activity as HptNavigator,
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentIntroductionVideoBinding {
        return FragmentIntroductionVideoBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        libVLC = LibVLC(context, arrayListOf("-vvv"))
        mediaPlayer = MediaPlayer(libVLC)
        mediaPlayer.setEventListener {
            when (it.type) {
                MediaPlayer.Event.EndReached -> presenter.onVideoFinished()
                MediaPlayer.Event.EncounteredError -> {
                    Toast.makeText(context, "Error: ${mediaPlayer.media}", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.keepScreenAwake(false)
        if (mediaPlayer.isPlaying) {
            isPaused = true
            pausePosition = mediaPlayer.time
            mediaPlayer.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.keepScreenAwake(true)
        if (isPaused) {
            isPaused = false
            // Seeks to the time saved in onPause, for example 12000 ms, before playing again.
            mediaPlayer.setTime(pausePosition)
            mediaPlayer.play()
        }
    }

    override fun onStart() {
        super.onStart()
        // The drawing surface is attached on each start and detached in onStop, which matches the
        // fragment's visible lifetime.
        mediaPlayer.attachViews(binding.playerView, null, false, false)
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        mediaPlayer.detachViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the LibVLC instance it was built from.
        mediaPlayer.release()
        libVLC.release()
        videoFileDescriptor?.close()
        videoFileDescriptor = null
    }

    override fun showVideo(fileName: String) {
        activity?.keepScreenAwake(true)
        val assetsFileDescriptor = requireContext().assets.openFd(fileName)
        val media = Media(libVLC, assetsFileDescriptor)
        mediaPlayer.play(media)
        // The previous descriptor is closed only after the new media has been handed to the
        // player. The new descriptor is then kept open until it is replaced or until onDestroy.
        videoFileDescriptor?.close()
        videoFileDescriptor = assetsFileDescriptor
    }


}
