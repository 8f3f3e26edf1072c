/*
 * Contract for a view that displays a given Question.
 */
package com.midenia.refactoring.presentation.test.question

import com.midenia.refactoring.data.questions.model.Question

interface QuestionView {
    fun update(question: Question)
}
