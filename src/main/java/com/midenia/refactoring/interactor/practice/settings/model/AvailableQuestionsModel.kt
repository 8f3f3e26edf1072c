/*
 * Plain holder of four integer counts, one per question category.
 */
package com.midenia.refactoring.interactor.practice.settings.model

class AvailableQuestionsModel (
    val all: Int,
    val wrong: Int,
    val new: Int,
    val wrongNew: Int
)
