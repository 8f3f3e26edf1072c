/*
 * Declares the contract for reading one remote flag and loading remote values.
 */
package com.midenia.refactoring.data.remote_config

interface RemoteConfig {
    fun subscriptionInsteadPurchase(): Boolean
    suspend fun load()
}
