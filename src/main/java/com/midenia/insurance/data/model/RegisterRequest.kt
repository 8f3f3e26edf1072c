/*
 * Carries sign-up data that Gson serializes, with each property sent under its snake_case or other
 * annotated key.
 */
package com.midenia.insurance.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so callers name only the fields they need, and both name fields
 * stay null unless given.
 */
data class RegisterRequest(
    @SerializedName("email")
    val email: String = "",
    @SerializedName("password")
    val password: String = "",
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("remote_id")
    val remoteId:String = "",
    @SerializedName("provider")
    val provider: String = "",
    @SerializedName("XAPIKEY")
    val apiKey: String = ""
)
