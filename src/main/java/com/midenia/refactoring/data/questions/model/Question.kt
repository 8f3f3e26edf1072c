/*
 * Holds a question's identifier, topic id, text, picture, hint, correct-answer count and answers.
 */
package com.midenia.refactoring.data.questions.model

data class Question(
    val identifier: String,
    val topicId: Int,
    val text: String,
    val picture: String,
    val numberOfCorrectAnswers: Int,
    val hint: String,
    val answers: List<Answer>
)
