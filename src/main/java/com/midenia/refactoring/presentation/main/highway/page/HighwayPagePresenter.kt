/*
 * Loads the flattened page list of one paragraph once, tells the view which pages to show and
 * where to start, and builds the header for whichever page is opened. The list Single is cached,
 * so showPage and every onPageOpened share one interactor call. Subscriptions go into a
 * CompositeDisposable that is created anew in onResume and disposed in onPause. RxJava disposes
 * anything added to an already disposed composite, so requests made while paused are cancelled at
 * once.
 */
package com.midenia.refactoring.presentation.main.highway.page

import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.presentation.main.highway.page.model.HeaderModel
import com.midenia.refactoring.presentation.main.highway.page.model.PageModel
import com.midenia.refactoring.presentation.main.highway.page.model.PagesModel
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class HighwayPagePresenter(
        val pageModel: PageModel,
        var currentItem: Int,
        val view: HighwayPageContract.View,
        val navigator: Navigator,
        val interactor: HighwayInteractor
) : HighwayPageContract.Presenter {

    /**
     * Built lazily by getPages and kept for the presenter's lifetime, so it reflects the
     * paragraphs as they were first loaded.
     */
    private var pages: Single<List<PageModel>>? = null
    private var disposable = CompositeDisposable()

    override fun onResume() {
        this.disposable = CompositeDisposable()
        showPage()
    }

    override fun onPause() {
        disposable.dispose()
    }

    override fun onNextClick() {
        view.showNextPage()
    }

    override fun onPrevClick() {
        view.showPrevPage()
    }

    override fun onBackClick() {
        navigator.closePage()
    }

    override fun onPageOpened(position: Int) {
        // Stored so that showPage on the next resume restores this position instead of searching
        // for the opened page again.
        this.currentItem = position
        // pages[position] throws if position lies outside the flattened list.
        disposable.add(
                getPages(pageModel)
                        .flatMap { pages ->
                            val page = pages[position]
                            // Prev is enabled except at position 0, and next except on the last
                            // page. For example, position 2 of 3 pages gives prev true and next
                            // false.
                            interactor.page(page.paragraph, page.section, page.page)
                                    .map { (shortTitle) ->
                                        HeaderModel(
                                                shortTitle,
                                                position > 0,
                                                position + 1 < pages.size
                                        )
                                    }
                        }
                        .subscribe(view::updateHeader)
        )
    }

    private fun showPage() {
        disposable.add(
                getPages(pageModel).map {
                    PagesModel(
                            pages = it,
                            currentItem = if (currentItem < 0) {
                                // getPages puts this very pageModel into the list when its section
                                // and page exist, so indexOf finds it; otherwise the result is -1.
                                it.indexOf(pageModel)
                            } else {
                                currentItem
                            }
                    )
                }.subscribe { pagesModel ->
                    view.showPages(pagesModel)
                }
        )
    }

    // Flattens all pages of the paragraph's sections; the opened page keeps its own model (with anchor).
    private fun getPages(pageModel: PageModel): Single<List<PageModel>> {
        // After the first call the argument has no effect, because the cached Single is returned.
        if (pages == null) {
            // Sections with 2 and 3 pages yield five models in order: (s0,p0), (s0,p1), (s1,p0),
            // (s1,p1) and (s1,p2).
            pages = interactor.paragraphs()
                    .map {
                        // pageModel.paragraph is used as a list index. Sections and page numbers
                        // are indices too, within the paragraph's and each section's list.
                        it[pageModel.paragraph].sections.withIndex().flatMap { (section, value) ->
                            value.pages.withIndex()
                                    .map { (page) ->
                                        if (pageModel.section == section && pageModel.page == page) {
                                            pageModel
                                        } else {
                                            PageModel(pageModel.paragraph, section, page, null)
                                        }
                                    }
                        }
                    }
                    .cache()
        }

        return pages!!
    }
}
