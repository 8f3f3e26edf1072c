/*
 * Carries a user's display name and whether their sign-in period is still valid.
 */
package com.midenia.refactoring.data.user

data class UserInfo(
	val name: String,
	val isDateValid: Boolean
)
