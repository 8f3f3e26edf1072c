/*
 * A closed set of result filters, so the presenter's when can match every case without an else
 * branch.
 */
package com.midenia.refactoring.presentation.main.search

sealed class QuestionResultType
