/*
 * Shows the practice topic list on a screen driven by a presenter. The fragment builds the
 * presenter with its dependencies, sends each click to it, and draws whatever the presenter sends
 * back through the contract's view methods. Topic updates come in through showTopics, which diffs
 * the new list against the adapter's items, sets the header title and slides a bottom bar in or
 * out depending on whether any topic is selected. The intro methods attach guided-tour overlays to
 * header buttons, list rows or the Next button and report each close to the presenter, while one
 * top-message view is reused for the rating, feedback and progression prompts by swapping its text
 * and button actions.
 */
package com.midenia.refactoring.presentation.main.practice

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.deepriver.videolite.R
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.refactoring.presentation.AlertFragment
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderFragment
import com.midenia.refactoring.presentation.main.view.intro.IntroView
import com.midenia.refactoring.utils.fromHtml
import com.midenia.refactoring.utils.justifyContent
import com.midenia.refactoring.utils.launchPlayStore
import com.midenia.refactoring.utils.startReviewFlow
import com.midenia.refactoring.utils.LocalizationUtil
import com.midenia.theorytest.Injection
import com.midenia.theorytest.databinding.PracticeTopicsMenuFragmentBinding
import com.midenia.theorytest.ui.dialogs.HelpDialogFragment

class TopicsFragment :
    HeaderFragment<TopicsContract.Presenter, PracticeTopicsMenuFragmentBinding>(),
    TopicsContract.View {

    /**
     * Holds whether the bottom bar was last slid in; updateBottomBar checks it so a show or hide
     * animation starts only when the state actually changes.
     */
    private var isBottomBarVisible: Boolean = false
    internal lateinit var topicsAdapter: TopicsAdapter
    /**
     * While true, the next bottom-bar update uses a zero duration, so the bar's first placement
     * after the view is created happens without a visible slide.
     */
    internal var isFirstUpdatingBottomBar = true
    /**
     * Decides whether showTopics appends an EmptyFooter after the topics; it is turned off
     * whenever the upgrade container is shown.
     */
    private var addFooterItemToList: Boolean = true

    companion object {
        fun newInstance() = TopicsFragment()
    }

    /**
     * Passes this fragment both as the view and to MessageHelper, along with the current language
     * from LocalizationUtil; requireContext means the fragment must be attached when this runs.
     */
    override fun createPresenter(navigator: Navigator): TopicsContract.Presenter =
        TopicsPresenter(
            this, navigator, appModule.config, Injection.practiceTopicsInteractor(context),
            appModule.getIntroInteractor(),
            MessageHelper(
                this,
                requireContext(),
                appModule.preferences,
                appModule.statisticsRepository,
                appModule.questionsRepository,
                appModule.accessService,
                navigator,
                appModule.config
            ),
            LocalizationUtil.currentLanguage(requireContext())
        )

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PracticeTopicsMenuFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.setTitle(getString(R.string.Practice))
        // These flags are reset because the fragment can outlive its view, so a new view starts
        // with the bar treated as hidden and its first update not animated.
        isBottomBarVisible = false
        isFirstUpdatingBottomBar = true
        addFooterItemToList = true

        // A new adapter is made for each view; each tap on a topic goes to the presenter, which
        // answers through showTopics.
        topicsAdapter = TopicsAdapter { topic -> presenter.onTopicClicked(topic) }
        // The marketing section appears only for a Trial theory type when the platinum purchase is
        // absent.
        if (appModule.config.theoryType is Trial && !appModule.accessService.purchasedItems().platinum) {
            binding.mainCollapsing.visibility = View.VISIBLE
            binding.marketingVideo.setOnClickListener { presenter.onMarketingVideoClicked() }
        }
        // For Caribbean apps with locked topics, the upgrade box is shown and the list footer is
        // dropped, so the footer and the upgrade box never appear together.
        if (appModule.config.appType == AppType.Caribbean && appModule.accessService.hasLockedTopics()) {
            binding.upgradeContainer.visibility = View.VISIBLE
            binding.upgradeText.text = fromHtml(getString(R.string.Caribbean_upgrade_text))
            binding.upgradeText.justifyContent()
            binding.upgradeButton.setOnClickListener { presenter.onUpgradeClick() }
            addFooterItemToList = false
        }
        binding.topicsList.layoutManager = LinearLayoutManager(context)
        binding.topicsList.adapter = topicsAdapter
        binding.btnDeselectAll.setOnClickListener { presenter.onDeselectAllClicked() }
        binding.btnNext.setOnClickListener { presenter.onNextClicked() }
    }

    override fun onActionButtonClicked() {
        HelpDialogFragment.show(
            requireContext(), childFragmentManager,
            resources.getStringArray(R.array.PracticeHelpLite),
            resources.getStringArray(R.array.PracticeHelp),
            resources.getStringArray(R.array.PracticeHelpTitles)
        )
    }

    override fun showIntroStart() {
        IntroView.showIntroView(
            this,
            binding.header,
            R.string.Intro_start_text,
            false
        ) { presenter.onIntroClosed() }
    }

    override fun showIntroPracticeOverView() {
        IntroView.showIntroView(
            this,
            binding.header,
            R.string.Intro_Practice_Overview,
            false
        ) { presenter.onIntroClosed() }
    }

    override fun showIntroPracticeHelp() {
        IntroView.showIntroView(
            this,
            binding.header.actionButton,
            R.string.Intro_Practice_Help,
            false
        ) { presenter.onIntroClosed() }
    }

    /**
     * Posted so it runs after the pending layout pass, when list rows exist; getChildAt counts
     * only attached rows, so topicIndex points at the intended topic only while rows are laid out
     * from the top of the list.
     */
    override fun showIntroTopicSelection(topicIndex: Int) {
        view?.post {
            val view = binding.topicsList.getChildAt(topicIndex)
            IntroView.showIntroView(
                this, view,
                R.string.Intro_Practice_Topic_Select,
                true
            ) {
                // Reset so the bottom bar shown by the simulated selection appears at once,
                // without a slide.
                isFirstUpdatingBottomBar = true
                // simulating item click on topic
                presenter.onTopicClicked((topicsAdapter.items[topicIndex] as Topic).data)
                presenter.onIntroClosed()
            }
        }
    }

    override fun showIntroNext() {
        IntroView.showIntroView(
            this,
            binding.btnNext,
            R.string.Intro_Practice_Next,
            true
        ) {

            // The presenter is told the intro is closed before the click, so its state has moved
            // on before onNextClicked arrives.
            presenter.onIntroClosed()
            binding.btnNext.performClick()
        }

    }

    override fun showIntroAfterTestTopic(topicIndex: Int) {
        view?.post {
            val view = binding.topicsList.getChildAt(topicIndex)
            // Anchors the overlay to the score area inside the row at topicIndex instead of to the
            // whole row.
            IntroView.showIntroView(
                this, view.findViewById<View>(R.id.score_container)!!,
                R.string.Intro_Practice_After_Test_Topics,
                false
            ) { presenter.onIntroClosed() }
        }
    }

    override fun showIntroAfterTestFlagged() {
        val view = binding.topicsList.getChildAt(0)
        IntroView.showIntroView(
            this, view,
            R.string.Intro_Practice_After_Test_Flagged,
            false
        ) { presenter.onIntroClosed() }
    }

    override fun showMenuIntro() {
        IntroView.showIntroView(
            this, binding.header.homeButtonContainer, R.string.Intro_Menu, true
        ) { presenter.onIntroClosed() }
    }

    override fun showNewVideoCaseStudiesMessage() {
        HelpDialogFragment.show(
            requireContext(),
            childFragmentManager,
            resources.getStringArray(R.array.New_video_case_studies),
            resources.getStringArray(R.array.New_video_case_studies),
            resources.getStringArray(R.array.New_video_case_studies_Titles)
        )
    }

    /**
     * Example: three topics with one selected, and the footer enabled, give four items; the title
     * becomes the Practice text followed by "(1/3)", and the bar slides in if it was hidden.
     */
    override fun showTopics(topics: List<TopicInfo>) {
        val itemsList = mutableListOf<TopicListItem>().apply {
            addAll(topics.map { Topic(it) })
            if (addFooterItemToList) add(EmptyFooter)
        }
        // The diff must be worked out against the adapter's old items before setData replaces
        // them; dispatching afterwards lets the adapter animate only the rows that changed.
        val diffResult =
            DiffUtil.calculateDiff(
                TopicDiffUtilCallback(
                    topicsAdapter.items,
                    itemsList
                )
            )
        topicsAdapter.setData(itemsList)
        diffResult.dispatchUpdatesTo(topicsAdapter)
        val selectedTopics = topics.count { it.isSelected }
        updateTitle(selectedTopics, topics.size)
        updateBottomBar(selectedTopics)
    }

    override fun hideTopMessage() {
        binding.viewTopMessage.visibility = View.GONE
    }

    /**
     * Tapping Yes moves to askAboutRating and the negative answer moves to showFeedbackMessage;
     * each one rewrites this same view's message and buttons before showing it again.
     */
    override fun askAboutEnjoyingApp() {
        binding.viewTopMessage.setMessage(R.string.enjoy_question)
        binding.viewTopMessage.setPositiveButton(R.string.Yes) { askAboutRating() }
        binding.viewTopMessage.setNegativeButton(R.string.enjoy_not_really) { showFeedbackMessage() }
        binding.viewTopMessage.show()
    }

    override fun askAboutRating() {
        binding.viewTopMessage.setMessage(R.string.raiting_app_question)
        binding.viewTopMessage.setPositiveButton(R.string.OK) {
            binding.viewTopMessage.hide()
            // The review flow runs with the message view's context as receiver and is handed the
            // hosting activity.
            binding.viewTopMessage.context?.run { startReviewFlow(requireActivity()) }
        }
        binding.viewTopMessage.setNegativeButton(R.string.enjoy_no) { binding.viewTopMessage.hide() }
        binding.viewTopMessage.show()
    }

    override fun showFeedbackMessage() {
        binding.viewTopMessage.setMessage(R.string.tell_us_more)
        binding.viewTopMessage.setPositiveButton(R.string.OK) {
            // Builds a send intent with mailto data and a text/plain type, addressed to one fixed
            // recipient with a fixed subject.
            val emailIntent =
                Intent(Intent.ACTION_SEND).apply {
                    data = Uri.parse("mailto:")
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf("support@theorytest.example")
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "My feedback")
                }
            // The intent is started only if some activity can handle it; otherwise the prompt just
            // hides.
            if (emailIntent.resolveActivity(context!!.packageManager) != null) {
                context?.startActivity(emailIntent)
            }
            binding.viewTopMessage.hide()
        }
        binding.viewTopMessage.setNegativeButton(R.string.enjoy_no) { binding.viewTopMessage.hide() }
        binding.viewTopMessage.show()
    }

    override fun showProgressionPopup(message: String) {
        binding.viewTopMessage.setMessage(message)
        binding.viewTopMessage.setPositiveButton(R.string.Yes) {
            binding.viewTopMessage.hide()
            binding.viewTopMessage.context?.run {
                // Opens the store page for this app's own package, taken from the message view's
                // context.
                launchPlayStore(
                    packageName
                )
            }
        }
        binding.viewTopMessage.setNegativeButton(R.string.No) { binding.viewTopMessage.hide() }
        binding.viewTopMessage.show()
    }

    override fun showAlertMessage(message: String) {
        // The alert is shown through the parent fragment manager, not this fragment's child
        // manager.
        AlertFragment.Builder().message(message).show(parentFragmentManager)
    }

    private fun updateTitle(numberOfSelectedTopics: Int, numberOfTopics: Int) {
        // With no selection the title is just the Practice text; otherwise it adds selected/total,
        // for example 2 of 5 gives "(2/5)".
        val newTitle =
            if (numberOfSelectedTopics == 0)
                getString(R.string.Practice)
            else
                String.format(
                    "%s (%d/%d)",
                    getString(R.string.Practice),
                    numberOfSelectedTopics,
                    numberOfTopics
                )
        binding.header.setTitle(newTitle)
    }

    private fun updateBottomBar(numberOfSelectedTopics: Int) {
        // The first update after a reset gets 0 ms; every later one gets 300 ms.
        val bottomBarAnimTime = if (isFirstUpdatingBottomBar) 0 else 300
        isFirstUpdatingBottomBar = false
        // The two conditions exclude each other, and a selection count that keeps the current
        // state does nothing, so repeated showTopics calls don't restart the animation.
        if (numberOfSelectedTopics > 0 && !isBottomBarVisible) {
            showBottomBar(bottomBarAnimTime)
        }
        if (numberOfSelectedTopics == 0 && isBottomBarVisible) {
            hideBottomBar(bottomBarAnimTime)
        }
    }

    private fun hideBottomBar(animTime: Int) {
        // Slides the bar down by its own height in pixels; fillAfter keeps it drawn off-screen,
        // because its visibility is never set back to hidden.
        val anim =
            TranslateAnimation(
                0f,
                0f,
                0f,
                resources
                    .getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                    .toFloat()
            ).apply { this.duration = animTime.toLong() }
        anim.fillAfter = true
        binding.bottomBar.startAnimation(anim)
        isBottomBarVisible = false
        // A view animation moves only the drawing and not the touch area, so the buttons are made
        // unclickable to stop taps where the hidden bar used to be.
        binding.btnNext.isClickable = false
        binding.btnDeselectAll.isClickable = false
    }

    private fun showBottomBar(animTime: Int) {
        // Made visible first, since the slide moves the bar from its height offset up to its
        // laid-out position.
        binding.bottomBar.visibility = View.VISIBLE
        val anim =
            TranslateAnimation(
                0f,
                0f,
                resources
                    .getDimensionPixelSize(R.dimen.practice_menu_fragment_bottom_bar_height)
                    .toFloat(),
                0f
            )
                .apply {
                    this.duration = animTime.toLong()
                }
        anim.fillAfter = true
        binding.bottomBar.startAnimation(anim)
        isBottomBarVisible = true
        // The buttons are made clickable again, undoing what hideBottomBar set.
        binding.btnNext.isClickable = true
        binding.btnDeselectAll.isClickable = true
    }
}
