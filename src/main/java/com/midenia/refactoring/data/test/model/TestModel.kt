/*
 * Holds the ordered question list that a test was created from.
 */
package com.midenia.refactoring.data.test.model

data class TestModel(val questions: List<String>)
