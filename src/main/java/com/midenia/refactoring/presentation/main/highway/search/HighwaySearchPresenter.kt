package com.midenia.refactoring.presentation.main.highway.search

import com.midenia.refactoring.data.highway.model.Rule
import com.midenia.refactoring.interactor.highway.HighwayInteractor

import io.reactivex.disposables.CompositeDisposable

/**
 * Runs searches through the interactor and hands each result list, with its query text, to the
 * view.
 */
class HighwaySearchPresenter(
        val view: HighwaySearchContract.View,
        val interactor: HighwayInteractor
) : HighwaySearchContract.Presenter {
    private val disposable = CompositeDisposable()

    override fun onResume() {

    }

    override fun onPause() {
        // Clears every search subscription added so far, so no pending result reaches the view,
        // and keeps the container usable for searches after the next resume.
        disposable.clear()
    }

    override fun search(text: String) {
        // Any earlier search is cancelled when this one starts, so only the latest result is shown.
        disposable.clear()
        disposable.add(interactor.search(text).subscribe { rules ->
            view.showSearchResults(rules, text)
        })
    }

    override fun onSearchPageClicked(rule: Rule) {
        view.openSearchPage(rule)
    }
}
