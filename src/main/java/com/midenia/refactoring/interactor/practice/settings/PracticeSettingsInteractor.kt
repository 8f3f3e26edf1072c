/*
 * Declares two calls over a set of topic ids: counting the available questions per category, and
 * producing an ordered list of question identifiers for a test type.
 */
package com.midenia.refactoring.interactor.practice.settings

import com.midenia.refactoring.interactor.practice.settings.model.AvailableQuestionsModel
import com.midenia.refactoring.interactor.practice.settings.model.Type
import io.reactivex.Single

interface PracticeSettingsInteractor {

    fun getAvailableQuestions(topics: Set<Int>): Single<AvailableQuestionsModel>

    fun generateQuestionsForTest(topics: Set<Int>, type: Type): Single<List<String>>
}
