/*
 * Sealed root of drawer entries; FeedbackItem, LanguageItem and MenuItem extend it.
 */
package com.midenia.refactoring.data.menu.model

sealed class DrawerItem
