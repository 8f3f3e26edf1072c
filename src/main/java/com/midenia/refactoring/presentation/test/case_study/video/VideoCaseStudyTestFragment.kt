/*
 * Runs a video case-study test: a ViewPager of question pages, one reused MediaPlayer that plays
 * the mp4 asset tied to each question, and text-to-speech that reads questions and hints aloud.
 * The presenter holds the test state (current index, checked and flagged answers, the scrolling
 * flag), and this fragment reads that state back to update the header and buttons. Setup runs in
 * order: onCreate builds the speech engine, createPresenter restores or reads the TestData,
 * onViewCreated wires the buttons, the surface and the player, and initTest attaches the pager.
 * Every page change goes through setCurrentQuestion, which loads a new video only when the name
 * differs and pops the video panel the first time a video is met.
 */
package com.midenia.refactoring.presentation.test.case_study.video

import android.app.AlertDialog
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.deepriver.videolite.R
import com.midenia.refactoring.data.case_studies.videos.VideosCaseStudyQuestion
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.presentation.test.case_study.CaseStudyTestNavigator
import com.midenia.refactoring.presentation.test.case_study.TestData
import com.midenia.refactoring.presentation.test.voice.VoiceUtil
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.TestController
import com.midenia.theorytest.databinding.VideoCaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils
import java.util.Locale

/**
 * Implementing QuestionFragmentDataSet lets each page fragment pull its question and result, and
 * send answer clicks, back through this fragment to the presenter.
 */
class VideoCaseStudyTestFragment :
    BaseFragmentImpl<VideoCaseStudyContract.Presenter, VideoCaseStudyTestFragmentBinding>(), VideoCaseStudyContract.View,
    QuestionPageFragment.QuestionFragmentDataSet {

    /**
     * One player serves every question; setVideo resets it before each new source, and it is
     * released only in onDestroy.
     */
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    private lateinit var behaviour: CaseStudyVideoBehaviour
    private var pageAdapter: QuestionPageAdapter? = null
    private var isVoiceOverOn = false
    /**
     * Holds the id of the latest utterance, so onDone clears the playing state only for the last
     * text queued and not for an earlier one that was flushed.
     */
    private lateinit var currentSpeechId: String
    private lateinit var textToSpeech: TextToSpeech
    /**
     * Name of the loaded video; consecutive questions that share a video don't reload it.
     */
    private var currentVideoName: String? = null
    /**
     * Videos whose panel was already opened automatically; revisiting one loads it without popping
     * the panel again.
     */
    private val showedVideos = mutableSetOf<String>()

    private val onPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            // Dragging marks the pager as scrolling, so the prev and next buttons ignore taps
            // until the scroll ends.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                presenter.setQuestionScrolling(true)
            }
            // Both IDLE and SETTLING end the scroll, so one swipe can reach here twice;
            // setCurrentQuestion runs only while the pager's item differs from the presenter's
            // current index.
            if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                presenter.setQuestionScrolling(false)
                if (binding.pager.currentItem != presenter.getCurrentQuestionIndex()) {
                    setCurrentQuestion()
                }
            }
        }
    }

    /**
     * Casting the host activity fails with an exception if it isn't a CaseStudyTestNavigator or
     * the fragment is detached.
     */
    val navigator: CaseStudyTestNavigator
        get() {
            return activity as CaseStudyTestNavigator
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentLang = LocalizationUtil.currentLanguage(requireContext())
        // The init callback picks Dutch when the app language is "nl" and UK English for any other
        // language.
        textToSpeech =
            TextToSpeech(requireContext()) {
                val locale: Locale = if (currentLang == "nl") {
                    Locale("nl")
                } else {
                    Locale.UK
                }
                textToSpeech.setLanguage(locale)
            }
        // onStart marks the page as speaking; onDone clears the mark only for the current
        // utterance id; onError always clears it.
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                currentTestFragment?.setVoicePlaying(true)
            }

            override fun onDone(utteranceId: String) {
                if (currentSpeechId == utteranceId) {
                    currentTestFragment?.setVoicePlaying(false)
                }
            }

            override fun onError(utteranceId: String) {
                currentTestFragment?.setVoicePlaying(false)
            }
        })
    }

    override fun createPresenter(savedInstanceState: Bundle?): VideoCaseStudyContract.Presenter {
        // Saved state takes priority, so a recreated fragment keeps its progress; otherwise the
        // arguments from newInstance are used, and the call throws if neither holds TestData.
        val testData: TestData =
            savedInstanceState?.getParcelable<TestData>(caseStudiesDataKey)
                ?: requireArguments().getParcelable<TestData>(caseStudiesDataKey)!!
        return VideoCaseStudyTestPresenter(
            this,
            requireContext().appModule().videoCaseStudiesRepo,
            requireContext().appModule().caseStudiesStatistics,
            requireContext().appModule().assetPackManager,
            testData,
        )
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VideoCaseStudyTestFragmentBinding =
        VideoCaseStudyTestFragmentBinding.inflate(inflater, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        // Stored under the same key that createPresenter reads back.
        outState.putParcelable(caseStudiesDataKey, presenter.getTestData())
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            prevButton.setOnClickListener {
                onBtnPrevClick()
            }
            nextButton.setOnClickListener {
                onBtnNextClick()
            }
            answerButton.setOnClickListener {
                onAnswerClick()
            }
            finishButton.setOnClickListener {
                finishTest()
            }
            helpButton.setOnClickListener {
                onHelpClick()
            }
            flaggedButton.setOnClickListener {
                presenter.changeFlagged()
                setFlaggedView()
            }
        }
        // The player gets its display only once the surface exists; frames cannot render before
        // that.
        binding.playerView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                mediaPlayer.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
            }

        })
        binding.seekBar.player = mediaPlayer
        // Showing the video panel resumes playback and hiding it pauses playback, so the player
        // follows the panel's visibility.
        behaviour = CaseStudyVideoBehaviour(requireContext(), binding.scenarioContainer, binding.videoContainer, binding.scenarioTab, binding.arrowUp, binding.arrowDown, object : BehaviourListener {
            override fun onShow() {
                resumeVideo()
            }

            override fun onHide() {
                pauseVideo()
            }

        })
        // Every layout pass of the video container is forwarded to the behaviour.
        binding.videoContainer.viewTreeObserver.addOnGlobalLayoutListener {
            behaviour.onGlobalLayout()
        }
        binding.btnPlayPause.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
        binding.btnCancel.setOnClickListener {
            behaviour.hide()
        }
        // On completion the player is paused so the icon switches back to play.
        mediaPlayer.setOnCompletionListener {
            pauseVideo()
        }
        // Seek proportionally to the touch position across the view width
        binding.seekBar.setOnTouchListener { seekBar, event ->
            mediaPlayer.seekTo((event.x * mediaPlayer.duration / seekBar.width).toInt())
            // Returning true consumes each touch. For example, with a 60000 ms video, a touch at x
            // 100 on a 400 px bar seeks to 15000 ms.
            true
        }
        // Playback starts as soon as the player reports that it is prepared.
        mediaPlayer.setOnPreparedListener {
            it.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player and the speech engine are freed here, after the base class has run its own
        // teardown.
        mediaPlayer.release()
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    override fun initTest() {
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)
        binding.pager.adapter = pageAdapter
        binding.pager.addOnPageChangeListener(onPageChangeListener)
        // The presenter's index is applied before setCurrentQuestion, so a restored test reopens
        // on the question it was left on.
        binding.pager.currentItem = presenter.getCurrentQuestionIndex()
        setCurrentQuestion()
        binding.loading.visibility = View.GONE
        binding.mainView.visibility = View.VISIBLE
    }

    /**
     * The icon is updated even when nothing is playing, so it always shows the action the user
     * requested.
     */
    private fun pauseVideo() {
        binding.imgPausePlay.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_play_circle_outline_white_36dp, context?.theme))
        if (!mediaPlayer.isPlaying) return
        mediaPlayer.pause()
    }

    private fun resumeVideo() {
        binding.imgPausePlay.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_pause_circle_outline_white_36dp, context?.theme))
        if (mediaPlayer.isPlaying) return
        mediaPlayer.start()
    }

    /**
     * Reads "<name>.mp4" from the app assets; openFd throws if the asset is missing or stored
     * compressed. The player must be reset before it takes a new source, the descriptor can be
     * closed once the source is set, and prepare() blocks until the media is ready.
     */
    private fun setVideo(name: String) {
        currentVideoName = name
        val afd: AssetFileDescriptor = requireContext().assets.openFd("${name}.mp4")
        mediaPlayer.apply {
            reset()
            setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            prepare()
        }
    }

    private fun setCurrentQuestion() {
        val index = binding.pager.currentItem
        presenter.setCurrentQuestion(index)
        pageAdapter?.notifyDataSetChanged()
        val videoName = presenter.getVideoName(index)
        // A null name keeps whatever video is already loaded.
        if (videoName != null && videoName != currentVideoName) {
            setVideo(videoName)
            // If the panel is open, the new video plays at once; if the panel is hidden and the
            // video is new, the panel is shown; if the panel is hidden and the video was seen
            // before, nothing more happens.
            when {
                behaviour.isVisible() -> {
                    resumeVideo()
                }
                !showedVideos.contains(videoName) -> {
                    behaviour.show()
                }
            }
            showedVideos.add(videoName)
        }
        setHeader()
        updateCheckButton()
        updateNavigationButtonsState()
        setFlaggedView()
        val question = presenter.getCurrentQuestion()
        val questionResult = presenter.getCurrentQuestionResult()
        // Once voice mode is on, every new page is read aloud; this throws if the presenter has no
        // question or result for the index.
        if (isVoiceOverOn) {
            speakQuestion(question!!, questionResult!!)
        }
        (pageAdapter?.getRegisteredFragment(presenter.getPositionOfScrollingQuestion()) as QuestionTestPageFragment?)?.clearResult()
    }

    private fun onBtnPrevClick() {
        // The scrolling flag is set before the animated move, so repeated taps are dropped until
        // the page listener clears the flag.
        if (binding.pager.currentItem > 0) {
            if (!presenter.isQuestionScrolling()) {
                presenter.setQuestionScrolling(true)
                binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
            }
        }
    }

    private fun onBtnNextClick() {
        // On the last question, Next offers to finish the test instead of moving on.
        if (presenter.isLastQuestion()) {
            lastQuestionWasAnswered()
        } else {
            // The bound check uses the adapter's count, treating a missing adapter as zero pages.
            if ((binding.pager.currentItem + 1 < (pageAdapter?.count ?: 0))) {
                if (!presenter.isQuestionScrolling()) {
                    presenter.setQuestionScrolling(true)
                    binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
                }
            }
        }
    }

    private fun onAnswerClick() {
        // Answer has two roles: the first press checks the question and shows its result; after
        // that, the button shows the hint and reads it aloud if voice mode is on.
        if (!presenter.isQuestionChecked()) {
            presenter.checkQuestion()
            showQuestionResult()
        } else {
            presenter.getCurrentCaseStudyQuestion()?.let {
                showMessage(it.hint, "")
                if (isVoiceOverOn) {
                    speakExplanation(presenter.getCurrentCaseStudyQuestion())
                }
            }
        }
    }

    private fun showQuestionResult() {
        currentTestFragment!!.setResult()
        pageAdapter?.notifyDataSetChanged()
        updateCheckButton()
        updateNavigationButtonsState()
    }

    private fun setHeader() {
        presenter.getCurrentCaseStudyQuestion()?.let {
            // The ids are zero-based and are shown one-based: caseStudyId 0 and id 2 display as 1
            // and 3.
            val header = getString(R.string.Video_case_study_question_header, it.caseStudyId + 1, it.id + 1)
            binding.headerText.text = header
        }
    }

    private fun updateCheckButton() {
        binding.answerButton.text = getString(if (presenter.isQuestionChecked()) R.string.Explain else R.string.Answer)
    }

    private fun updateNavigationButtonsState() {
        // On the first question the prev button is disabled and its icon is dimmed to 0.4 alpha.
        binding.prevButton.isEnabled = presenter.getCurrentQuestionIndex() != 0
        binding.prevButtonIcon.alpha = if (presenter.getCurrentQuestionIndex() == 0) 0.4F else 1F
    }

    private fun setFlaggedView() {
        // A missing result counts as not flagged.
        val flagged = presenter.getCurrentQuestionResult()?.isFlagged
        if (flagged == true) {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_accent_text_color))
        } else {
            binding.flaggedButton!!.setText(R.string.Flag)
            binding.flaggedButton!!.setTextColor(Utils.getColor(context, R.attr.app_text_color))
        }
    }

    private fun lastQuestionWasAnswered() {
        val message: String = getString(R.string.LastQuestionAnsweredMessage)
        finishTestDialog(message)
    }

    private fun showMessage(message: String, title: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(lifecycleActivity)
        builder.setMessage(message)
            .setCancelable(true)
            .setPositiveButton(getString(R.string.OK)) { _, _ ->
            }
        // An empty title leaves the dialog without one.
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        builder.create().show()
    }

    private fun onHelpClick() {
        // Passes three help string arrays: the lite text, the full text and the titles.
        HelpDialogFragment.show(requireContext(), childFragmentManager, resources.getStringArray(R.array.VideoCaseStudyHelp_lite), resources.getStringArray(R.array.VideoCaseStudyHelp), resources.getStringArray(R.array.VideoCaseStudyHelp_Titles))
    }

    /**
     * The positive button finishes the test; the negative one only closes the dialog.
     */
    private fun finishTestDialog(message: String) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
            .setTitle(getString(R.string.FinishTest))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.FinishTest)) { _, _ ->
                finishTest()
            }
            .setNegativeButton(getString(R.string.ContinueTest)) { _, _ ->
            }
        builder.create().show()
    }

    private fun finishTest() {
        // The presenter finishes the test before its TestData goes to the results screen.
        presenter.finishTest()
        navigator.showResultsFragment(presenter.getTestData())
    }

    /**
     * Null unless the page at the current pager item is registered with the adapter, for example
     * when a speech callback comes from the engine's thread while the pages are rebuilt.
     */
    private val currentTestFragment: QuestionTestPageFragment?
        get() {
            return pageAdapter?.getRegisteredFragment(binding.pager.currentItem) as? QuestionTestPageFragment
        }


    // QuestionPageFragment.QuestionFragmentDataSet
    override fun getQuestion(position: Int): Question? = presenter.getQuestion(position)
    /**
     * These data-set methods answer the pages by position and delegate straight to the presenter.
     */
    override fun getQuestionResult(position: Int): QuestionResult? = presenter.getQuestionResult(position)
    override fun getPreviouslyStatistics(position: Int): Int = presenter.getQuestionPreviouslyResult(position)
    override fun clickAnswer(answerNumber: Int) {
        // The check button updates on every click, but the result is shown only when the presenter
        // returns SHOW_RESULT.
        val actions = presenter.clickAnswer(answerNumber)
        updateCheckButton()
        pageAdapter?.notifyDataSetChanged()
        if (actions.contains(TestController.Action.SHOW_RESULT)) {
            showQuestionResult()
        }
    }

    override fun getQuestionPosition(question: Question): Int {
        return presenter.getQuestionPosition(question)
    }

    override fun getCount(): Int = presenter.getNumberOfQuestions()

    /**
     * Each page gets its position under "page" and is marked as nested.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment {
        val fragment = QuestionTestPageFragment()
        val args = Bundle()
        args.putInt("page", position)
        args.putBoolean("isNestedFragment", true)
        fragment.arguments = args
        return fragment
    }

    override fun closeQuestionImageFragment() {

    }

    override fun onQuestionImageClick(imageUri: String) {

    }

    override fun onVoiceButtonClick(question: Question, questionResult: QuestionResult) {
        speakQuestion(question, questionResult)
    }

    /**
     * Speech works only on API 21 and up; speaking a question turns voice mode on, so later pages
     * are read automatically until stop is pressed.
     */
    private fun speakQuestion(question: Question, questionResult: QuestionResult) {
        if (SDK_INT >= LOLLIPOP) {
            isVoiceOverOn = true
            currentSpeechId = VoiceUtil.speakQuestion(textToSpeech, requireContext(), question, questionResult)
            currentTestFragment?.setVoicePlaying(true)
        }
    }

    private fun speakExplanation(questionVideos: VideosCaseStudyQuestion?) {
        if (SDK_INT >= LOLLIPOP && questionVideos != null) {
            // The question's identifier becomes the utterance id so that onDone clears the playing
            // state for it. QUEUE_FLUSH drops any pending speech, and voice mode is left as it
            // was.
            currentSpeechId = questionVideos.identifier
            textToSpeech.speak(questionVideos.hint, TextToSpeech.QUEUE_FLUSH, null, currentSpeechId)
        }
    }

    override fun onVoiceStopButtonClick() {
        // Turning voice mode off stops later pages from being read.
        isVoiceOverOn = false
        textToSpeech.stop()
        currentTestFragment?.setVoicePlaying(false)
    }

    override fun isVoiceAvailable(): Boolean = SDK_INT >= LOLLIPOP

    companion object {
        /**
         * The same key is used for the arguments and for the saved state.
         */
        private const val caseStudiesDataKey = "caseStudiesDataKey"
        /**
         * Wraps the case-study ids in TestData, which createPresenter reads back when no saved
         * state exists.
         */
        fun newInstance(ids: IntArray): VideoCaseStudyTestFragment {
            val args = Bundle()
            args.putParcelable(caseStudiesDataKey, TestData(ids))
            val fragment = VideoCaseStudyTestFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
