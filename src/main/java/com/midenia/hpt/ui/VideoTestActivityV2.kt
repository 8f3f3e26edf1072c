/*
 * Runs a clip-by-clip video test with LibVLC: each clip plays muted, taps during playback are sent
 * to Test as clicks at the current playback time, and a between-clips overlay lets the user go on,
 * review the last clip or finish. Test holds all progress (current clip, started and paused flags,
 * pause position, results) and is parcelled into saved state, so recreation continues where it
 * was. onStart attaches the player views and either replays the started clip or shows the overlay;
 * onPause pauses a started clip, onStop stops and detaches, and onDestroy releases the player,
 * LibVLC and any open asset descriptor. The EndReached event leads to onCompletion, which closes
 * the clip in Test and then shows results or the next-clip overlay, after a five-second cheating
 * notice when Test reports one.
 */
package com.midenia.hpt.ui

import android.app.AlertDialog
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast

import androidx.core.view.GestureDetectorCompat

import com.deepriver.videolite.R
import com.midenia.hpt.Test
import com.midenia.hpt.logger.Logger
import com.midenia.hpt.videosresults.VideosResultsActivity
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.model.AssetsPath
import com.midenia.refactoring.data.hpt.video.model.ClipPath
import com.midenia.refactoring.data.hpt.video.model.StoragePath
import com.midenia.refactoring.presentation.BaseActivity
import com.midenia.refactoring.utils.appModule
import com.midenia.refactoring.utils.keepScreenAwake
import com.midenia.theorytest.databinding.ActivityHptTestBinding
import com.midenia.theorytest.utils.Utils

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class VideoTestActivityV2 : BaseActivity() {

    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var libVLC: LibVLC
    private lateinit var test: Test
    private lateinit var logger: Logger
    private lateinit var gestureDetectorCompat: GestureDetectorCompat
    private lateinit var binding: ActivityHptTestBinding
    private lateinit var videoRepository: HptVideoRepository
    /**
     * Wall-clock time in milliseconds of the last accepted completion event; starting at 0 means
     * the first event is never treated as a repeat.
     */
    private var onCompletionTime: Long = 0
    private lateinit var mFadeInAnimation: Animation
    private lateinit var mFadeOutAnimation: Animation
    private lateinit var config: Config
    /**
     * Delay in milliseconds before the cheating notice is hidden or the test ends; handed to
     * postDelayed as a Long.
     */
    private val CHEATING_MESSEGE_DISPLAY_LENGTH = 5000 // 5 seconds

    /**
     * Runs the delayed cheating callback on the main thread; onDestroy clears it so that callback
     * cannot run after the views and player are released.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Asset descriptor of the clip now loaded, kept open while it plays; playClip closes the
     * previous one once new media is started, and onDestroy closes the last.
     */
    private var clipFd: AssetFileDescriptor? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply the user's selected theme
        setTheme(Utils.getTheme(this).theme)
        super.onCreate(savedInstanceState)
        binding = ActivityHptTestBinding.inflate(layoutInflater)
        setContentView(binding.root)


        logger = Logger(this)
        videoRepository = appModule().hptVideoRepo
        config = appModule().config
        logger.print("onCreate")
        // The "-vvv" option turns on verbose LibVLC logging; the player built on it is reused for
        // every clip.
        libVLC = LibVLC(this, arrayListOf("-vvv"))
        mediaPlayer = MediaPlayer(libVLC)

        // onTouch returns false, so the touch is not consumed and the view's own handling still
        // runs.
        binding.playerView.setOnTouchListener { _, _ -> onTouch() }
        mediaPlayer.setEventListener { event: MediaPlayer.Event ->
            when (event.type) {
                MediaPlayer.Event.EndReached -> onCompletion()
                MediaPlayer.Event.EncounteredError -> Toast.makeText(
                    this, "Error: " + mediaPlayer.time, Toast.LENGTH_LONG
                ).show()
            }
        }

        // The parcelled Test from saved state wins over the launch intent, so a recreated activity
        // keeps its progress; a missing Test in either place throws.
        test = if (savedInstanceState != null)
            savedInstanceState.getParcelable<Test>("Test")!!
        else
            intent.extras!!.getParcelable<Test>("Test")!!
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.animation)
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_animation)
        binding.resumeButton.setOnClickListener {
            resumeTest()
        }

        binding.btnFinish.setOnClickListener {
            onBtnFinishTest()
        }

        binding.nextClipButton.setOnClickListener {
            onBtnNextClip()
        }

        // A single tap hides the system bars again, since in immersive mode a touch can bring them
        // back.
        val onGestureListener: GestureDetector.OnGestureListener =
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    hideSystemUI()
                    return super.onSingleTapUp(event)
                }
            }
        gestureDetectorCompat = GestureDetectorCompat(this, onGestureListener)
    }


    /**
     * Receives only touches that no view consumed; they are passed to the gesture detector before
     * the default handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetectorCompat.onTouchEvent(event)
        return super.onTouchEvent(event)
    }


    /**
     * Views must be attached before playClip starts media; when the test is paused nothing plays
     * here and the pause overlay stays until the user resumes.
     */
    override fun onStart() {
        super.onStart()
        logger.print("onStart. Current clip ${test.currentClipNumber}")
        mediaPlayer.attachViews(binding.playerView, null, false, false)
        if (!test.isPaused) {
            if (test.isCurrentClipStarted)
                playClip()
            else
                beforeNextClip()
        }

    }

    /**
     * After stop the player is no longer in the Paused state, so a later resumeTest reloads the
     * clip and seeks to the stored position.
     */
    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        mediaPlayer.detachViews()
    }


    override fun onResume() {
        super.onResume()
        if (test.isPaused)
            mediaPlayer.setTime(test.positionInPause)
    }

    /**
     * Only a started clip is paused, which stores its position in Test; between clips there is
     * nothing to record.
     */
    override fun onPause() {
        super.onPause()
        logger.print("onPause. Current clip ${test.currentClipNumber}")
        if (test.isCurrentClipStarted)
            pauseTest()
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.release()
        libVLC.release()
        clipFd?.close()

    }


    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable(
            "Test", test
        )
        logger.print("onSaveInstanceState. Current clip ${test.currentClipNumber}")
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Player time in milliseconds is cut to Int for Test.click; each accepted click adds a flag
     * icon to the footer, sized display width / 25 by 50 px, so a 1080 px wide display gives 43 px
     * wide flags.
     */
    private fun onTouch(): Boolean {
        if (isPlaying) {
            val position = mediaPlayer.time
            val clicked = test.click(position.toInt())
            if (clicked) {
                val flagView = ImageView(this).apply {
                    setImageResource(R.drawable.flag)
                }
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                val displayW = displayMetrics.widthPixels
                flagView.layoutParams = ViewGroup.LayoutParams(displayW / 25, 50)
                flagView.setPadding(
                    2, 0, 2, 0
                )
                binding.footer.addView(flagView)
            }
        }
        return false
    }

    /**
     * Repeated EndReached events within 2000 ms are dropped: events at t and t + 500 ms run
     * clipFinished only once. With cheating detected, the notice fades in and after five seconds
     * either the results open or the overlay for the next clip appears.
     */
    private fun onCompletion() {
        logger.print("onCompletion. Current clip ${test.currentClipNumber}" +
                " prevOnCompletionTime $onCompletionTime")
        keepScreenAwake(false)
        // ignore repeated completion events within two seconds
        if (System.currentTimeMillis() - onCompletionTime < 2000)
            return
        onCompletionTime = System.currentTimeMillis()
        test.clipFinished(videoRepository)
        if (test.isCheatingDetectedAtPreviousClip) {
            binding.cheatingLayout.startAnimation(mFadeInAnimation)
            binding.cheatingLayout.visibility = View.VISIBLE
            handler.postDelayed({
                if (test.isFinished) {
                    finishTest()
                } else {
                    binding.cheatingLayout.startAnimation(mFadeOutAnimation)
                    binding.cheatingLayout.visibility = View.GONE
                    beforeNextClip()
                }
            }, CHEATING_MESSEGE_DISPLAY_LENGTH.toLong())
        } else {
            if (test.isFinished)
                finishTest()
            else
                beforeNextClip()
        }
        logger.print("onCompletion end. Current clip ${test.currentClipNumber}")
    }

    /**
     * Resets the footer flags, then resolves the clip by name: an asset path opens a descriptor, a
     * storage path plays "<path>/<name>.mp4". If no path is found only a toast is shown and Test
     * is not told the clip started. Playback is muted with volume 0; for storage clips the stored
     * descriptor becomes null.
     */
    private fun playClip() {
        logger.print("playClip. Current clip ${test.currentClipNumber}")
        keepScreenAwake(true)
        binding.resumeLayout.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE
        binding.footer.removeAllViews()
        binding.pausePlay.setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_pause_circle_outline_white_36dp
            )
        )
        val clipName = "${test.currentClipName}.mp4"
        var fd: AssetFileDescriptor? = null
        val media = when (val clipPath: ClipPath? =
            appModule().hptVideoRepo.getClipPath(test.currentClipName)) {
            is AssetsPath -> {
                fd = assets.openFd(clipName)
                Media(libVLC, fd)
            }
            is StoragePath -> {
                println("path ${clipPath.path}")

                Media(libVLC, "${clipPath.path}/${clipName}")

            }
            null -> null
        }

        if (media != null) {
            mediaPlayer.play(media)
            clipFd?.close()
            clipFd = fd
            mediaPlayer.setVolume(0)
            test.playClip()
        } else {
            Toast.makeText(this, "Video $clipName is not available", Toast.LENGTH_LONG).show()
            return
        }
    }

    /**
     * The position is read before pausing so Test stores where playback stopped.
     */
    private fun pauseTest() {
        keepScreenAwake(false)
        test.pauseClip(mediaPlayer.time)
        mediaPlayer.pause()
        binding.resumeLayout.startAnimation(mFadeInAnimation)
        setPauseLayout()
    }

    /**
     * Shows the resume overlay at alpha 216, partly see-through, with the header at
     * currentClipNumber + 1; the next-clip button is hidden on the last clip.
     */
    private fun setPauseLayout() {
        binding.resumeLayout.visibility = View.VISIBLE
        binding.footer.visibility = View.GONE
        binding.pausePlay.setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_play_circle_outline_white_36dp
            )
        )
        binding.resumeButton.setText(R.string.Resume)
        binding.resumeLayout.background.alpha = 216
        binding.nextClipButton.visibility = if (test.isLastClip) View.GONE else View.VISIBLE

        binding.headerText.text = getString(R.string.Clip_number_of_number).format(
            test.currentClipNumber + 1, test.numberOfClips
        )
        binding.leftTimeText.text = getString(R.string.Minutes_of_videos_left).format(
            minutesLeft(
                test.minutesLeft
            )
        )
    }

    /**
     * When no clip is running, the button reads "review last clip": a fresh Test is built from the
     * same durations and clips, only the previous clip's result is copied in, and
     * VideoResultActivity opens on it; with currentClipNumber 3 it reviews index 2, and at 0
     * nothing happens.
     */
    private fun resumeTest() {
        if (!test.isCurrentClipStarted) {
            // open a review of the previous clip's result
            val reviewTest = Test.createTest(test.durations, test.clips)
            val clipNumber = test.currentClipNumber - 1
            if (clipNumber < 0) return
            reviewTest.results[clipNumber] = test.results[clipNumber]
            reviewTest.startViewResults(clipNumber)
            val intent = Intent(this, VideoResultActivity::class.java)
            intent.putExtra("hidePauseButton", true)
            intent.putExtra("Test", reviewTest)
            startActivity(intent)
            return
        }
        logger.print("resumeTest. Current clip ${test.currentClipNumber}")
        keepScreenAwake(true)

        binding.resumeLayout.visibility = View.GONE
        binding.footer.visibility = View.VISIBLE
        binding.pausePlay.setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_pause_circle_outline_white_36dp
            )
        )
        // Continues the media already loaded; after a stop or recreation the clip is reopened at
        // the stored position.
        if (mediaPlayer.playerState == Media.State.Paused) {
            mediaPlayer.play()
            test.playClip()
        } else {
            // The stored position is taken first; playClip then reopens the clip from its start
            // and setTime seeks back to it.
            val position = test.positionInPause
            playClip()
            mediaPlayer.setTime(position)
        }
    }

    /**
     * Closes this activity after starting the results screen, so back does not return to the test.
     */
    private fun finishTest() {
        logger.print("finishTest. Current clip ${test.currentClipNumber}")
        test.finish(this)
        val intent = Intent(this, VideosResultsActivity::class.java)
        intent.putExtra("Test", test)
        startActivity(intent)
        finish()
    }

    /**
     * Opaque overlay (alpha 255) shown between clips; the header uses currentClipNumber without
     * the + 1 the pause overlay adds.
     */
    private fun beforeNextClip() {
        logger.print("beforeNextClip. Current clip ${test.currentClipNumber}")
        binding.resumeLayout.startAnimation(mFadeInAnimation)
        binding.resumeLayout.visibility = View.VISIBLE
        binding.footer.visibility = View.GONE
        binding.pausePlay.setImageDrawable(
            resources.getDrawable(
                R.drawable.ic_play_circle_outline_white_36dp
            )
        )
        binding.resumeButton.setText(R.string.Review_last_clip)
        binding.resumeLayout.background.alpha = 255
        binding.headerText.text = getString(R.string.Clip_number_of_number).format(
            test.currentClipNumber, test.numberOfClips
        )
        binding.leftTimeText.text = getString(R.string.Minutes_of_videos_left).format(
            minutesLeft(
                test.minutesLeft
            )
        )
    }

    /**
     * Chooses by the live player state, not by test.isPaused.
     */
    fun onBtnPausePlaying(v: View) {
        if (isPlaying) {
            pauseTest()
        } else {
            resumeTest()
        }
    }

    /**
     * A started clip is closed in Test and the next one played, but nothing happens on the last
     * clip; when no clip has started, the current clip is played.
     */
    private fun onBtnNextClip() {
        if (test.isCurrentClipStarted) {
            if (!test.isLastClip) {
                test.clipFinished(videoRepository)
                playClip()
            }
        } else {
            playClip()
        }

    }

    /**
     * Not cancelable, so one button must be chosen; a running clip is closed in Test before the
     * results are built.
     */
    private fun onBtnFinishTest() {
        AlertDialog.Builder(this).setTitle(R.string.FinishTestTitle).setCancelable(false)
            .setPositiveButton(R.string.FinishTest) { _, _ ->
                if (test.isCurrentClipStarted)
                    test.clipFinished(videoRepository)
                finishTest()
            }.setNegativeButton(R.string.ContinueTest) { _, _ -> }.show()
    }

    /**
     * Pauses first so the clip does not keep playing behind the dialog; Exit closes the activity
     * without showing results.
     */
    fun onBtnExitTest(v: View) {
        if (isPlaying) pauseTest()
        AlertDialog.Builder(this).setMessage(
            R.string.ExitTestMessage
        ).setCancelable(true).setPositiveButton(R.string.Exit) { _, _ -> finish() }.setNegativeButton(
            android.R.string.cancel
        ) { _, _ -> }.show()
    }

    /**
     * Does not call super, so back never leaves the test; it only pauses a playing clip.
     */
    override fun onBackPressed() {
        if (isPlaying) pauseTest()
    }

    private val isPlaying: Boolean
        get() = mediaPlayer.isPlaying

    /**
     * Hides the system bars again each time the window regains focus, for example after a dialog
     * closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }

    private fun hideSystemUI() {
        // Below API 19 the immersive flag is not available, so the bars are left as they are.
        if (Build.VERSION.SDK_INT < 19) {
            return
        }
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN or  // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }

    /**
     * Words for the minutes left; any value outside 0 to 10 gives the last text.
     */
    private fun minutesLeft(minutesLeft: Int): String {
        return when (minutesLeft) {
            0 -> "Less than a minute"
            1 -> "One minute"
            2 -> "Two minutes"
            3 -> "Three minutes"
            4 -> "Four minutes"
            5 -> "Five minutes"
            6 -> "Six minutes"
            7 -> "Seven minutes"
            8 -> "Eight minutes"
            9 -> "Nine minutes"
            10 -> "Ten minutes"
            else -> "More than ten minutes"
        }
    }


}
