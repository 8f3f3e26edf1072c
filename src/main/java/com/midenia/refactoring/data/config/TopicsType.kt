/*
 * A sealed class whose cases say how topics are unlocked.
 */
package com.midenia.refactoring.data.config

sealed class TopicsType
