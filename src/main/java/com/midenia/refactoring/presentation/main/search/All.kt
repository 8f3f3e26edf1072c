/*
 * Filter choice that keeps every search result whatever its recorded outcome.
 */
package com.midenia.refactoring.presentation.main.search

object All : QuestionResultType()
