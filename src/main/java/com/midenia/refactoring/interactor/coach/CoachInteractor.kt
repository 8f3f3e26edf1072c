/*
 * Declares a single call that emits a coach score as an integer.
 */
package com.midenia.refactoring.interactor.coach

import io.reactivex.Single

interface CoachInteractor {
    fun coachResult(): Single<Int>
}
