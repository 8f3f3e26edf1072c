/*
 * Singleton returned whenever there is no intro step to show.
 */
package com.midenia.refactoring.data.intro

object NoItem: IntroItem("")
