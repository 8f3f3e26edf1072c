package com.midenia.refactoring.presentation.main.practice

import com.midenia.refactoring.interactor.practice.topics.model.TopicInfo
import com.midenia.refactoring.presentation.main.header.HeaderContract

/**
 * Pairs the topics screen's view and presenter interfaces, each extending the header contract. The
 * presenter receives user actions such as topic clicks, next and deselect-all, and pushes topic
 * lists, intro steps and messages back through the view.
 */
interface TopicsContract {

    interface View : HeaderContract.View {
        fun showTopics(topics: List<TopicInfo>)

        fun askAboutRating()
        fun askAboutEnjoyingApp()

        fun showFeedbackMessage()
        /**
         * Shows new Video Case Studies message.
         */
        fun showNewVideoCaseStudiesMessage()

        fun showAlertMessage(message: String)

        fun hideTopMessage()

        fun showProgressionPopup(message: String)

        fun showIntroStart()
        fun showIntroNext()
        /**
         * topicIndex is the position, in the list passed to showTopics, that the intro step points
         * at.
         */
        fun showIntroTopicSelection(topicIndex: Int)
        fun showIntroAfterTestFlagged()
        fun showIntroAfterTestTopic(topicIndex: Int)
        fun showIntroPracticeHelp()
        fun showIntroPracticeOverView()

        fun showMenuIntro()
    }

    interface Presenter : HeaderContract.Presenter {
        fun onTopicClicked(topic: TopicInfo)
        fun onMarketingVideoClicked()
        fun onNextClicked()
        fun onDeselectAllClicked()
        fun onIntroClosed()
        fun onUpgradeClick()
    }
}
