/*
 * Forwards each intro call to the repository without adding logic, so the class keeps no state of
 * its own. startIntro maps to resetIntro, and getCurrentIntroItem maps to getCurrentIntroId.
 */
package com.midenia.refactoring.interactor.intro

import com.midenia.refactoring.data.intro.IntroItem
import com.midenia.refactoring.data.intro.IntroRepo

class IntroInteractorImpl(private val introRepo: IntroRepo) : IntroInteractor {

    override fun startIntro() = introRepo.resetIntro()

    override fun getCurrentIntroItem(): IntroItem = introRepo.getCurrentIntroId()

    override fun onIntroClosed() = introRepo.onIntroClosed()

    override fun skipIntro() = introRepo.skipIntro()

    override fun isLastItem() = introRepo.isLastItem()
}
