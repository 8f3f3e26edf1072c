/*
 * The fragment implements View and forwards button, page-swipe and lifecycle events to Presenter,
 * which answers with page lists, header state and prev/next moves.
 */
package com.midenia.refactoring.presentation.main.highway.page

import com.midenia.refactoring.presentation.main.highway.page.model.HeaderModel
import com.midenia.refactoring.presentation.main.highway.page.model.PagesModel

interface HighwayPageContract {
    interface View {
        fun showPages(model: PagesModel)
        fun updateHeader(header: HeaderModel)
        fun showPrevPage()
        fun showNextPage()
    }

    interface Presenter {
        fun onResume()
        fun onPause()
        fun onNextClick()
        fun onPrevClick()
        fun onBackClick()
        fun onPageOpened(position: Int)
    }
}
