/*
 * Contract for user sign-in state, where signIn reports a failure as a Left message.
 */
package com.midenia.refactoring.data.user

import arrow.core.Either

interface UserRepo {
	fun isSignedIn(): Boolean
	suspend fun checkUserState(): UserInfo?
	suspend fun signIn(email: String, password: String): Either<String, UserInfo>
	fun logout()
}
