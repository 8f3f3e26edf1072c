/*
 * Gson fills this from a login reply, mapping wire keys such as msg and response onto readable
 * property names.
 */
package com.midenia.insurance.data.model

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("response")
    val isResponse: Boolean,
    @SerializedName("msg")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("autologin")
    val autologin: String,
    @SerializedName("uuid")
    val uuid: String
)
