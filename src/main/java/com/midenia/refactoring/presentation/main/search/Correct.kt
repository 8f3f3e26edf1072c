/*
 * Filter choice that keeps only questions whose recorded result is above zero.
 */
package com.midenia.refactoring.presentation.main.search

object Correct : QuestionResultType()
