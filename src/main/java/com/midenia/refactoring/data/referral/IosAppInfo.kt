/*
 * Holds the iOS bundle id and App Store id of one app.
 */
package com.midenia.refactoring.data.referral

data class IosAppInfo(val bundleId: String, val appStoreId: String)
