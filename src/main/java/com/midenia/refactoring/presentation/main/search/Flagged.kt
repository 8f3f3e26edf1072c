/*
 * Filter choice that keeps only questions the statistics service reports as flagged.
 */
package com.midenia.refactoring.presentation.main.search

object Flagged : QuestionResultType()
