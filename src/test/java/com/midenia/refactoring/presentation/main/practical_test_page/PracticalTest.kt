/*
 * Drives the practical test page, the practical videos list and the video player fragment from the
 * drawer under Robolectric. Analytics are checked by reading event names from FirebaseAnalytics'
 * loggedEvents and comparing only those added during the test. playable looks up the free pack's
 * clip path and registers a 12 s length with ShadowMediaPlayer before any tap that should open the
 * player. later advances the main looper in virtual time so prepare, seek and completion callbacks
 * run.
 */
package com.midenia.refactoring.presentation.main.practical_test_page

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.upgrade.UpgradeFragment
import com.midenia.refactoring.presentation.test.case_study.video.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The practical test page, the practical videos list and their player, from the drawer. */
@RunWith(RobolectricTestRunner::class)
class PracticalTest {

    @Test
    fun pageLogsItsOpeningAndLinkAndItsImageOpensTheMovingOffClipOfTheFreePack() {
        val main = TestApp.startMain()
        // Counts earlier events so that only the events logged by this test are compared at the
        // end.
        val logged = events(main).size
        val page = openPage(main)
        page.findViewById<TextView>(R.id.link_text).performClick()
        assertEquals("http://www.partner-lessons.example", shadowOf(main).nextStartedActivity.dataString)

        // Registers the clip before the image is tapped, so the player opened below has media info
        // for its file.
        val file = playable(main)
        page.findViewById<View>(R.id.moving_off_video_image).performClick()
        TestApp.idle()
        val player = TestApp.screen(main) as PracticalVideoFragment
        assertEquals(file, player.requireArguments().getString(PracticalVideoFragment.videoFileKey))
        // The page logs its opening, then the link tap, then the clip start, in that order.
        assertEquals(listOf("menu_practical", "odi_link", "moving_off_video_start"), events(main).drop(logged))
    }

    @Test
    fun videosListShowsSixSectionsLocksPaidClipsAndAFreeClipDownloadsThenOpens() {
        val main = TestApp.startMain()
        TestApp.open(main, Action.ShowPracticalVideos)
        val list = main.findViewById<RecyclerView>(R.id.video_list)
        // Rows: each section's header (null here) and then its clips, as the adapter lists them.
        val rows = (main.application as DeepRiverApplication).appModule.practicalVideosRepo.sections()
            .flatMap { listOf<String?>(null) + it.clips.map { clip -> clip.name } }
        assertEquals(6, rows.count { it == null })
        assertEquals(rows.size, list.adapter!!.itemCount)
        fun tap(name: String) {
            val position = rows.indexOf(name)
            // Scrolls before laying out so the row's holder exists even when the row sits below
            // the first screen.
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            TestApp.idle()
        }

        tap("Moving off")
        // The first tap, made before playable has looked up the pack, shows the wait-for-download
        // alert instead of a player.
        assertEquals(main.getString(R.string.WaitToDownloadFinishedMessage),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        val file = playable(main)
        // After playable, the same tap opens the player on the registered file.
        tap("Moving off")
        val player = TestApp.screen(main) as PracticalVideoFragment
        assertEquals(file, player.requireArguments().getString(PracticalVideoFragment.videoFileKey))

        main.onBackPressed()
        TestApp.idle()
        tap("Cockpit drill")
        // Cockpit drill is a paid clip, so for an unpaid user the tap opens the upgrade page.
        assertTrue(TestApp.screen(main) is UpgradeFragment)
    }

    @Test
    fun playerSeeksAlongTheSeekBarAndAtTheEndLogsAndGoesBack() {
        val main = TestApp.startMain()
        val page = openPage(main)
        val pageFragment = TestApp.screen(main)
        playable(main)
        page.findViewById<View>(R.id.moving_off_video_image).performClick()
        // 20 ms of virtual time lets the player prepare and start.
        later(20) // prepared, the player starts
        val bar = TestApp.screen(main)!!.requireView().findViewById<SeekBar>(R.id.seek_bar)
        val media = bar.player!!
        assertTrue(media.isPlaying)

        // Three quarters of the bar maps to 0.75 × 12000 = 9000 ms, which is checked within 100
        // ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.width * 0.75f, 1f, 0))
        later(1) // the seek completes
        assertEquals(9000f, media.currentPosition.toFloat(), 100f)
        // 3100 ms covers the remaining 3000 ms to the 12 s end. Completion then logs the end event
        // and returns to the same page fragment.
        later(3100)
        assertSame(pageFragment, TestApp.screen(main))
        assertEquals("moving_off_video_end", events(main).last())
    }

    private fun openPage(main: MainActivity): View {
        TestApp.open(main, Action.ShowPracticalTestPage)
        return (TestApp.screen(main) as PracticalTestFragment).requireView()
    }

    /** The moving-off clip in the downloaded free pack, made known to Robolectric's MediaPlayer as a 12 s clip. */
    private fun playable(main: MainActivity): String {
        val file = (main.application as DeepRiverApplication).appModule.assetPackManager.getPackLocation("video_odi")!!.assetsPath() + "/moving_off.mp4"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file), ShadowMediaPlayer.MediaInfo(12000, 0))
        return file
    }

    /**
     * Runs only the main-looper tasks that fall due within ms of virtual time.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun events(main: MainActivity) = FirebaseAnalytics.getInstance(main).loggedEvents.map { it.name }
}
