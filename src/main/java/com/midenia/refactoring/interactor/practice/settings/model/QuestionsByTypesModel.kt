package com.midenia.refactoring.interactor.practice.settings.model

/**
 * As a data class, two models are equal when all four sets hold equal elements.
 */
data class QuestionsByTypesModel(
    val all: Set<String>,
    val wrong: Set<String>,
    val new: Set<String>,
    val newWrong: Set<String>
) {
    companion object {
        // Copies each set so the model does not share the caller's instances
        fun from(
            all: Set<String>, wrong: Set<String>, new: Set<String>, newWrong: Set<String>
        ) = QuestionsByTypesModel(
            all = all.toSet(),
            wrong = wrong.toSet(),
            new = new.toSet(),
            newWrong = newWrong.toSet()
        )
    }
}
