/*
 * Plain intro step known only by its id, with no menu action.
 */
package com.midenia.refactoring.data.intro

class GeneralIntroItem(introId: String) : IntroItem(introId)
