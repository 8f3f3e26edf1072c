/*
 * Holds the login fields that Gson writes as JSON, each property sent under the short key in its
 * annotation.
 */
package com.midenia.insurance.data.model

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("e") val email: String,
    @SerializedName("pw") val password: String,
    @SerializedName("XAPIKEY") val apiKey: String,
    @SerializedName("remote_id")val remoteId:String,
    @SerializedName("provider")val provider:String
)
