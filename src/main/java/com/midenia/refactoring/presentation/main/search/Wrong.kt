/*
 * Filter choice that keeps only questions whose recorded result is below zero.
 */
package com.midenia.refactoring.presentation.main.search

object Wrong : QuestionResultType()
