/*
 * Full is a TopicsType case that carries no data.
 */
package com.midenia.refactoring.data.config

object Full : TopicsType()
