/*
 * Declares calls to start, skip and close an intro, read its current item and check for its last
 * one.
 */
package com.midenia.refactoring.interactor.intro

import com.midenia.refactoring.data.intro.IntroItem

interface IntroInteractor {
    fun startIntro()
    fun onIntroClosed(): IntroItem
    fun getCurrentIntroItem(): IntroItem
    fun skipIntro()
    fun isLastItem(): Boolean
}
