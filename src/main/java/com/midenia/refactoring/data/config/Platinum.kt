/*
 * Platinum is a TheoryType case that carries no data.
 */
package com.midenia.refactoring.data.config

object Platinum : TheoryType()
