/*
 * View type ids shared by the items, the adapter and the span lookup.
 */
@file:JvmName("PracticalVideosAdapterKt")

package com.midenia.refactoring.presentation.main.practical_test_page.videos

internal const val HEADER = 1

internal const val VIDEO = 2
