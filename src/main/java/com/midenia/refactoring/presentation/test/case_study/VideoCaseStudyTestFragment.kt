/*
 * Runs a video case-study test: questions are shown as pages of a ViewPager, and a MediaPlayer
 * plays each question's video from the app assets into a SurfaceView on a panel that can be shown
 * or hidden. The presenter holds the test state (test data, current index, answers, flags and a
 * scrolling flag); the fragment reads it and redraws the header and buttons after each change.
 * Test data comes in as a parcelable argument from newInstance, or from saved state when the
 * fragment is recreated, and is saved again under the same key. When the pager settles on a new
 * question, setCurrentQuestion syncs the presenter and loads that question's video if it differs
 * from the loaded one. initTest relies on binding and behaviour, so it only works after
 * onViewCreated has run.
 */
package com.midenia.refactoring.presentation.test.case_study

import android.app.AlertDialog
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.midenia.refactoring.presentation.base.BaseFragmentImpl
import com.midenia.refactoring.utils.appModule
import com.midenia.theorytest.R
import com.midenia.theorytest.TestController
import com.midenia.theorytest.casestudies.CaseStudy
import com.midenia.theorytest.databinding.VideoCaseStudyTestFragmentBinding
import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.ui.adapters.QuestionPageAdapter
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment
import com.midenia.theorytest.ui.fragments.QuestionPageFragment
import com.midenia.theorytest.ui.fragments.QuestionTestPageFragment
import com.midenia.theorytest.utils.Utils

class VideoCaseStudyTestFragment: BaseFragmentImpl<VideoCaseStudyContract.Presenter, VideoCaseStudyTestFragmentBinding>(),
    VideoCaseStudyContract.View, QuestionPageFragment.QuestionFragmentDataSet {
    /**
     * Assigned in onViewCreated and read by setCurrentQuestion, so reading it before the view
     * exists throws UninitializedPropertyAccessException.
     */
    private lateinit var behaviour: CaseStudyVideoBehaviour

    /**
     * The host activity must implement CaseStudyTestNavigator, or this cast throws when finishTest
     * runs.
     */
    val navigator: CaseStudyTestNavigator
        get() = activity as CaseStudyTestNavigator

    companion object {
        /**
         * Wraps the ids in TestData under the same key that createPresenter and
         * onSaveInstanceState use.
         */
        fun newInstance(ids: IntArray): VideoCaseStudyTestFragment {
            val data = TestData(ids)
            val fragment = VideoCaseStudyTestFragment()
            val args = Bundle()
            val caseStudiesDataKey = "caseStudiesDataKey"
            args.putParcelable(caseStudiesDataKey, data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): VideoCaseStudyContract.Presenter {
        val caseStudiesDataKey = "caseStudiesDataKey"
        // Saved state takes priority over the arguments, so a recreated fragment resumes from the
        // presenter's last testData rather than the starting ids; without arguments from
        // newInstance the !! below throws.
        val tempTestData = savedInstanceState?.getParcelable<TestData>(caseStudiesDataKey)
        val data = tempTestData ?: requireArguments().getParcelable<TestData>(caseStudiesDataKey)!!
        return VideoCaseStudyTestPresenter(this, requireContext().appModule().caseStudiesRepo,
            requireContext().appModule().caseStudiesStatistics, requireContext().appModule().assetPackManager, data)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        VideoCaseStudyTestFragmentBinding.inflate(inflater, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        val key = "caseStudiesDataKey"
        // Stores the presenter's current testData so createPresenter can restore it after
        // recreation.
        outState.putParcelable(key, presenter.testData)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.prevButton.setOnClickListener { onBtnPrevClick() }
        binding.nextButton.setOnClickListener { onBtnNextClick() }
        binding.answerButton.setOnClickListener { onAnswerClick() }
        binding.finishButton.setOnClickListener { finishTest() }
        binding.helpButton.setOnClickListener { onHelpClick() }
        binding.flaggedButton.setOnClickListener {
            presenter.changeFlagged()
            setFlaggedView()
        }

        binding.playerView.apply {
            // The player is attached to the surface only once the surface exists; mediaPlayer is a
            // field, so it is already built when this callback fires.
            holder.addCallback(object : SurfaceHolder.Callback {
                override fun surfaceCreated(holder: SurfaceHolder) {
                    mediaPlayer.setDisplay(holder)
                }

                override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                }

                override fun surfaceDestroyed(holder: SurfaceHolder) {
                }
            })
        }
        binding.seekBar.setPlayer(mediaPlayer)

        // Showing the panel resumes the video and hiding it pauses it, so playback follows the
        // panel's visibility.
        behaviour = CaseStudyVideoBehaviour(requireContext(), binding.scenarioContainer, binding.videoContainer,
            binding.scenarioTab, binding.arrowUp, binding.arrowDown,
            object : BehaviourListener {
                override fun onShow() {
                    resumeVideo()
                }

                override fun onHide() {
                    pauseVideo()
                }
            })
        // Forwards every layout pass of the video container to the behaviour.
        binding.videoContainer.viewTreeObserver.addOnGlobalLayoutListener({ behaviour.onGlobalLayout() })
        binding.btnPlayPause.setOnClickListener {
            if (mediaPlayer.isPlaying) {
                pauseVideo()
            } else {
                resumeVideo()
            }
        }
        binding.btnCancel.setOnClickListener { behaviour.hide() }
        // Routing completion through pauseVideo resets the button icon to "play" when the video
        // ends.
        mediaPlayer.setOnCompletionListener { pauseVideo() }
        // Maps the touch position to a playback position proportional to the view width
        binding.seekBar.setOnTouchListener { _, event ->
            mediaPlayer.seekTo((event.x * mediaPlayer.duration / view.width).toInt())
            true
        }
        mediaPlayer.setOnPreparedListener { mp -> mp.start() }
    }

    /**
     * The player belongs to the fragment instance rather than to its view, so it is released only
     * when the fragment itself is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }

    /**
     * Sets the adapter and listener before setting the page, so the presenter's restored index is
     * shown; setCurrentQuestion then syncs the video, header and buttons before the loading view
     * is swapped for the main view.
     */
    override fun initTest() {
        pageAdapter = QuestionPageAdapter(childFragmentManager, this)
        binding.pager.adapter = pageAdapter
        binding.pager.addOnPageChangeListener(onPageChangeListener)
        binding.pager.currentItem = presenter.currentQuestionIndex
        setCurrentQuestion()
        binding.loading.visibility = View.GONE
        binding.mainView.visibility = View.VISIBLE
    }

    /**
     * The icon changes even when the player is already paused, so the button always shows the
     * requested state; the isPlaying check skips a redundant pause.
     */
    private fun pauseVideo() {
        binding.imgPausePlay.setImageDrawable(ResourcesCompat
            .getDrawable(resources, R.drawable.ic_play_circle_outline_white_36dp, context?.theme))
        if (!mediaPlayer.isPlaying) return
        mediaPlayer.pause()
    }

    /**
     * Same pattern as pauseVideo: the icon is set first, and start is skipped when the player is
     * already playing.
     */
    private fun resumeVideo() {
        binding.imgPausePlay.setImageDrawable(ResourcesCompat
            .getDrawable(resources, R.drawable.ic_pause_circle_outline_white_36dp, context?.theme))
        if (mediaPlayer.isPlaying) return
        mediaPlayer.start()
    }

    /**
     * Name of the loaded video, so consecutive questions that share a video do not reload it.
     */
    private var currentVideoName: String? = null
    private var pageAdapter: QuestionPageAdapter? = null
    private val mediaPlayer = MediaPlayer()
    /**
     * Videos whose panel has already opened, so the panel opens by itself only the first time each
     * video appears.
     */
    private val showedVideos = mutableSetOf<String>()

    /**
     * Opens "<name>.mp4" from the assets (for example "clip" becomes "clip.mp4"). reset returns
     * the player to its idle state before the new source is set, the descriptor is closed once the
     * source is set, and prepare runs synchronously on the calling thread.
     */
    private fun setVideo(fileName: String) {
        currentVideoName = fileName
        val afd = requireContext().assets.openFd("$fileName.mp4")
        mediaPlayer.apply {
            reset()
            setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            prepare()
        }
    }

    override fun closeQuestionImageFragment() {}

    override fun getCaseStudy(position: Int): CaseStudy {
        TODO("Not yet implemented")
    }

    override fun getQuestion(position: Int): Question {
        return presenter.getQuestion(position)
    }

    override fun getQuestionResult(position: Int): QuestionResult? {
        return presenter.getQuestionResult(position)
    }

    override fun getQuestionPosition(question: Question) =
        presenter.getQuestionPosition(question)

    override fun getPreviouslyStatistics(position: Int) =
        presenter.getQuestionPreviouslyResult(position)

    /**
     * The presenter returns the actions the answer triggers; pages are redrawn so the selection
     * shows, and the result is shown only when SHOW_RESULT is among them.
     */
    override fun clickAnswer(answerNumber: Int) {
        val actions = presenter.clickAnswer(answerNumber)
        updateCheckButton()
        pageAdapter?.notifyDataSetChanged()
        if (actions.contains(TestController.Action.SHOW_RESULT)) {
            showQuestionResult()
        }
    }

    /**
     * Dragging sets the presenter's scrolling flag, and idle or settling clears it. The Prev and
     * Next buttons set the same flag before a scroll they start, so further taps are ignored until
     * the pager settles. The question is synced only when the pager's page differs from the
     * presenter's index.
     */
    private val onPageChangeListener: ViewPager.SimpleOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager.SCROLL_STATE_DRAGGING -> presenter.isQuestionScrolling = true
            }
            when (state) {
                ViewPager.SCROLL_STATE_IDLE, ViewPager.SCROLL_STATE_SETTLING -> {
                    presenter.isQuestionScrolling = false
                    if (binding.pager.currentItem != presenter.currentQuestionIndex) {
                        setCurrentQuestion()
                    }
                }
            }
        }

    }

    override fun getCount(): Int {
        return presenter.numberOfQuestions
    }

    /**
     * Each page fragment gets its position under "page" and is marked as nested.
     */
    override fun createPageFragment(position: Int): QuestionPageFragment {
        val fragment: QuestionPageFragment = QuestionTestPageFragment()
        val args = Bundle()
        args.putInt("page", position)
        args.putBoolean("isNestedFragment", true)
        fragment.arguments = args
        return fragment
    }

    override fun onQuestionImageClick(imageUri: String) {
    }

    /**
     * Example: going from a question with video A to one with video B loads B; if the panel is
     * open, B starts playing, otherwise the panel opens if B was never shown, and its onShow
     * starts playback. A null video name keeps the current video.
     */
    private fun setCurrentQuestion() {
        presenter.setCurrentQuestion(binding.pager.currentItem)
        pageAdapter?.notifyDataSetChanged()

        val videoName = presenter.getVideoName(binding.pager.currentItem)
        if (videoName != null && videoName != currentVideoName) {
            setVideo(videoName)
            if (behaviour.isVisible) {
                resumeVideo()
            } else if (!showedVideos.contains(videoName)){
                behaviour.show()
            }
            showedVideos.add(videoName)
        }

        setHeader()
        updateCheckButton()
        updateNavigationButtonsState()
        setFlaggedView()

        // Clears any result shown on the page at positionOfScrollingQuestion, as reported by the
        // presenter.
        val fragment = pageAdapter?.getRegisteredFragment(presenter.positionOfScrollingQuestion) as QuestionTestPageFragment?
        fragment?.clearResult()
    }

    private fun onBtnPrevClick() {
        // Moves back only from page 1 or later, and not while a scroll is running.
        if (binding.pager.currentItem > 0 && !presenter.isQuestionScrolling) {
            presenter.isQuestionScrolling = true
            binding.pager.setCurrentItem(binding.pager.currentItem - 1, true)
        }
    }

    private fun onBtnNextClick() {
        // On the last question, Next opens the finish dialog instead of moving; a null adapter
        // counts as zero pages, so the pager does not move.
        if (presenter.isLastQuestion) {
            lastQuestionWasAnswered()
        } else if (binding.pager.currentItem + 1 < (pageAdapter?.count ?: 0) && !presenter.isQuestionScrolling) {
            presenter.isQuestionScrolling = true
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        }
    }

    private fun onAnswerClick() {
        // The first press checks the answer and shows the result; once checked, the button shows
        // the question's hint in an untitled dialog.
        if (!presenter.isQuestionChecked) {
            presenter.checkQuestion()
            showQuestionResult()
        } else {
            presenter.currentQuestion?.let { showMessage(it.hint, "") }
        }
    }

    /**
     * Shows the result on the page fragment at the pager's current position, then redraws the
     * pages and refreshes both buttons.
     */
    private fun showQuestionResult() {
        val fragment = pageAdapter
            ?.getRegisteredFragment(binding.pager.currentItem) as QuestionTestPageFragment
        fragment.setResult()
        pageAdapter?.notifyDataSetChanged()
        updateCheckButton()
        updateNavigationButtonsState()
    }

    private fun setHeader() {
        val currentQuestion = presenter.currentQuestion
        currentQuestion?.let {
            // Both ids are zero-based and shown from 1: caseStudyId 0 and id 2 appear as 1 and 3.
            val headerText = getString(R.string.Video_case_study_question_header,
                it.caseStudyId + 1, it.id + 1)
            binding.headerText.text = headerText
        }
    }

    private fun updateCheckButton() {
        binding.answerButton.text = getString(if (presenter.isQuestionChecked) R.string.Explain
                                                else R.string.Answer)
    }

    private fun updateNavigationButtonsState() {
        // Prev is disabled only at index 0, where its icon is dimmed to 0.4 alpha.
        binding.prevButton.isEnabled = presenter.currentQuestionIndex != 0
        binding.prevButtonIcon.alpha = if (presenter.currentQuestionIndex == 0) 0.4f else 1f
    }

    private fun setFlaggedView() {
        val result = presenter.getQuestionResult(presenter.currentQuestionIndex)
        // A question with no result yet counts as not flagged.
        if (result == null || !result.isFlagged) {
            binding.flaggedButton.setText(R.string.Flag)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_text_color))
        } else {
            binding.flaggedButton.setText(R.string.Flagged)
            binding.flaggedButton.setTextColor(Utils.getColor(context, R.attr.app_accent_text_color))
        }
    }

    private fun lastQuestionWasAnswered() {
        val message = getString(R.string.LastQuestionAnsweredMessage)
        finishTestDialog(message)
    }

    private fun showMessage(message: String, title: String) {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
            .setCancelable(true).setPositiveButton(getString(R.string.OK)) { _, _ -> }
        // An empty title leaves the dialog without a title, as onAnswerClick does for hints.
        if (title.isNotEmpty()) {
            builder.setTitle(title)
        }
        builder.create().show()
    }

    private fun onHelpClick() {
        HelpDialogFragment.show(requireContext(), childFragmentManager,
            resources.getStringArray(R.array.VideoCaseStudyHelp_lite),
            resources.getStringArray(R.array.VideoCaseStudyHelp),
            resources.getStringArray(R.array.VideoCaseStudyHelp_Titles))
    }

    /**
     * The positive button finishes the test; the negative one only dismisses the dialog.
     */
    private fun finishTestDialog(message: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setMessage(message)
            .setTitle(getString(R.string.FinishTest))
            .setCancelable(true)
            .setPositiveButton(
                getString(R.string.FinishTest)
            ) { _, _ -> finishTest() }
            .setNegativeButton(
                getString(R.string.ContinueTest)
            ) { _, _ -> }
        val alert: AlertDialog = builder.create()
        alert.show()
    }

    /**
     * The presenter finishes first, so the navigator receives the final testData; the Finish
     * button calls this directly without asking for confirmation.
     */
    private fun finishTest() {
        presenter.finishTest()
        navigator.showResultsFragment(presenter.testData)
    }

}
