/*
 * Declares asynchronous access to all paragraphs, to one rule looked up by title, and to a text
 * search over rules.
 */
package com.midenia.refactoring.data.highway

import com.midenia.refactoring.data.highway.model.Paragraph
import com.midenia.refactoring.data.highway.model.Rule
import io.reactivex.Single

interface HighwayRepo {

    fun paragraphs(): Single<List<Paragraph>>

    fun rule(ruleTitle: String): Single<Rule>

    fun search(text: String): Single<List<Rule>>
}
