/*
 * Pairs a topic with the identifiers of questions collected for it.
 */
package com.midenia.refactoring.data.questions

import com.midenia.refactoring.data.questions.provider.model.Topic

internal class MutableTopic(
    val topic: Topic,
    val questions: MutableList<String>
)
