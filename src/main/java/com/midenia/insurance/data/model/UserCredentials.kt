/*
 * Bundles a token, a uuid and an email as one plain value.
 */
package com.midenia.insurance.data.model

data class UserCredentials(
    val token: String,
    val uuid: String,
    val email: String
)
