/*
 * A TheoryType case that holds one Purchase each for gold and platinum.
 */
package com.midenia.refactoring.data.config

data class Trial(
    val gold: Purchase,
    val platinum: Purchase
) : TheoryType()
