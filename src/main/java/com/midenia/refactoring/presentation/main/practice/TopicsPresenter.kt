/*
 * Drives the practice topics screen: it loads topics through the interactor, caches them, hands
 * them to the view on the main thread, and then decides whether to run the current intro step.
 * Selection changes go to the interactor and trigger a reload, so the view shows interactor state
 * rather than local edits. Every subscription goes into one CompositeDisposable that onPause
 * clears, so loads still pending at a pause do not reach the view. Intro steps come from the intro
 * interactor and are routed by type and id to view calls or the navigator.
 */
package com.midenia.refactoring.presentation.main.practice

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.intro.GeneralIntroItem
import com.midenia.refactoring.data.intro.IntroItem
import com.midenia.refactoring.data.intro.MenuIntroItem
import com.midenia.refactoring.data.intro.NoItem
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.practice.topics.PracticeTopicsInteractor
import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.utils.plusAssign

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlin.collections.IndexedValue

class TopicsPresenter(
    val view: TopicsContract.View,
    navigator: Navigator,
    val config: Config,
    private val practiceTopicsInteractor: PracticeTopicsInteractor,
    private val introInteractor: IntroInteractor,
    private val messageHelper: MessageHelper,
    val lang: String
) : HeaderPresenter(navigator), TopicsContract.Presenter {

    private val disposable = CompositeDisposable()

    /**
     * Last list loaded by getTopics; the intro lookups by index read from it.
     */
    private var topics = emptyList<TopicInfo>()

    override fun onResume() {
        super.onResume()

        // The argument tells messageHelper whether no intro step is pending; when its result says
        // a message was shown, the intro is not started for this load.
        showTopics(messageWasShowed = messageHelper.onResume(introInteractor.getCurrentIntroItem() == NoItem))
    }

    override fun onPause() {
        super.onPause()

        disposable.clear()
    }

    override fun onTopicClicked(topic: TopicInfo) {
        if (topic.isLocked) {
            onLockTopicClicked()
        } else {
            // Flips the topic's current selection, then reloads so the view reflects the stored
            // state.
            practiceTopicsInteractor.onTopicSelectionChanged(isSelected = !topic.isSelected, topic = topic)
            showTopics(messageWasShowed = false)
        }
    }

    override fun onMarketingVideoClicked() {
        navigator.showUpgradeFragment()
    }

    override fun onNextClicked() {
        // Loads a fresh list rather than trusting the cache, and passes only the ids of selected
        // topics, in list order.
        disposable += getTopics()
            .map { topics -> topics.filter { it.isSelected }.map { it.id } }
            .subscribe { selectedTopics -> navigator.showPracticeSettings(selectedTopics) }
    }

    override fun onDeselectAllClicked() {
        practiceTopicsInteractor.deselectAllTopics()
        showTopics(messageWasShowed = false)
    }

    override fun onIntroClosed() {
        handleIntroItem(introInteractor.onIntroClosed())
    }

    override fun onUpgradeClick() {
        onLockTopicClicked()
    }

    private fun showTopics(messageWasShowed: Boolean) {
        disposable += getTopics()
            .subscribe { topicsInfo ->
                view.showTopics(topicsInfo)

                // The intro runs only after the view has the new topics, so index-based intro
                // steps point at rows that exist.
                if (!messageWasShowed) {
                    showIntro()
                }
            }
    }

    private fun showIntro() {
        handleIntroItem(introInteractor.getCurrentIntroItem())
    }

    /**
     * NoItem and any other item type fall to the empty branch and do nothing.
     */
    private fun handleIntroItem(introItem: IntroItem) = when (introItem) {
        is GeneralIntroItem -> handleGeneralIntroId(introItem.introId)
        is MenuIntroItem -> navigator.handleMenuIntroItem(introItem)
        else -> {}
    }

    /**
     * Unrecognised intro ids are ignored.
     */
    private fun handleGeneralIntroId(introId: String) = when (introId) {
        "topicsStart" -> view.showIntroStart()
        "menu" -> view.showMenuIntro()
        "topicsSelection" -> showIntroTopicSelection()
        "topicsOverview" -> view.showIntroPracticeOverView()
        "topicsHelp" -> view.showIntroPracticeHelp()
        "topicsNext" -> view.showIntroNext()
        "topicAfterTestTopic" -> view.showIntroAfterTestTopic(findFirstNonFlaggedTopic().index)
        "topicAfterTestFlagged" -> view.showIntroAfterTestFlagged()
        else -> {}
    }

    private fun showIntroTopicSelection() {
        val (index, topic) = findFirstNonFlaggedTopic()

        // If the highlighted topic is already selected it is toggled through the normal click path
        // first, so the intro starts from an unselected topic.
        if (topic.isSelected) {
            onTopicClicked(topic)
        }

        view.showIntroTopicSelection(index)
    }

    /**
     * Skips entries whose id is -1; first throws NoSuchElementException when every cached topic
     * has that id or the cache is still empty.
     */
    private fun findFirstNonFlaggedTopic(): IndexedValue<TopicInfo> = topics.withIndex().first { (_, value) -> value.id != -1 }

    private fun onLockTopicClicked() {
        val appType = config.appType

        // The five listed app types open the upgrade screen; every other type opens the in-app
        // purchase flow.
        when {
            appType == AppType.Car -> navigator.showUpgradeFragment()
            appType == AppType.Lgv -> navigator.showUpgradeFragment()
            appType == AppType.Pcv -> navigator.showUpgradeFragment()
            appType == AppType.Moto -> navigator.showUpgradeFragment()
            appType == AppType.Adi -> navigator.showUpgradeFragment()
            else -> navigator.showInAppPurchase()
        }
    }

    private fun getTopics(): Single<List<TopicInfo>> {
        // doOnSuccess runs before observeOn, so the cache is updated on the interactor's thread
        // before subscribers receive the list on the main thread.
        return practiceTopicsInteractor.getTopics(lang = lang)
            .doOnSuccess { topicsInfo -> topics = topicsInfo }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
