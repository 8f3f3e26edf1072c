/*
 * Replays the result clips of a finished test with libVLC and shows a result panel (stars, click
 * count, cheating notice, explanation) whenever playback is paused or a clip ends. onCreate
 * restores the Test from saved state or intent extras, builds the LibVLC instance and its
 * MediaPlayer, and wires the overlay views and touch handlers. onStart attaches the player surface
 * and calls playClip, which loads the clip's VideoInfo from the repository, opens the media from
 * storage or assets and plays it muted. pauseTest and resumeTest switch between playback and the
 * result panel, and both read and update the shared Test, which tracks the current clip and the
 * pause position. onDestroy releases the player before the LibVLC instance it was built from.
 */
package com.midenia.hpt.ui

import android.annotation.SuppressLint
import android.content.res.AssetFileDescriptor
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.GestureDetectorCompat
import com.deepriver.videolite.R
import com.midenia.hpt.Test
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.model.AssetsPath
import com.midenia.refactoring.data.hpt.video.model.StoragePath
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.refactoring.utils.plusAssign
import com.midenia.theorytest.databinding.VideoResultActivityBinding
import com.midenia.theorytest.utils.Utils
import io.reactivex.disposables.CompositeDisposable
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

@SuppressLint("RxLeakedSubscription")
class VideoResultActivity : BaseActivity(), VideoViewWrapper {

    /**
     * Set at the end of onCreate and fed every touch that reaches onTouchEvent; its listener only
     * handles single taps, which restore immersive mode.
     */
    private lateinit var gestureDetectorCompat: GestureDetectorCompat

    /**
     * Read from appModule in onCreate; playClip and pauseTest force-unwrap it, so neither may run
     * before onCreate.
     */
    private var videoRepository: HptVideoRepository? = null
    private var mFadeInAnimation: Animation? = null
    /**
     * Holds the repository subscriptions made by playClip and pauseTest; onDestroy clears it,
     * which disposes any that are still pending.
     */
    private val disposable = CompositeDisposable()
    /**
     * Filled in order with the five star views in onCreate; the position matters, because star i
     * is lit only when totalMark is greater than i.
     */
    private var starIcons: MutableList<ImageView> = mutableListOf()
    private lateinit var libVLC: LibVLC
    private lateinit var binding: VideoResultActivityBinding
    private lateinit var test: Test
    /**
     * Stays null until the first getVideoInfo result arrives, so seek-bar touches before then are
     * ignored.
     */
    private var currentVideo: VideoInfo? = null
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Descriptor of the asset clip now playing, kept open while it plays; it is closed when a new
     * clip replaces it and in onDestroy.
     */
    private var assetFd: AssetFileDescriptor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(Utils.getTheme(this).theme)
        super.onCreate(savedInstanceState)
        binding = VideoResultActivityBinding.inflate(layoutInflater).also { setContentView(it.root) }

        videoRepository = appModule().hptVideoRepo
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.animation)

        // Force-unwrapped, so launching without extras throws, even when the activity is being
        // recreated from saved state.
        val extras = intent.extras!!
        if (extras.containsKey(hidePauseButton)) {
            if (extras.getBoolean(hidePauseButton)) {
                binding.btnPauseContainer.visibility = View.GONE
            }
        }

        // 0.85 * 255 = 216.75, which truncates to an alpha of 216.
        binding.resumeLayout.background.alpha = (0.85 * 255).toInt()


        // Saved state wins over the intent, so the clip index and pause position stored in
        // onSaveInstanceState survive recreation instead of resetting to the launch copy.
        if (savedInstanceState != null) {
            test = savedInstanceState.getParcelable("Test")!!
        } else {
            test = extras.getParcelable("Test")!!
        }

        // "-vvv" asks libVLC for its most verbose logging.
        val args = arrayListOf("-vvv")
        libVLC = LibVLC(this, args)
        mediaPlayer = MediaPlayer(libVLC)
        // The circle overlay calls back into this activity through VideoViewWrapper for position,
        // container size and playing state.
        binding.circleView.setVideoViewWrapper(this)
        binding.seekbarView.setMediaPlayer(mediaPlayer)
        binding.blinkView.setMediaPlayer(mediaPlayer)
        // Seek to the touched point of the bar, proportional to the clip duration
        binding.seekbarView.setOnTouchListener { v, event ->
            if (currentVideo != null) {
                currentVideo?.let {
                    // Maps the touch x-fraction onto the clip length; for example, on a 1000 px
                    // bar a touch at x = 250 with duration 40000 gives 0.25 * 40000 = 10000, which
                    // is passed to setTime as milliseconds.
                    val position = ((event.x / v.width) * it.duration).toInt()
                    binding.seekbarView.setTimePosition(position)
                    binding.circleView.setVideoPosition(position)
                    mediaPlayer.setTime(position.toLong())
                }
            }
            // Returning true consumes the gesture, so later move events keep arriving here and
            // seeking follows the finger.
            return@setOnTouchListener true
        }
        mediaPlayer.setEventListener {
            when (it.type) {
                // The track size is read only on the Playing event and handed to the circle
                // overlay.
                MediaPlayer.Event.Playing -> binding.circleView.setVideoSize(mediaPlayer.currentVideoTrack.width, mediaPlayer.currentVideoTrack.height)
                // The end of a clip opens the result panel through pauseTest.
                MediaPlayer.Event.EndReached -> onCompletion()
                MediaPlayer.Event.EncounteredError -> Toast.makeText(this, "Error: " + mediaPlayer.time, Toast.LENGTH_LONG).show()
            }
        }
        binding.resumeLayout.setOnClickListener { resumeTest() }
        binding.explanationTexts.setOnClickListener { resumeTest() }

        starIcons.add(findViewById(R.id.star_ic_1))
        starIcons.add(findViewById(R.id.star_ic_2))
        starIcons.add(findViewById(R.id.star_ic_3))
        starIcons.add(findViewById(R.id.star_ic_4))
        starIcons.add(findViewById(R.id.star_ic_5))
        // A single tap hides the system bars again after an edge swipe has brought them back.
        val simpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                hideSystemUI()
                return super.onSingleTapUp(e)
            }
        }
        gestureDetectorCompat = GestureDetectorCompat(this, simpleOnGestureListener)

    }

    private fun onCompletion() {
        pauseTest()
    }

    /**
     * The detector's answer is ignored and the superclass result is returned.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetectorCompat.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    /**
     * The player is released before the LibVLC instance that created it, and the asset descriptor
     * is closed only after the player no longer reads from it.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
        assetFd?.close()
        assetFd = null
        libVLC.release()
        disposable.clear()
    }

    /**
     * pauseTest stores the player time in the Test; when the Test reports a pause, the player is
     * moved back to that time.
     */
    override fun onResume() {
        super.onResume()
        if (test.isPaused) {
            mediaPlayer.setTime(test.positionInPause)
        }
    }

    /**
     * Leaving the screen goes through pauseTest, so the position is recorded and the result panel
     * is shown on return.
     */
    override fun onPause() {
        super.onPause()
        pauseTest()
    }

    /**
     * Every return to the foreground reattaches the surface and reloads the current clip through
     * playClip; onStop undoes both.
     */
    override fun onStart() {
        super.onStart()
        mediaPlayer.attachViews(binding.playerView, null, false, false)
        playClip()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        mediaPlayer.detachViews()
    }

    /**
     * The Test is stored under the same "Test" key that onCreate reads back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable("Test", test)
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun playClip() {
        keepScreenAwake(true)
        binding.resumeLayout.visibility = View.GONE
        binding.leftNavigation.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.VISIBLE

        // The info and the media file below both come from currentResultClipName.
        disposable += videoRepository!!.getVideoInfo(test.currentResultClipName)
            .subscribe { it ->
                currentVideo = it
                binding.circleView.setVideo(currentVideo)
                binding.blinkView.setVideo(currentVideo)
                binding.seekbarView.setVideo(currentVideo)
                binding.seekbarView.setResult(test.currentResult)
                val fileName = test.currentResultClipName + ".mp4"
                val clipPath = appModule().hptVideoRepo.getClipPath(test.currentResultClipName)
                var fd: AssetFileDescriptor? = null
                // A storage path becomes a file path, "<path>/<name>.mp4". Assets are opened by
                // descriptor, which is kept in fd. A null path yields no media.
                val media = when (clipPath) {
                    is StoragePath -> Media(libVLC, "${clipPath.path}/$fileName")
                    AssetsPath -> Media(libVLC, assets.openFd(fileName).also { fd = it })
                    null -> null
                }
                if (media == null) {
                    // For a clip named A1 the message names "A1.mp4".
                    Toast.makeText(this, "Video $fileName is not available", Toast.LENGTH_LONG).show()
                } else {
                    mediaPlayer.play(media)
                    // The previous asset descriptor is closed only after the new media is handed
                    // to the player; for a storage clip fd is null, so assetFd ends up null.
                    assetFd?.close()
                    assetFd = fd
                    // Volume 0 plays the clip muted.
                    mediaPlayer.setVolume(0)
                    test.playClip()
                }
            }

    }

    private fun pauseTest() {
        keepScreenAwake(false)
        // The position is recorded before pausing, so onResume can seek back to it.
        test.pauseClip(mediaPlayer.time)

        mediaPlayer.pause()
        binding.leftNavigation.visibility = View.GONE
        binding.resumeLayout.startAnimation(mFadeInAnimation)
        binding.resumeLayout.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.GONE
        // An alpha of 100 dims the previous or next arrow on the first or last clip.
        binding.prevIcon.imageAlpha = if (test.isFirstClip) 100 else 255
        binding.nextIcon.imageAlpha = if (test.isLastClip) 100 else 255
        // currentClipNumber is zero-based; index 2 of 5 results shows as clip 3 of 5.
        binding.clipTitle.text = String.format(getString(R.string.Clip_number_of_number), test.currentClipNumber + 1, test.results.size)
        // 0: no cheating, 1: too many clicks, 2: clicking in a pattern
        when (test.currentResult.cheatingType) {
            0 -> {
                binding.cheatingTypeText.setText(R.string.No_cheating_detected)
                binding.cheatingTypeText.visibility = View.GONE
            }

            1 -> {
                binding.cheatingTypeText.setText(R.string.CheatingTooManyClick)
                binding.cheatingTypeText.visibility = View.VISIBLE
            }

            2 -> {
                binding.cheatingTypeText.setText(R.string.CheatingClickingInPattern)
                binding.cheatingTypeText.visibility = View.VISIBLE
            }
        }
        binding.numberOfClicksText.text = getString(R.string.Number_of_clicks_N, test.currentResult.clicks.size)
        val mark = test.currentResult.totalMark
        // With totalMark 3, stars 0 to 2 turn white at full alpha and stars 3 and 4 turn dark blue
        // at alpha 100.
        for (i in starIcons.indices) {
            if (mark > i) {
                starIcons[i].setImageResource(R.drawable.star_white)
                starIcons[i].imageAlpha = 255
            } else {
                starIcons[i].setImageResource(R.drawable.star_dark_blue)
                starIcons[i].imageAlpha = 100
            }
        }
        disposable += videoRepository!!.getVideoInfo(test.currentResultClipName)
            .subscribe { it ->
                val explanation = it.explanation
                val important = it.important
                // An empty or null important text hides both its title and its body.
                if (!TextUtils.isEmpty(important)) {
                    binding.importantTitle.visibility = View.VISIBLE
                    binding.importantText.visibility = View.VISIBLE
                    binding.importantText.text = important
                } else {
                    binding.importantTitle.visibility = View.GONE
                    binding.importantText.visibility = View.GONE
                }
                binding.explanationText.text = explanation
                binding.pauseIcon.setImageResource(R.drawable.ic_play_circle_outline_white_36dp)
            }
    }

    /**
     * Hides the panel and continues playback; a clip that has already ended is reloaded from the
     * start by playClip instead.
     */
    private fun resumeTest() {
        keepScreenAwake(true)
        binding.resumeLayout.visibility = View.GONE
        binding.leftNavigation.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.VISIBLE
        binding.pauseIcon.setImageResource(R.drawable.ic_pause_circle_outline_white_36dp)
        if (mediaPlayer.playerState == Media.State.Ended) {
            playClip()
        } else {
            mediaPlayer.play()
        }
    }

    fun onBtnInfo(v: View) {
        pauseTest()
    }

    fun onBtnExitTest(v: View) {
        finish()
    }

    fun onBtnPlay(v: View) {
        resumeTest()
    }

    fun onBtnReplay(v: View) {
        playClip()
    }

    fun onBtnPrevClip(v: View) {
        // The clip is reloaded only when the Test reports that it moved to another result clip.
        if (test.prevResultClip()) {
            playClip()
        }
    }

    fun onBtnNextClip(v: View) {
        if (test.nextResultClip()) {
            playClip()
        }
    }

    /**
     * Closes the result panel without restarting playback, then refreshes the blink overlay.
     */
    fun onBtnExitInfo(v: View) {
        binding.resumeLayout.visibility = View.GONE
        binding.leftNavigation.visibility = View.VISIBLE
        binding.seekbarView.visibility = View.VISIBLE
        binding.blinkView.updateClipStatus()
    }

    /**
     * Toggles between pause and play and swaps the icon to show the action that is now available.
     */
    fun onBtnPause(v: View) {
        if (isPlaying()) {
            binding.pauseIcon.setImageResource(R.drawable.ic_play_circle_outline_white_36dp)
            mediaPlayer.pause()
        } else {
            binding.pauseIcon.setImageResource(R.drawable.ic_pause_circle_outline_white_36dp)
            mediaPlayer.play()
        }
    }

    override fun getCurrentPosition(): Int {
        // The player time in milliseconds, truncated to Int.
        return mediaPlayer.time.toInt()
    }

    override fun getContainerHeight(): Int {
        return binding.container.height
    }

    override fun getContainerWidth(): Int {
        return binding.container.width
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // Below KitKat these immersive flags are not applied at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        // The LAYOUT flags let the content draw behind the bars. IMMERSIVE lets an edge swipe
        // bring the bars back, and they stay visible until a tap or a regained focus calls this
        // again.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    companion object {
        private const val FEATURE_SLIDER_INFO_WAS_SHOWED = "featureSliderInfoMessageWasShowed"
        /**
         * Intent extra key; when it is present and true, onCreate hides the pause button
         * container.
         */
        const val hidePauseButton = "hidePauseButton"
    }
}
