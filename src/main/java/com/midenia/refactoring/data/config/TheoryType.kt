/*
 * A sealed class whose cases say how theory content is offered to the user.
 */
package com.midenia.refactoring.data.config

sealed class TheoryType
