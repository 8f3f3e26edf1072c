/*
 * Contract for the highway list screen: the presenter adds section clicks and rating confirmation
 * to header actions, and the view shows paragraphs, opens sections and prompts for a rating.
 */
package com.midenia.refactoring.presentation.main.highway.list

import com.midenia.refactoring.presentation.main.header.HeaderContract
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel

interface HighwayContract {
    interface Presenter : HeaderContract.Presenter {

        fun onSectionClick(paragraph: Int, section: Int)

        fun appWasRated()
    }

    interface View : HeaderContract.View {
        fun openSectionPage(paragraph: Int, section: Int)
        fun showParagraphs(paragraphs: List<ParagraphModel>)
        fun showRateMessage()
    }
}
