/*
 * Intro step tied to a menu Action, kept only if the menu offers it.
 */
package com.midenia.refactoring.data.intro

import com.midenia.refactoring.data.menu.model.Action

class MenuIntroItem(introId: String, val menuAction: Action) : IntroItem(introId)
