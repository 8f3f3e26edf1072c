/*
 * None is a TheoryType case that carries no data. It is a different type from arrow.core.None,
 * which ConfigImpl imports.
 */
package com.midenia.refactoring.data.config

object None : TheoryType()
