/*
 * Contract for reading, advancing, resetting and skipping the intro step sequence.
 */
package com.midenia.refactoring.data.intro

interface IntroRepo {
    fun getCurrentIntroId(): IntroItem
    fun onIntroClosed(): IntroItem
    fun resetIntro()
    fun skipIntro()
    fun isLastItem(): Boolean
}
