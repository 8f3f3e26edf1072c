/*
 * Filter choice that keeps only questions whose recorded result is exactly zero.
 */
package com.midenia.refactoring.presentation.main.search

object Unattempted : QuestionResultType()
