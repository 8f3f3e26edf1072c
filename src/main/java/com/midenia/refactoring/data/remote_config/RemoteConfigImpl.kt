/*
 * Backs the flag with Firebase Remote Config, gated by settings from Config. load fetches and
 * activates remote values, and records a successful fetch in Preferences so later calls skip the
 * network. subscriptionInsteadPurchase then reads the activated boolean under the configured key.
 */
package com.midenia.refactoring.data.remote_config

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class RemoteConfigImpl(
    val config: Config,
    val preferences: Preferences
) : RemoteConfig {

    /**
     * A true value stored under this Preferences key marks that one fetch has already succeeded.
     */
    internal val configLoadedKey = "remote.config.loaded"

    private val remoteConfig: FirebaseRemoteConfig by lazy { Firebase.remoteConfig }

    override fun subscriptionInsteadPurchase(): Boolean {
        // Without the A/B test flag, the remote value is never read and the answer is false.
        return if (config.hasSubscriptionAbTest) {
            remoteConfig.getBoolean(config.subscriptionInsteadPurchaseId)
        } else {
            return false
        }
    }

    override suspend fun load() {
        // After one success, every later call returns at once without fetching, even across
        // separate instances sharing Preferences.
        if (config.hasRemoteConfig && !preferences.booleanValue(configLoadedKey, false)) {
            // Suspends the caller until the Firebase task completes, whether it succeeds or fails.
            suspendCoroutine<Unit> { cont ->
                remoteConfig.fetchAndActivate().addOnCompleteListener {
                    // Resume regardless of the outcome; only a successful fetch is remembered
                    cont.resume(Unit)
                    if (it.isSuccessful) {
                        preferences.changeValue(configLoadedKey, true)
                    }
                }
            }
        }
    }
}
