/*
 * Loads the highway paragraphs on each resume, turns each into a ParagraphModel and gives the
 * whole list to the view in one call; for the HighwayCode app type it also counts resumes and may
 * ask for a rating. The load lives in a disposable made in onResume and disposed in onPause, so
 * the two calls must alternate.
 */
package com.midenia.refactoring.presentation.main.highway.list

import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.presentation.Navigator
import com.midenia.refactoring.presentation.main.header.HeaderPresenter
import com.midenia.refactoring.presentation.main.highway.list.model.ParagraphModel
import io.reactivex.disposables.CompositeDisposable

class HighwayPresenter(
    val view: HighwayContract.View,
    navigator: Navigator,
    val interactor: HighwayInteractor,
    val config: Config,
    val preferences: AppPreferences
) : HeaderPresenter(navigator), HighwayContract.Presenter {
    /**
     * Counter values at which the rate prompt may appear.
     */
    private val numberOfAppStartsForRateMessage = setOf(5, 10, 20)

    private var disposable = CompositeDisposable()
    override fun onResume() {
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one is
        // needed after each onPause.
        disposable = CompositeDisposable()
        disposable.add(
            interactor.paragraphs().toObservable()
                .flatMapIterable { paragraphs -> paragraphs }
                .map(this@HighwayPresenter::paragraphMap)
                .toList()
                .subscribe { paragraphs -> view.showParagraphs(paragraphs) }
        )
        if (config.appType == AppType.HighwayCode) {
            // The counter goes up on every resume of this screen. The prompt shows only when the
            // count from before this resume is exactly 5, 10 or 20 and the app is not yet rated.
            if (numberOfAppStartsForRateMessage.contains(preferences.incrementNumberOfHWCodeAppStarts())) {
                if (!preferences.wasHWCodeAppRated()) {
                    view.showRateMessage()
                }
            }
        }
    }

    override fun onPause() {
        disposable.dispose()
    }

    override fun onSectionClick(paragraph: Int, section: Int) {
        view.openSectionPage(paragraph, section)
    }

    /**
     * The stored flag stops later prompts, since onResume checks it before showing the message.
     */
    override fun appWasRated() {
        preferences.hwCodeAppWasRated()
    }

    private fun paragraphMap(paragraph: Paragraph): ParagraphModel {
        return ParagraphModel(paragraph.id, paragraph.name, paragraph.sections)
    }
}
