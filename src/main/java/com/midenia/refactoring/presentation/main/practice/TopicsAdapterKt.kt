/*
 * View type codes returned by list rows and matched by the adapter.
 */
@file:JvmName("TopicsAdapterKt")

package com.midenia.refactoring.presentation.main.practice

const val EMPTY_FOOTER = 2
const val TOPIC_INFO = 1
