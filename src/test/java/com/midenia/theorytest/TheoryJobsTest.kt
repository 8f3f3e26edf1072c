/*
 * Runs practice, search, mock test and coach mode from the drawer. First it tests an unpaid user
 * with one free topic, locks and a free mock. Then pay sets billing to paid and buys platinum on
 * the upgrade page. Tests reach the started activities' private controllers through field, by
 * reflection. Questions are answered by typing or through pickRight, which maps each correct
 * answer to its shown position with getAnswerId. Time is moved by hand: mockLater idles the main
 * looper with the Choreographer paused so the mock's timer advances by the clock given, and settle
 * finishes the ViewPager scrolls that Robolectric never draws. freshProcess runs before each test
 * and StandInStore.reset after it.
 */
package com.midenia.theorytest

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.View
import android.widget.*
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.StandInStore
import com.deepriver.videolite.R
import com.facebook.FacebookSdk
import com.midenia.refactoring.DeepRiverApplication
import com.midenia.refactoring.TestApp
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.menu.model.Action
import com.midenia.refactoring.interactor.coach.CoachInteractorImpl
import com.midenia.refactoring.presentation.main.activity.MainActivity
import com.midenia.refactoring.presentation.main.practice.*
import com.midenia.refactoring.presentation.main.practice.settings.PracticeSettingsFragment
import com.midenia.refactoring.presentation.main.view.BuyItem
import com.midenia.theorytest.coachmode.*
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import com.midenia.theorytest.questions.QuestionsSource
import com.midenia.theorytest.statistics.Statistics
import com.midenia.theorytest.ui.activities.*
import com.midenia.theorytest.ui.coachtest.CoachModeActivity
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.practicetest.PracticeTestActivity
import com.midenia.theorytest.ui.test.QuestionPictureFragment
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.util.concurrent.TimeUnit

/** The theory jobs from the drawer: practice, search, mock test and coach mode, unpaid and paid. */
@RunWith(RobolectricTestRunner::class)
class TheoryJobsTest {
    private lateinit var main: MainActivity
    private val module get() = (main.application as DeepRiverApplication).appModule

    @Before
    fun freshProcess() = TheoryTestSupport.freshProcess()

    @After
    fun tearDown() = StandInStore.reset()

    /**
     * An unpaid user sees every topic with all but topic 0 locked, and tapping a locked topic
     * leaves the topics page. The free mock draws its questions only from topic 0; answered right
     * one by one, it ends in Passed.
     */
    @Test
    fun unpaidUserHasTheFreeTopicMeetsLocksAndRunsAFreeMockToItsResult() {
        start()
        TestApp.open(main, Action.ShowPractice)
        val topics = topicRows()
        assertEquals(ConfigImpl.numberOfTopicsInFull, topics.size)
        // Only the first four rows are checked: topic 0 is open and topics 1 to 3 are locked.
        assertEquals(listOf(false, true, true, true), topics.map { it.isLocked })
        tapTopic(1)
        assertFalse(TestApp.screen(main) is TopicsFragment) // the upgrade page
        TestApp.open(main, Action.ShowMock)
        view(R.id.start_button).performClick()
        // The warning is HTML, so its plain text is compared. Both sides are trimmed because
        // Html.fromHtml can add trailing line breaks.
        assertEquals(Html.fromHtml(main.getString(R.string.mock_test_questions_warn)).toString().trim(), dialogMessage().trim())
        clickDialog(android.R.id.button1)
        val mock = started(main) as MockTestActivity
        val controller = field(mock, "testController") as TestController
        val free = (0 until controller.numberOfQuestions).map { controller.getQuestion(it) }
        // Every question of the free mock comes from topic 0, and there are exactly
        // mockTestNumberOfQuestions of them.
        assertEquals(listOf(0), free.map { it.topicId }.distinct())
        assertEquals(ConfigImpl.mockTestNumberOfQuestions, free.size)
        // Each answer is given as the user would: a tap, which moves on by itself, or typing a typed answer, then Next.
        val seen = free.map {
            val q = controller.currentQuestion
            if (q.questionType == QuestionType.EnterValue) {
                // A typed answer is the text of the question's first answer, resolved through
                // QuestionsSource.getString.
                page(mock, q).findViewById<EditText>(R.id.field).setText(QuestionsSource.instance(main).getString(q.answers[0].text, main))
            } else pickRight(mock, q, controller.questionResult)
            // A second of clock lets a tap's automatic move to the next question run and its page
            // scroll settle.
            mockLater(mock, 1000)
            // If the question is unchanged and no dialog is up, Next is pressed. After the last
            // answer a dialog is showing, so Next is skipped there.
            if (controller.currentQuestion.identifier == q.identifier && ShadowDialog.getLatestDialog()?.isShowing != true) {
                mock.findViewById<View>(R.id.next_button).performClick()
                mockLater(mock, 1000)
            }
            q.identifier
        }
        // Sorting makes the check ignore the order in which questions came up; each free question
        // must be seen exactly once.
        assertEquals(free.map { it.identifier }.sorted(), seen.sorted())
        val last = ShadowDialog.getLatestDialog() // after the last answer, the review and a note
        assertEquals(main.getString(R.string.MockTestLastQuestionAnsweredMessage), last.findViewById<TextView>(android.R.id.message).text.toString())
        last.findViewById<View>(android.R.id.button1).performClick()
        page(mock, controller.currentQuestion).findViewById<View>(R.id.play_button).performClick() // finished while it reads aloud
        mock.findViewById<View>(R.id.finish_button).performClick()
        // A tenth of a second lets the finish start ResultsActivity.
        mockLater(mock, 100)
        val results = started(mock) as ResultsActivity
        assertEquals(main.getString(R.string.Passed), results.findViewById<TextView>(R.id.result).text.toString())
    }

    /**
     * Coach mode for an unpaid user starts at 0 percent complete, and its block holds 8 questions
     * from topic 0.
     */
    @Test
    fun unpaidCoachShowsItsProgressAndRunsABlockOfTheFreeTopic() {
        start()
        TestApp.open(main, Action.ShowCoachMode)
        // The progress text is filled in after the page opens, so the test polls for N_COMPLETE
        // with 0.
        TestApp.waitUntil { (view(R.id.result) as TextView).text.toString() == main.getString(R.string.N_COMPLETE, 0) }
        view(R.id.start_button).performClick(); TestApp.idle()
        val coach = started(main) as CoachModeActivity
        val controller = field(coach, "mController") as CoachModeController
        assertEquals(8, controller.count)
        assertEquals(0, controller.question.topicId)
    }

    /**
     * A practice question's picture opens full screen in an opaque container and closing it
     * returns to the same question. That question's row in the results then shows the picture 160
     * dp high.
     */
    @Test
    fun tappingAPracticeQuestionsPictureShowsItFullScreenAndClosingReturnsToTheQuestion() {
        start()
        TestApp.open(main, Action.ShowPractice)
        tapTopic(0)
        view(R.id.btn_next).performClick(); TestApp.idle()
        view(R.id.start_button).performClick(); TestApp.idle()
        val practice = started(main) as PracticeTestActivity
        val controller = field(practice, "mTestController") as TestController
        // Presses Next at most once per question until the current question has a picture. The
        // question check below fails if the set has none.
        repeat(controller.numberOfQuestions) { // Next to the first question with a picture
            if (controller.currentQuestion.nonFormatPicture.isNullOrEmpty()) {
                practice.findViewById<View>(R.id.next_button).performClick()
                // A second of clock lets the page change post, and settle completes the scroll
                // that it starts.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
                settle(practice)
            }
        }
        val question = controller.currentQuestion
        assertFalse(question.nonFormatPicture.isNullOrEmpty())
        page(practice, question).findViewById<View>(R.id.question_pic).performClick(); TestApp.idle()
        val picture = practice.supportFragmentManager.findFragmentById(R.id.fragment_container) as QuestionPictureFragment
        assertTrue(picture.requireView().isShown)
        // The picture fills the container, over an opaque background.
        val container = practice.findViewById<View>(R.id.fragment_container)
        val enlarged = picture.requireView().findViewById<View>(R.id.question_picture)
        assertTrue(container.height > 1)
        // The enlarged picture must match the container's width and height, and the background's
        // alpha must be 255, fully opaque.
        assertEquals(listOf(container.width, container.height, 255),
            listOf(enlarged.width, enlarged.height, Color.alpha((picture.requireView().background as ColorDrawable).color)))
        picture.requireView().performClick(); TestApp.idle()
        // Tapping the full-screen view removes its fragment, and the controller is still on the
        // same question.
        assertNull(practice.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertEquals(question.identifier, controller.currentQuestion.identifier)
        // Its results row shows the picture at the header's height.
        answerRight(practice, controller)
        practice.findViewById<View>(R.id.finish_button).performClick()
        clickDialog(android.R.id.button1)
        val list = (started(practice) as ResultsActivity).findViewById<ListView>(R.id.ResultListView)
        val rows = (list.adapter as HeaderViewListAdapter).wrappedAdapter // measured as the list would, on screen or not
        // Each row view comes fresh from the adapter and is measured at the list's exact width
        // with free height, so the check does not depend on which rows are on screen.
        val pictures = (0 until rows.count).map { rows.getView(it, null, list).apply { measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED) } }
            .mapNotNull { it.findViewById<View>(R.id.question_pic) }.filter { it.visibility == View.VISIBLE }
        // Every visible picture measures 160 dp in pixels, truncated: for example 160 at density
        // 1.0 and 320 at density 2.0.
        assertEquals(listOf((160 * practice.resources.displayMetrics.density).toInt()), pictures.map { it.measuredHeight }.distinct())
    }

    /**
     * Paid practice over topics 0 and 1 with the new-questions option gives 14 questions. The
     * first is answered right and flagged; the second is answered right and then explained. The
     * score counts only the two shown. The stored results are 1 and -1, and the topic percent
     * follows the stored result.
     */
    @Test
    fun practiceTwoTopicsNewAnswerFlagFinishScoreAndReview() {
        pay()
        TestApp.open(main, Action.ShowPractice)
        // Deselecting all first means only the two tapped topics are in the practice.
        view(R.id.btn_deselect_all).performClick(); TestApp.idle()
        tapTopic(0); tapTopic(1)
        view(R.id.btn_next).performClick(); TestApp.idle()
        assertTrue(TestApp.screen(main) is PracticeSettingsFragment)
        view(R.id.new_container).performClick(); TestApp.idle()
        view(R.id.start_button).performClick(); TestApp.idle()
        val practice = started(main) as PracticeTestActivity
        assertFalse(practice.intent.hasFileDescriptors()) // a device refuses to start an intent that reports descriptors
        val controller = field(practice, "mTestController") as TestController
        assertEquals(14, controller.numberOfQuestions)
        val first = controller.currentQuestion
        answerRight(practice, controller)
        practice.findViewById<View>(R.id.flagged_button).performClick()
        // The flag is stored after the click returns, so the test polls statisticsService.
        TestApp.waitUntil { module.statisticsService.isFlagged(first.identifier) }
        // The next question is answered right, then its Explain is used: it counts as wrong.
        practice.findViewById<View>(R.id.next_button).performClick(); ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); settle(practice)
        val hinted = controller.currentQuestion
        answerRight(practice, controller)
        // answer_button is Explain here; confirming its dialog marks this question as wrong even
        // though it was answered right.
        practice.findViewById<View>(R.id.answer_button).performClick(); TestApp.idle()
        clickDialog(android.R.id.button1)

        practice.findViewById<View>(R.id.finish_button).performClick()
        clickDialog(android.R.id.button1) // finish
        clickDialog(android.R.id.button2) // no review of the flagged question
        val results = started(practice) as ResultsActivity
        // Questions never shown are left out of a practice score: two asked, one right.
        assertEquals(listOf(main.getString(R.string.N_correct, 50), main.getString(R.string.questions_answered_N, 2)),
            listOf(R.id.result_percent, R.id.result_number).map { results.findViewById<TextView>(it).text.toString() })
        // The right answer is stored as 1 and the explained one as -1.
        TestApp.waitUntil { module.statisticsService.getQuestionResult(first.identifier) == 1 }
        assertEquals(-1, module.statisticsService.getQuestionResult(hinted.identifier))
        val list = results.findViewById<ListView>(R.id.ResultListView)
        // Position 1 is passed to performItemClick and opens the review screen for that row.
        list.performItemClick(null, 1, 0)
        assertTrue(started(results) is ResultQuestionActivity)
        TestApp.open(main, Action.ShowPractice) // the topic % follows the saved result
        // The topic percent is 100 divided by the topic's question count in integer maths, one
        // right answer being stored. For example, 40 questions give 2 and 30 give 3.
        assertEquals(100 / QuestionsSource.instance(main).numberOfQuestions[first.topicId], topicRows().first { it.id == first.topicId }.correctPercent)
    }

    /**
     * The search finds RS001 by its full text. With the field cleared, the correct filter leaves
     * one row, RS001 being the only result stored as right here. Tapping it opens the review.
     */
    @Test
    fun searchMatchesTextFiltersByResultAndOpensTheReview() {
        pay()
        Statistics.instance(main).setQuestionsStat(QuestionsSource.instance(main).getQuestion("RS001"), 1)
        TestApp.waitUntil { module.statisticsService.getQuestionResult("RS001") == 1 }
        TestApp.open(main, Action.ShowSearch)
        val list = view(R.id.questions_list) as ListView
        val text = QuestionsSource.instance(main).getQuestion("RS001").text
        (view(R.id.search_field) as EditText).setText(text); TestApp.idle()
        // Header and footer rows are subtracted, so only matching question rows are counted.
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        (view(R.id.search_field) as EditText).setText(""); TestApp.idle()
        view(R.id.btn_correct).performClick(); TestApp.idle()
        assertEquals(1, list.adapter.count - list.headerViewsCount - list.footerViewsCount)
        // The first data row sits just after the header rows.
        list.performItemClick(null, list.headerViewsCount, 0)
        assertTrue(started(main) is ResultQuestionActivity)
    }

    /**
     * A paid mock's timer runs in step with the clock and does not move while paused, even across
     * leaving the app. It runs out to a failed result that joins the mock history; the mock page
     * then hides its explanation and shows its bottom bar.
     */
    @Test
    fun paidMockRunsFinishesFailedAndJoinsTheHistory() {
        pay()
        TestApp.open(main, Action.ShowMock)
        view(R.id.start_button).performClick(); TestApp.idle()
        val mock = started(main) as MockTestActivity
        val controller = field(mock, "testController") as TestController
        assertEquals(ConfigImpl.mockTestNumberOfQuestions, controller.numberOfQuestions)
        val left = controller.test.timeUntilFinished
        mockLater(mock, 1000)
        // A second of idled clock takes 1000 ms off the time left, within 50 ms either way.
        assertEquals(1000.0, (left - controller.test.timeUntilFinished).toDouble(), 50.0)
        mock.findViewById<View>(R.id.timer_container).performClick() // paused, then the app left and back
        TestApp.hideAndShow(mock)
        val paused = controller.test.timeUntilFinished
        mockLater(mock, 1000)
        // While paused, a second of clock leaves the time left unchanged and the resume container
        // shows.
        assertEquals(listOf(View.VISIBLE, paused), listOf(mock.findViewById<View>(R.id.resume_container).visibility, controller.test.timeUntilFinished))
        mock.findViewById<View>(R.id.resume_button).performClick()
        answerRight(mock, controller)
        ShadowLooper.idleMainLooper(ConfigImpl.mockTestTime + 1000L, TimeUnit.MILLISECONDS) // the test timer runs out
        assertEquals(main.getString(R.string.TimeIsFinished), dialogMessage())
        clickDialog(android.R.id.button1)
        val results = started(mock) as ResultsActivity
        assertEquals(main.getString(R.string.Failed), results.findViewById<TextView>(R.id.result).text.toString())
        val history = Statistics.instance(main).mockStatistics
        assertEquals(listOf(1, 0, 13), listOf(history.size, history[0][0], history[0][1])) // one mock, no time left, 1 of 8 rounded
        TestApp.open(main, Action.ShowMock)
        // Once a mock is in the history, the mock page hides its explanation and shows its bottom
        // bar.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(view(R.id.mock_explanation).visibility, view(R.id.bottom_bar).visibility))
    }

    /**
     * Paid coach mode runs one block of 26. The first question is answered right and the rest are
     * revealed through Answer. After the block, the level is SECOND, the first-cycle message
     * shows, and the coach result is positive.
     */
    @Test
    fun coachRunsABlockLevelsUpAndTheProgressMoves() {
        pay()
        TestApp.open(main, Action.ShowCoachMode)
        view(R.id.start_button).performClick(); TestApp.idle()
        val coach = started(main) as CoachModeActivity
        val controller = field(coach, "mController") as CoachModeController
        assertEquals(26, controller.count) // the whole question set fits in one block of 30
        pickRight(coach, controller.question, controller.questionResult)
        val next = coach.findViewById<View>(R.id.next_button)
        repeat(26) {
            // Answer is pressed only when no result is showing yet, and Next then moves on; 26
            // rounds cover the whole block.
            if (!controller.isShowingResult) coach.findViewById<View>(R.id.answer_button).performClick()
            next.performClick(); TestApp.idle()
        }
        assertEquals(Level.SECOND, module.appPreferences.coachLevel)
        assertEquals(main.getString(R.string.CoachMessageAfterFirstCycle), dialogMessage())
        // CoachInteractorImpl is built from the module's repositories and reads the stored result
        // once through blockingGet.
        assertTrue(CoachInteractorImpl(module.questionsRepository, module.statisticsRepository).coachResult().blockingGet() > 0)
    }

    private fun start() {
        main = TestApp.startMain()
        // The SDK is initialized directly, not through the provider, before any share page is
        // reached.
        FacebookSdk.sdkInitialize(main.applicationContext)
    }

    /** Billing set to paid from test code, then the app's own platinum purchase on the upgrade page. */
    private fun pay() {
        StandInStore.setPaid(true)
        start()
        TestApp.open(main, Action.ShowUpgradeTheory)
        val buy = view(R.id.platinum_app_btn) as BuyItem
        // The platinum price appearing is the sign used here that the offer can be bought.
        TestApp.waitUntil { buy.itemBalloon.text.isNotEmpty() }
        buy.itemButton.performClick()
        // The success dialog shows only after the purchase completes, so the test polls for it
        // before pressing its positive button.
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        clickDialog(android.R.id.button1)
        // After the platinum purchase no topic is locked, so every paid test starts fully
        // unlocked.
        assertFalse(module.accessService.hasLockedTopics())
    }

    /**
     * Idles the main looper by ms of clock during a mock. Robolectric's Choreographer, unless paused, answers every
     * frame request at once and moves SystemClock a frame (15 ms) on; the mock's timer ticks every 1 ms and each tick
     * redraws, so the clock would run away. Paused, frames come only as the idled clock reaches them, as on a device.
     * Then a page scroll that began settles.
     */
    private fun mockLater(mock: Activity, ms: Long) {
        // Only the looper idle runs paused; unpausing restores the default frame behaviour for the
        // rest of the test, and settle then runs after the clock move.
        ShadowChoreographer.setPaused(true)
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
        ShadowChoreographer.setPaused(false)
        settle(mock)
    }

    /** Robolectric draws no frames, so a page's smooth scroll settles only where the test computes them, as drawing would. */
    private fun settle(activity: Activity) = repeat(2) { (field(activity, "mPager") as ViewPager).computeScroll() }

    /** The view of the shown page that holds this question. */
    private fun page(activity: FragmentActivity, q: Question) = activity.supportFragmentManager.fragments.filterIsInstance<QuestionPageFragment>()
        .first { it.isResumed && (field(it, "mQuestion") as Question).identifier == q.identifier }.requireView()

    /**
     * Looks the id up in the fragment now on MainActivity's screen, so it follows drawer
     * navigation.
     */
    private fun view(id: Int): View = TestApp.screen(main)!!.requireView().findViewById(id)

    /**
     * Measures and lays the list out at 1080 by 1920 pixels so that its view holders exist;
     * findViewHolderForAdapterPosition finds only laid-out rows.
     */
    private fun topicList() = (view(R.id.topics_list) as RecyclerView).also {
        it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1080, 1920)
    }

    /**
     * The adapter also holds rows that are not Topic, and topics with negative ids are dropped, so
     * only real topics remain, in adapter order.
     */
    private fun topicRows() = (topicList().adapter as TopicsAdapter).items.filterIsInstance<Topic>().map { it.data }.filter { it.id >= 0 }

    private fun tapTopic(id: Int) {
        val list = topicList()
        // The position counts every adapter row, headers included. The !! fails the test if that
        // row was not laid out within the measured height.
        val position = (list.adapter as TopicsAdapter).items.indexOfFirst { it is Topic && it.data.id == id }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        TestApp.idle()
    }

    /** Types or taps the right answers of the question on screen, as its page would. */
    private fun pickRight(activity: Activity, q: Question, r: QuestionResult) {
        // A typed answer is set on the result directly. Otherwise each correct source index is
        // mapped to its shown position, the one whose getAnswerId equals it. For example, if
        // source answer 0 is correct and shown second, getAnswerId(1) is 0 and clickAnswer(1) is
        // called.
        if (q.questionType == QuestionType.EnterValue) r.openAnswer = QuestionsSource.instance(activity).getString(q.answers[0].text, activity)
        else q.answers.indices.filter { q.answers[it].isCorrect }.forEach { id ->
            (activity as QuestionPageFragment.QuestionFragmentDataSet).clickAnswer(q.answers.indices.first { r.getAnswerId(it) == id }) }
    }

    private fun answerRight(activity: Activity, controller: TestController) {
        pickRight(activity, controller.currentQuestion, controller.questionResult)
        // Answer is pressed only if the question is not already checked, since a tap can check it.
        // The safe call covers an activity without that button.
        if (!controller.isQuestionChecked) activity.findViewById<View>(R.id.answer_button)?.performClick()
        TestApp.idle()
    }

    /**
     * Takes the next started intent off the queue and starts it through TestApp.start; the !!
     * fails the test if nothing was started.
     */
    private fun started(from: Activity): Activity = TestApp.start(shadowOf(from).nextStartedActivity!!)

    /** A private field of the target's class or of a class it extends. */
    private fun field(target: Any, name: String): Any = generateSequence<Class<*>>(target.javaClass) { it.superclass }
        .firstNotNullOf { type -> type.declaredFields.find { it.name == name } }.apply { isAccessible = true }.get(target)!!

    private fun dialogMessage(): String {
        // Polls until the latest dialog is showing, since dialogs here appear after the action
        // that causes them returns.
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    private fun clickDialog(button: Int) {
        TestApp.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Presses the button with the given id on the latest dialog and idles so the press's
        // effects run before the test continues.
        ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        TestApp.idle()
    }
}
