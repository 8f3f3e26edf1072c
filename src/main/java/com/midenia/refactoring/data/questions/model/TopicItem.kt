/*
 * Describes a topic together with its lock state and its questions as strings. The companion
 * factories either copy a provider Topic's fields or build a separate flagged-questions topic from
 * a string resource.
 */
package com.midenia.refactoring.data.questions.model

import android.content.Context
import com.deepriver.videolite.R
import com.midenia.refactoring.data.questions.provider.model.Topic

data class TopicItem(
    val id: Int,
    val name: String,
    val name_nl: String?,
    val picture: String,
    val isLocked: Boolean,
    val isUnlockedForFree: Boolean,
    val questions: List<String>
) {
    companion object {
        /**
         * Id given only to the topic built by flaggedTopic, so callers can compare against it to
         * recognise that topic.
         */
        const val flaggedTopicId = -1
        private const val flaggedTopicPicture = "flagged"

        /**
         * Copies id, both names and picture from the Topic, then adds the lock flags and questions
         * the caller supplies.
         */
        fun fromTopic(
            topic: Topic,
            isLocked: Boolean,
            isUnlockedForFree: Boolean,
            questions: List<String>
        ): TopicItem {
            return TopicItem(
                topic.id,
                topic.name,
                topic.name_nl,
                topic.picture,
                isLocked,
                isUnlockedForFree,
                questions
            )
        }

        /**
         * Uses the same localized flagged_questions string for name and name_nl, and marks the
         * topic neither locked nor unlocked for free.
         */
        fun flaggedTopic(context: Context, questions: List<String>): TopicItem {
            return TopicItem(
                flaggedTopicId,
                context.getString(R.string.flagged_questions),
                context.getString(R.string.flagged_questions),
                flaggedTopicPicture,
                false,
                false,
                questions
            )
        }
    }
}
