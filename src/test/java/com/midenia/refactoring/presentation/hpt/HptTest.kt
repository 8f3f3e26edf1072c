/*
 * Drives hazard perception from the drawer: the clip list, pack download, playing clips in
 * VideoTestActivityV2, the summary, clip review, statistics and the introduction. Time moves only
 * when the tests call later, which advances the main looper's clock and runs what falls due. Each
 * screen the app starts is picked up with started and built with TestApp.start. Taps are single
 * ACTION_DOWN events on the player view. The last two tests call the scoring and AntiCheating
 * directly through HptRun and ClipResult. Their numbers match the hazard windows and marks that
 * the UI tests expect.
 */
package com.midenia.refactoring.presentation.hpt

import com.midenia.refactoring.TestApp.waitUntil
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.deepriver.videolite.R
import com.midenia.hpt.AntiCheating
import com.midenia.hpt.model.ClipResult
import com.midenia.hpt.ui.VideoTestActivityV2
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.hpt.statistics.HptStatisticsImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.hpt.statistics.HptStatisticsFragment
import com.midenia.refactoring.presentation.hpt.videos.Clip
import com.midenia.refactoring.presentation.hpt.videos.Header
import com.midenia.refactoring.presentation.hpt.videos.VideosAdapter
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.upgrade.UpgradeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.midenia.hpt.Test as HptRun

/** Hazard perception from the drawer: clip list, pack download, clip test, scoring, review, statistics, intro. */
@RunWith(RobolectricTestRunner::class)
class HptTest {

    /**
     * A locked clip such as CGI_21 sends the user to the upgrade page instead of being selected.
     */
    @Test
    fun clipListShowsTrialSectionsSelectsAFreeClipAndALockedOneOpensTheUpgradePage() {
        val main = TestApp.startMain()
        val list = openList(main)
        // The first visit to the list shows the first-start message.
        assertEquals(main.getString(R.string.HPT_firstStartMessage), dialogText())
        val items = (list.adapter as VideosAdapter).items
        assertEquals(listOf("Official trial videos", "Platinum CGI videos", "Official CGI videos", "Official videos", "Custom videos"),
            items.filterIsInstance<Header>().map { it.name })
        val view = TestApp.screen(main)!!.requireView()
        // Start stays disabled until a clip is picked.
        assertFalse(view.findViewById<View>(R.id.btn_start).isEnabled)

        pick(list, "CGI_1")
        assertTrue(view.findViewById<View>(R.id.btn_start).isEnabled)
        assertTrue(texts(view.findViewById(R.id.header)).contains("1 video selected"))
        pick(list, "CGI_21")
        assertTrue(TestApp.screen(main) is UpgradeFragment)
    }

    @Test
    fun startFetchesTheMissingPackOfAClipUnlockedBySharingShowsProgressThenPlaysFromTheDownload() {
        // The share unlock is written before MainActivity starts, so the list sees CGI_21 as open.
        app().appModule.accessManager.extraVideosWereUnlockedBySharing()
        val main = TestApp.startMain()
        val list = openList(main)
        pick(list, "CGI_21")
        main.findViewById<View>(R.id.btn_start).performClick()
        val progress = main.findViewById<TextView>(R.id.download_progress)
        // Runs one task at a time, at most 200, until the progress text appears. This lets its
        // first text be read before the download finishes.
        repeat(200) { if (progress.visibility != View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertTrue(progress.text.startsWith("Downloading videos: "))
        // Waits up to about 5 s for the downloaded message.
        waitUntil { texts(main.window.decorView).contains(main.getString(R.string.HPT_Videos_downloaded)) }
        assertEquals(main.getString(R.string.WaitToDownloadFinishedMessage), dialogText())
        // The progress text is hidden again once the download is done.
        assertEquals(View.GONE, progress.visibility)
        val run = startTest(main)
        later(20000) // the clip plays to its end from the pack's folder
        // The next activity's intent carries the finished run under "Test", with one result for
        // CGI_21.
        assertEquals(listOf("CGI_21"), started(run).getParcelableExtra<HptRun>("Test")!!.results.map { it.name })
    }

    @Test
    fun twoClipsPlayWithTapsRhythmicTapsZeroTheSecondAndTheSummaryShowsTheMarks() {
        val main = TestApp.startMain()
        pick(openList(main), "CGI_1", "clip29")
        val run = startTest(main)
        val player = run.findViewById<View>(R.id.player_view)
        later(5500)
        tap(player) // CGI_1's hazard runs 5000..10000: first fifth, 5 marks
        // The single tap shows one marker in the footer.
        assertEquals(1, run.findViewById<ViewGroup>(R.id.footer).childCount)
        // Back pauses the clip and shows the resume layout, and next clip moves on to clip29.
        run.onBackPressed()
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.resumeLayout).visibility)
        run.findViewById<View>(R.id.nextClipButton).performClick()

        // Twelve taps exactly one second apart form a rhythm that the anti-cheating check catches.
        repeat(12) { later(1000); tap(player) } // clip29: one tap a second
        later(13100)
        // The cheating layout shows when clip29 ends.
        assertEquals(View.VISIBLE, run.findViewById<View>(R.id.cheatingLayout).visibility)
        later(5000)
        val summary = TestApp.start(started(run))
        // Three hazards at 5 marks each give 15 marks: one hazard in CGI_1 and two in clip29.
        // CGI_1's 5 marks over 15 is 33%.
        assertEquals("33%", text(summary, R.id.result_percent))
        assertEquals("5 of 15 marks", text(summary, R.id.result_number))
        assertEquals("2 clips watched", text(summary, R.id.number_of_videos))
    }

    /**
     * Finishing after a pause and resume counts only the first clip.
     */
    @Test
    fun resumeAfterLeavingTheAppContinuesTheClipWhereItPaused() {
        val main = TestApp.startMain()
        pick(openList(main), "CGI_1", "clip29")
        main.findViewById<View>(R.id.btn_start).performClick()
        // Built with its own controller, so the test can drive the lifecycle of this run directly.
        val run = Robolectric.buildActivity(VideoTestActivityV2::class.java, started(main)).setup()
        later(3000)
        run.pause().stop().restart().start().resume() // the app left and back: paused at 3000 ms
        run.get().findViewById<View>(R.id.resumeButton).performClick()
        later(2500)
        tap(run.get().findViewById(R.id.player_view)) // at 5500 ms of CGI_1: first fifth of its hazard
        run.get().findViewById<View>(R.id.btnFinish).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Finishing during CGI_1 scores only its one hazard, so the total is 5 of 5.
        assertEquals("5 of 5 marks", text(TestApp.start(started(run.get())), R.id.result_number))
    }

    /**
     * The clip was rated 5 marks, so all five stars show at full alpha.
     */
    @Test
    fun reviewOfAClipShowsItsStarsClicksAndExplanation() {
        val main = TestApp.startMain()
        val summary = playCgi1(main)
        val grid = summary.findViewById<GridView>(R.id.video_list)
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        // Finishing early counts only CGI_1 as watched.
        assertEquals("1 clip watched", text(summary, R.id.number_of_videos))
        val review = TestApp.start(started(summary))
        later(1000)
        review.findViewById<ViewGroup>(R.id.leftNavigation).getChildAt(1).performClick() // info: onBtnInfo
        assertEquals(View.VISIBLE, review.findViewById<View>(R.id.resumeLayout).visibility)
        assertEquals("Number of clicks: 1", text(review, R.id.numberOfClicksText))
        // All five stars have alpha 255.
        assertEquals(List(5) { 255 }, stars.map { review.findViewById<ImageView>(it).imageAlpha })
        // The explanation shown is the clip's own, as read from the video repository.
        assertEquals(app().appModule.hptVideoRepo.getVideoInfo("CGI_1").blockingGet().explanation, text(review, R.id.explanationText))
    }

    @Test
    fun reviewArrowsMoveToTheNextClipAndBackAndDoNothingAtTheEnds() {
        val main = TestApp.startMain()
        pick(openList(main), "CGI_1", "clip29")
        val run = startTest(main)
        // Back and next clip skip the rest of CGI_1.
        later(1000)
        run.onBackPressed()
        run.findViewById<View>(R.id.nextClipButton).performClick()
        later(40000) // clip29 plays to its end
        val summary = TestApp.start(started(run))
        val grid = summary.findViewById<GridView>(R.id.video_list)
        // The first grid item opens the review at clip 1 of 2.
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        val review = TestApp.start(started(summary))
        // Taps an arrow, lets a second pass, opens the info panel, and returns the clip title and
        // the explanation together.
        fun arrowThenInfo(arrow: Int): String {
            review.findViewById<View>(arrow).performClick()
            later(1000)
            review.findViewById<ViewGroup>(R.id.leftNavigation).getChildAt(1).performClick() // info: onBtnInfo
            return text(review, R.id.clipTitle) + " " + text(review, R.id.explanationText)
        }
        val explanation = { clip: String -> app().appModule.hptVideoRepo.getVideoInfo(clip).blockingGet().explanation }
        // Previous at the first clip stays on clip 1.
        assertEquals("Clip 1 of 2 " + explanation("CGI_1"), arrowThenInfo(R.id.prevIcon)) // dimmed at the first clip
        assertEquals("Clip 2 of 2 " + explanation("clip29"), arrowThenInfo(R.id.nextIcon))
        // At the last clip the next arrow is dimmed to alpha 100.
        assertEquals(100, review.findViewById<ImageView>(R.id.nextIcon).imageAlpha)
        assertEquals("Clip 1 of 2 " + explanation("CGI_1"), arrowThenInfo(R.id.prevIcon))
    }

    @Test
    fun statisticsShowTheMarksOfPlayedClipsAndClearingKeepsNothing() {
        val main = TestApp.startMain()
        playCgi1(main)
        TestApp.hideAndShow(main) // back from the test to the clip list
        // The clip list row for CGI_1 shows its five stars.
        assertEquals(List(5) { 255 }, stars.map { row(main.findViewById(R.id.video_list), "CGI_1").findViewById<ImageView>(it).imageAlpha })
        main.findViewById<View>(R.id.btn_statistics).performClick()
        TestApp.idle()
        assertTrue(TestApp.screen(main) is HptStatisticsFragment)
        // One clip with 5 stars shows as "1x".
        assertEquals("1x", text(main, R.id.stars_5_result))
        assertTrue(text(main, R.id.number_of_videos_played).endsWith("1"))

        val stats = app().appModule.hptStatistics
        // Clearing and then saving writes the empty results. A new HptStatisticsImpl reads them
        // back as 0 clips played.
        stats.clearResults()
        stats.saveResults()
        assertEquals(0, HptStatisticsImpl(main).getNumberOfVideosPlayed())
    }

    @Test
    fun introductionPlaysFromTheListAndClosesAtItsEnd() {
        val main = TestApp.startMain()
        openList(main)
        main.findViewById<View>(R.id.btn_play_introduction).performClick()
        val intro = TestApp.start(started(main))
        assertFalse(intro.isFinishing)
        // The introduction finishes on its own when it ends.
        later(10000)
        assertTrue(intro.isFinishing)
    }

    /**
     * In clip29, the first hazard's fifths are 5500..6500 for 5, then 6500..7500 for 4, 7500..8500
     * for 3, and 8500..9500 for 2. A click at 9000 earns 2 and one at 6600 earns 4, so the best is
     * 4. A click at 13500 earns 5 on the second hazard, for a total of 9.
     */
    @Test
    fun scoringRatesEachHazardByTheFifthOfItsWindowWithTheBestClickAndZeroWhenCheating() {
        // CGI_1: one hazard 5000..10000, fifths of 1000 ms; a click on a boundary takes the higher mark
        mapOf(4999 to 0, 5000 to 5, 6000 to 5, 6001 to 4, 7500 to 3, 8500 to 2, 9001 to 1, 10000 to 1, 10001 to 0)
            .forEach { (click, mark) -> assertEquals("click at $click", mark, score("CGI_1", click).totalMark) }
        // clip29: hazards 5500..10500 and 13500..18500, each rated by its best click
        score("clip29", 9000, 6600, 13500).let { assertEquals(listOf(4, 5), it.marks); assertEquals(9, it.totalMark) }
        // A click in only the first hazard leaves the second hazard at 0.
        assertEquals(listOf(5, 0), score("clip29", 5500).marks)
        // Five clicks exactly 1000 ms apart are a pattern, and every hazard goes to 0 even though
        // the first click alone would earn 5.
        score("clip29", 5500, 6500, 7500, 8500, 9500).let {
            assertEquals(AntiCheating.CLICKING_IN_PATTERN, it.cheatingType)
            assertEquals(listOf(0, 0), it.marks)
        }
    }

    @Test
    fun antiCheatingZeroesTooManyClicksEvenGapsAndEvenDoubleClicks() {
        // Builds a clip result from the click times, runs AntiCheating on it and returns the
        // cheating type it sets.
        fun check(vararg clicks: Int) = ClipResult("c").also { r -> clicks.forEach { r.addClick(it) }; AntiCheating.getInstance().checkResult(r) }.cheatingType
        // Click times built from the repeating gaps 300, 1500, 700 and 2500, so no two gaps in a
        // row are equal. For example, uneven(4) is 0, 300, 1800, 2500.
        fun uneven(n: Int) = IntArray(n) { i -> (0 until i).sumOf { listOf(300, 1500, 700, 2500)[it % 4] } }
        val run = HptRun.createTest(listOf(0f), listOf("c"))
        // 25 clicks at times below 5000 are each accepted. The next one, at 30000, is refused.
        assertTrue((1..25).all { run.click(it * 997 % 5000) })
        assertFalse(run.click(30000))
        // 26 uneven clicks are too many, while 25 pass.
        assertEquals(AntiCheating.TOO_MANY_CLICKS, check(*uneven(26)))
        assertEquals(AntiCheating.NO_CHEATING, check(*uneven(25)))
        // Gaps of 1000, 1000, 1000 and then 1050 still count as a pattern.
        assertEquals(AntiCheating.CLICKING_IN_PATTERN, check(1000, 2000, 3000, 4000, 5050))
        // Four clicks, which give three equal gaps, are not yet a pattern.
        assertEquals(AntiCheating.NO_CHEATING, check(1000, 2000, 3000, 4000))
        assertEquals(AntiCheating.NO_CHEATING, check(1000, 1500, 3000, 4000, 5000))
        // Pairs start 3000 ms apart, and each pair's second click follows its first by a gap that
        // grows slowly. For example, the clicks run 0, 102, 3004, 3112, 6016, 6130.
        val doubles = IntArray(11) { (it / 2) * 3000 + (it % 2) * (100 + it) + it * it }
        assertEquals(AntiCheating.CLICKING_IN_PATTERN, check(*doubles))
        // Moving the second click 200 ms later, from 102 to 302, breaks the pattern.
        assertEquals(AntiCheating.NO_CHEATING, check(*doubles.mapIndexed { i, t -> if (i == 1) t + 200 else t }.toIntArray()))
    }

    private fun app() = RuntimeEnvironment.getApplication() as DeepRiverApplication

    private fun score(clip: String, vararg clicks: Int): ClipResult {
        val repo = app().appModule.hptVideoRepo
        var loaded = false
        // The clip's hazard data must be loaded before clipFinished can rate the clicks, so the
        // test waits for the load to finish.
        repo.getVideoInfo(clip).subscribe { _ -> loaded = true }
        waitUntil { loaded }
        // A run of one clip, clicked at the given times and then finished with the repository, so
        // the result holds its marks and cheating type.
        val run = HptRun.createTest(listOf(0f), listOf(clip))
        clicks.forEach { run.click(it) }
        run.clipFinished(repo)
        return run.results[0]
    }

    /** Plays CGI_1 of CGI_1 and clip29 with one tap in the first fifth of its hazard, then finishes through the dialog. */
    private fun playCgi1(main: MainActivity): Activity {
        pick(openList(main), "CGI_1", "clip29")
        val run = startTest(main)
        later(5500)
        tap(run.findViewById(R.id.player_view))
        // By 30,100 ms the run still shows clip 1 of 2.
        later(24600)
        assertEquals("Clip 1 of 2", text(run, R.id.headerText))
        run.findViewById<View>(R.id.btnFinish).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Returns the summary activity that the confirmed finish starts.
        return TestApp.start(started(run))
    }

    private fun openList(main: MainActivity): RecyclerView {
        TestApp.open(main, Action.ShowHptVideos)
        return main.findViewById(R.id.video_list)
    }

    private fun pick(list: RecyclerView, vararg names: String) = names.forEach { name ->
        row(list, name).performClick()
        TestApp.idle()
    }

    /** The clip's row, laid out as the screen shows it. */
    private fun row(list: RecyclerView, name: String): View {
        val position = (list.adapter as VideosAdapter).items.indexOfFirst { it is Clip && it.data.name == name }
        list.scrollToPosition(position)
        // A RecyclerView makes view holders only during layout, so the list is measured and laid
        // out on an assumed 1080 by 1920 screen before its holder is fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * The five star views of a row or review, in order.
     */
    private val stars = listOf(R.id.star_ic_1, R.id.star_ic_2, R.id.star_ic_3, R.id.star_ic_4, R.id.star_ic_5)

    private fun startTest(main: MainActivity): Activity {
        main.findViewById<View>(R.id.btn_start).performClick()
        return TestApp.start(started(main))
    }

    /**
     * A single ACTION_DOWN at (5, 5) with no ACTION_UP. This is the touch the player counts as a
     * tap.
     */
    private fun tap(view: View) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))

    /**
     * Advances the main looper's clock by ms and runs the tasks that fall due.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun started(activity: Activity): Intent {
        var intent: Intent? = null
        // Polls for up to about 5 s for the next activity this one started.
        waitUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * The message text of the most recent dialog.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Collects every text in the tree, hidden or blank ones included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
