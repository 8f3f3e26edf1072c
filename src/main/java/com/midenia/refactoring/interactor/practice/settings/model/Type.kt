/*
 * Enumerates four question categories matching the field names of the practice-settings models.
 */
package com.midenia.refactoring.interactor.practice.settings.model

enum class Type {
    All,
    Wrong,
    New,
    NewWrong
}
