/*
 * Reads a question aloud through TextToSpeech. The question text flushes anything already queued.
 * For any type other than EnterValue, each non-empty answer is then appended as its number and
 * text, with pauses between them. Returns the last utterance id assigned.
 */
package com.midenia.refactoring.presentation.test.voice

import android.content.Context
import android.speech.tts.TextToSpeech

import com.midenia.theorytest.model.Question
import com.midenia.theorytest.model.QuestionResult
import com.midenia.theorytest.model.QuestionType
import com.midenia.theorytest.questions.QuestionsSource

object VoiceUtil {
    fun speakQuestion(
        textToSpeech: TextToSpeech,
        context: Context,
        question: Question,
        questionResult: QuestionResult,
    ): String {
        // Starts as the identifier and becomes identifier_index for each answer. For example, "q7"
        // with three answers returns "q7_2", and an EnterValue question returns "q7".
        var uid = question.identifier
        textToSpeech.speak(
            QuestionsSource.instance(context).getString(question.text, context),
            TextToSpeech.QUEUE_FLUSH,
            null,
            uid
        )
        if (question.questionType != QuestionType.EnterValue) {
            question.answers.forEachIndexed { index, _ ->
                uid = "${question.identifier}_$index"
                val answerNumber = index + 1
                // Answers are read in the order given by questionResult.getAnswerId, while the
                // spoken number is always the position index + 1.
                val answer = question.answers[questionResult.getAnswerId(index)]


                val spokenAnswer = QuestionsSource.instance(context).getString(answer.text, context)
                // An empty answer is skipped together with its number and pauses, but uid has
                // already advanced.
                if (spokenAnswer.isNotEmpty()) {
                    // A 700 ms silence comes before the number and a 500 ms silence comes after
                    // it; all parts of one answer share its uid.
                    textToSpeech.playSilentUtterance(700, TextToSpeech.QUEUE_ADD, uid)
                    textToSpeech.speak("$answerNumber. ", TextToSpeech.QUEUE_ADD, null, uid)
                    textToSpeech.playSilentUtterance(500, TextToSpeech.QUEUE_ADD, uid)
                    textToSpeech.speak(spokenAnswer, TextToSpeech.QUEUE_ADD, null, uid)
                }
            }
        }
        return uid
    }
}
