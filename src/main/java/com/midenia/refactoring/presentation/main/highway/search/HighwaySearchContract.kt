/*
 * Pairs the search screen's presenter and view: the presenter takes queries, lifecycle calls and
 * clicks, and the view shows results and opens a page.
 */
package com.midenia.refactoring.presentation.main.highway.search

import com.midenia.refactoring.data.highway.model.Rule

interface HighwaySearchContract {

    interface Presenter {

        fun search(text: String)

        fun onResume()

        fun onPause()

        fun onSearchPageClicked(rule: Rule)
    }

    interface View {

        fun showSearchResults(results: List<Rule>, searchText: String)

        fun openSearchPage(rule: Rule)
    }
}
