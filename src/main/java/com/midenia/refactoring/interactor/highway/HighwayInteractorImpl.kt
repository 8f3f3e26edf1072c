/*
 * Passes paragraph, search and rule calls straight to the repository. Page lookups load the whole
 * paragraph list and index into it.
 */
package com.midenia.refactoring.interactor.highway

import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.highway.model.Page
import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.highway.model.Rule
import io.reactivex.Single

class HighwayInteractorImpl(private val repo: HighwayRepo) : HighwayInteractor {

    override fun paragraphs(): Single<List<Paragraph>> {
        return repo.paragraphs()
    }

    override fun search(text: String): Single<List<Rule>> {
        return repo.search(text)
    }

    override fun rule(ruleTitle: String): Single<Rule> {
        return repo.rule(ruleTitle)
    }

    override fun page(paragraph: Int, section: Int, page: Int): Single<Page> {
        // The arguments are zero-based indexes into paragraphs, then sections, then pages. A list
        // access that throws inside map makes the Single emit that error.
        return repo.paragraphs()
                .map { it[paragraph].sections[section].pages[page] }
    }
}
