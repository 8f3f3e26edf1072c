package com.midenia.refactoring.presentation.main.case_studies

import com.midenia.refactoring.TestApp.waitUntil
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.StandInStore
import com.deepriver.videolite.R
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.case_studies.CaseStudy
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.upgrade.UpgradeFragment
import com.midenia.refactoring.presentation.main.view.BuyItem
import com.midenia.refactoring.presentation.test.case_study.simple.CaseStudyTestActivity
import com.midenia.refactoring.presentation.test.case_study.simple.result_list.CaseStudyResultsAdapter
import com.midenia.refactoring.presentation.test.case_study.simple.result_list.HeaderItem
import com.midenia.refactoring.presentation.test.case_study.simple.result_list.QuestionItem
import com.midenia.refactoring.presentation.test.case_study.video.SeekBar
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

/** Case studies from the drawer: text and video lists, tests, results and review; locks for an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class CaseStudiesTest {
    /**
     * Assigned at the start of each test; row, list and the purchase helper read it, so they may
     * only run after startMain.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so it always resolves through the current test's main activity rather than caching
     * a module from an earlier test.
     */
    private val module get() = (main.application as DeepRiverApplication).appModule

    /**
     * Undoes StandInStore.setPaid from buyOnTheUpgradePageOfALockedRow after each test.
     */
    @After
    fun tearDown() = StandInStore.reset()

    /**
     * Runs the same checks for the text list and then the video list: help on the first visit, a
     * locked row 0, the upgrade page on tap, and no help on the second visit.
     */
    @Test
    fun unpaidRowsAreLockedAndOpenTheUpgradePageHelpShowsOnTheFirstVisitOnly() {
        main = TestApp.startMain()
        for (action in listOf(Action.ShowCaseStudies, Action.ShowVideoCaseStudies)) {
            TestApp.open(main, action)
            // The help dialog is a child fragment of the screen tagged "dialog"; finding it marks
            // the first visit.
            assertNotNull(TestApp.screen(main)!!.childFragmentManager.findFragmentByTag("dialog"))
            assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.lock).visibility)
            row(0).performClick()
            TestApp.idle()
            assertTrue(TestApp.screen(main) is UpgradeFragment)
            TestApp.open(main, action)
            // Waits until the list has rows, so the missing help dialog is checked only after the
            // screen has loaded, not before it could have shown.
            list()
            assertNull(TestApp.screen(main)!!.childFragmentManager.findFragmentByTag("dialog"))
        }
    }

    @Test
    fun textCaseStudyRunsFromTheDrawerAndItsResultsAndReviewShowTheAnswers() {
        main = TestApp.startMain()
        // Row 0 is locked for an unpaid user and would open the upgrade page instead of being
        // ticked, so the purchase has to come first.
        buyOnTheUpgradePageOfALockedRow()
        val run = startFromList(Action.ShowCaseStudies, 0)
        assertEquals("Case study 1, question 1", text(run, R.id.header_text))
        answer(run, 0)
        assertEquals("Explain", text(run, R.id.answer_button))
        click(run, R.id.flagged_button)
        assertEquals("Flagged", text(run, R.id.flagged_button))
        next(run)
        answer(run, 1) // wrong
        next(run)
        answer(run, 1, 2) // both correct answers of the two-answer question
        click(run, R.id.finish_button)

        // Item 0 of the results list is the summary row; layout gives the list a size so it
        // creates that child.
        val results = layout(run.findViewById<RecyclerView>(R.id.items_list))
        // Two of the three questions are right: 2 × 100 / 3 = 66.67, shown as 66, so the
        // percentage is cut down rather than rounded.
        assertEquals("66% correct", text(results.getChildAt(0), R.id.result_percent))
        // Statistics are keyed "cs<study>_q<question>", holding 1 for a correct answer and -1 for
        // a wrong one.
        assertEquals(listOf(1, -1, 1), listOf("cs0_q0", "cs0_q1", "cs0_q2").map { module.caseStudiesStatistics.getResult(it) })
        // Position 0 is the summary and position 1 is study 0's header, so position 2 is that
        // study's first question.
        results.scrollToPosition(2)
        layout(results).findViewHolderForAdapterPosition(2)!!.itemView.performClick() // question 1
        TestApp.idle()
        // The review re-shows the main view and the question header; waiting for both means the
        // header is read from the review page and not the results screen.
        waitUntil { run.findViewById<View>(R.id.main_view)?.visibility == View.VISIBLE && text(run, R.id.header_text).startsWith("Case") }
        assertEquals("Case study 1, question 1", text(run, R.id.header_text))
        assertEquals("Flagged", text(run, R.id.flagged_button))
        click(run, R.id.finish_button) // Exit the review
        click(run, R.id.exit_button)
        assertTrue(run.isFinishing)

        TestApp.open(main, Action.ShowCaseStudies)
        // The list row shows the same cut-down 66% that the results screen showed.
        assertEquals("66%", text(row(0), R.id.correct_percent))
    }

    @Test
    fun videoCaseStudyPlaysSeeksIsAnsweredWithOneTapAndEarnsThreeStars() {
        // Every media source reports a length of 4000 ms, which gives the seek bar a length to map
        // a touch onto.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        main = TestApp.startMain()
        buyOnTheUpgradePageOfALockedRow()
        val run = startFromList(Action.ShowVideoCaseStudies, 0)
        val seekBar = run.findViewById<SeekBar>(R.id.seek_bar)
        val player = seekBar.player!!
        // The clip plays without any tap here, so the first play/pause tap below pauses it.
        assertTrue(player.isPlaying) // the panel opened by itself and started the clip
        click(run, R.id.btn_play_pause)
        assertFalse(player.isPlaying)
        click(run, R.id.btn_play_pause)
        assertTrue(player.isPlaying)
        // A touch at three quarters of the bar's width maps to 0.75 × 4000 = 3000 ms, which is
        // checked within 100 ms.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, seekBar.width * 3 / 4f, 1f, 0))
        TestApp.idle()
        assertEquals(3000f, player.currentPosition.toFloat(), 100f)

        answer(run, 0)
        assertEquals("Explain", text(run, R.id.answer_button))
        next(run)
        answer(run, 0)
        next(run)
        answer(run, 0, 1)
        click(run, R.id.finish_button)
        click(run, R.id.exit_button)
        assertTrue(run.isFinishing)

        TestApp.open(main, Action.ShowVideoCaseStudies)
        val stars = listOf(R.id.star_ic_1, R.id.star_ic_2, R.id.star_ic_3)
        // Row 0 has all three stars at alpha 153 after three right answers. Row 1, never run, has
        // all three at 51.
        assertEquals(listOf(153, 153, 153), stars.map { row(0).findViewById<ImageView>(it).imageAlpha })
        assertEquals(listOf(51, 51, 51), stars.map { row(1).findViewById<ImageView>(it).imageAlpha })
    }

    @Test
    fun nextWaitsForAnAnswerATwoAnswerQuestionScoresOnlyWithBothAndFiltersPickTheirRows() {
        main = TestApp.startMain()
        // Starts the run directly with studies 0 and 1, skipping the list, so this test makes no
        // purchase.
        val run = TestApp.start(CaseStudyTestActivity.intentForTest(main, listOf(0, 1)))
        waitUntil { run.findViewById<View>(R.id.main_view).visibility == View.VISIBLE }
        next(run)
        // Next before any answer shows this alert and leaves the pager on page 0.
        assertEquals(main.getString(R.string.CaseStudyNextBeforeAnsweringMessage), message())
        assertEquals(0, pager(run).currentItem)
        answer(run, 0)
        click(run, R.id.flagged_button)
        next(run)
        answer(run, 1)
        next(run)
        answer(run, 1) // one of its two correct answers: not answered yet
        assertEquals("Answer", text(run, R.id.answer_button))
        next(run)
        assertEquals(main.getString(R.string.CaseStudyNextBeforeAnsweringMessage), message())
        // A second pick that is wrong completes the two-answer question, and it is scored -1
        // below.
        answer(run, 0) // the second pick is wrong
        assertEquals("Explain", text(run, R.id.answer_button))
        next(run)
        answer(run, 0) // study 2, question 1; its question 2 stays unanswered
        click(run, R.id.finish_button)
        // The unanswered cs1_q1 also reads -1, so statistics keep no separate value for
        // unanswered.
        assertEquals(listOf(1, -1, -1, 1, -1), listOf("cs0_q0", "cs0_q1", "cs0_q2", "cs1_q0", "cs1_q1").map { module.caseStudiesStatistics.getResult(it) })

        val adapter = layout(run.findViewById<RecyclerView>(R.id.items_list)).adapter as CaseStudyResultsAdapter
        // Drops the summary item. Headers show as "study <id>", and questions show by their
        // running index across studies, so study 1's questions are 3 and 4.
        fun shown() = adapter.items.drop(1).map { if (it is HeaderItem) "study ${it.caseStudyId}" else "${(it as QuestionItem).index}" }
        assertEquals(listOf("study 0", "0", "1", "2", "study 1", "3", "4"), shown())
        click(run, R.id.btn_wrong)
        // The wrong filter keeps 1 and 2, which were answered wrongly, and 4, which was never
        // answered. Each study keeps its header while it has a row.
        assertEquals(listOf("study 0", "1", "2", "study 1", "4"), shown())
        click(run, R.id.btn_correct)
        assertEquals(listOf("study 0", "0", "study 1", "3"), shown())
        click(run, R.id.btn_flagged)
        // Only question 0 was flagged, so study 1's header disappears with its last row.
        assertEquals(listOf("study 0", "0"), shown())
        click(run, R.id.btn_all)
        assertEquals(7, shown().size)
    }

    @Test
    fun aStudyWithNoQuestionsShowsZeroPercentAndFinishesWithAnEmptyResult() {
        main = TestApp.startMain()
        // The added study must show up as row 3 below, so the list screen has to read this same
        // list object that the repo returned.
        val studies = module.caseStudiesRepo.loadCaseStudies().blockingGet()
        (studies.items as MutableList<CaseStudy>).add(CaseStudy(3, "No questions", "A scenario", emptyList()))
        TestApp.open(main, Action.ShowCaseStudies)
        // A study with zero questions shows 0% rather than failing on a division by zero.
        assertEquals("0%", text(row(3), R.id.correct_percent))

        val run = TestApp.start(CaseStudyTestActivity.intentForTest(main, listOf(3)))
        waitUntil { run.findViewById<View>(R.id.main_view).visibility == View.VISIBLE }
        next(run)
        // With no questions there is no page to move to, so Next leaves the pager at 0.
        assertEquals(0, pager(run).currentItem)
        click(run, R.id.finish_button)
        val results = layout(run.findViewById<RecyclerView>(R.id.items_list))
        // Only the summary item remains, reporting 0% correct.
        assertEquals(1, results.adapter!!.itemCount)
        assertEquals("0% correct", text(results.getChildAt(0), R.id.result_percent))
    }

    /** An unpaid user taps a locked row and buys platinum on the upgrade page it opens, with the store set to pay. */
    private fun buyOnTheUpgradePageOfALockedRow() {
        StandInStore.setPaid(true)
        TestApp.open(main, Action.ShowCaseStudies)
        row(0).performClick()
        TestApp.idle()
        val buy = (TestApp.screen(main) as UpgradeFragment).requireView().findViewById<BuyItem>(R.id.platinum_app_btn)
        waitUntil { buy.itemBalloon.text.isNotEmpty() }
        buy.itemButton.performClick()
        // The success alert has to appear before the access check; message() also closes it.
        assertEquals(main.getString(R.string.Successful_buy_platinum_pack_message), message())
        assertTrue(module.accessService.isCaseStudyAvailable(0))
    }

    /** Opens the list from the drawer, ticks the rows and taps Start; returns the test activity it starts. */
    private fun startFromList(action: Action, vararg ids: Int): Activity {
        TestApp.open(main, action)
        // Idles after each tick so each selection is applied before the next row is tapped.
        ids.forEach { row(it).performClick(); TestApp.idle() }
        TestApp.screen(main)!!.requireView().findViewById<View>(R.id.btn_start).performClick()
        // Start only records the intent; TestApp.start launches the recorded activity so the test
        // can drive it.
        val run = TestApp.start(shadowOf(main).nextStartedActivity)
        waitUntil { run.findViewById<View>(R.id.main_view).visibility == View.VISIBLE }
        return run
    }

    private fun list(): RecyclerView {
        // Waits until the adapter has items before laying out; without layout,
        // findViewHolderForAdapterPosition finds nothing.
        val list = TestApp.screen(main)!!.requireView().findViewById<RecyclerView>(R.id.case_studies_list)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return layout(list)
    }

    /**
     * Only positions that fit in the 4000 px laid-out height get a holder; for any other position
     * the non-null assertion throws.
     */
    private fun row(position: Int): View = list().findViewHolderForAdapterPosition(position)!!.itemView

    /** Taps the answers in these places on the question page now shown (the list's row 0 is the question). */
    private fun answer(run: Activity, vararg places: Int) = places.forEach { place ->
        val test = (run as FragmentActivity).supportFragmentManager.findFragmentById(R.id.fragment)!!
        // The pager keeps neighbouring pages alive, so the current page is found by matching its
        // "page" argument to currentItem, not by its order in the list.
        val page = test.childFragmentManager.fragments.filterIsInstance<QuestionTestPageFragment>()
            .first { it.requireArguments().getInt("page") == pager(run).currentItem }
        // Passes place + 1 because the ListView's row 0 is the question, with a null view and an
        // id of 0.
        page.requireView().findViewById<ListView>(R.id.AnswerListView).performItemClick(null, place + 1, 0)
        TestApp.idle()
    }

    private fun pager(run: Activity) = run.findViewById<ViewPager>(R.id.pager)

    /** Taps Next and lets the pager finish its scroll, which Robolectric never completes by itself. */
    private fun next(run: Activity) {
        click(run, R.id.next_button)
        // Lets the scroll's posted work run for one second of virtual time. The two computeScroll
        // calls below then drive the scroller forward by hand.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        pager(run).computeScroll()
        pager(run).computeScroll()
        TestApp.idle()
    }

    private fun click(run: Activity, id: Int) {
        run.findViewById<View>(id).performClick()
        TestApp.idle()
    }

    /** The message of the alert now showing, which it then closes (help dialogs have none). */
    private fun message(): String {
        // The wait skips help dialogs, which have no message view, and dialogs that are no longer
        // showing.
        waitUntil { ShadowDialog.getLatestDialog().let { it != null && it.isShowing && it.findViewById<View>(android.R.id.message) != null } }
        val dialog = ShadowDialog.getLatestDialog()
        // Closing the alert means the next call waits for a new one, since the latest dialog would
        // otherwise still match.
        return dialog.findViewById<TextView>(android.R.id.message).text.toString().also { dialog.dismiss() }
    }

    private fun <T : View> layout(view: T): T {
        // Exact specs of 1080 × 4000 px, tall enough for the rows these tests reach, make a
        // RecyclerView bind holders without a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        return view
    }

    private fun text(run: Activity, id: Int) = run.findViewById<TextView>(id).text.toString()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
