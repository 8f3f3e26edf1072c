/*
 * Maps Android package names to the iOS app that matches each one. ReferralServiceImpl uses these
 * entries in two places. It builds the per-app referrals node name from the bundle id, and it
 * fills in the iOS parameters of the links it shares. Each entry keeps an Android package name
 * next to the iOS identifiers for the same product, so both platforms resolve a link to the same
 * app.
 */
package com.midenia.refactoring.data.referral

/**
 * A package name with no entry here gives null on lookup. Referral database access is then
 * skipped, and shared links carry empty iOS ids.
 */
object IosAppsInfo {
    /**
     * Keys must match Context.packageName exactly. Bundle ids must be unique, because each one,
     * with dots replaced, names a separate database node.
     */
    val info = mapOf(
        // HPT apps
        "com.midenia.pcv.hpt" to IosAppInfo(
            bundleId = "uk.co.midenia.busTestHPT",
            appStoreId = "600095547"
        ),
        "com.midenia.car.hpt" to IosAppInfo(
            bundleId = "uk.co.midenia.carTestHPT",
            appStoreId = "596040849"
        ),
        "com.midenia.lgv.hpt" to IosAppInfo(
            bundleId = "uk.co.midenia.lgvTestHPT",
            appStoreId = "600093562"
        ),
        "com.midenia.motorcycle.hpt" to IosAppInfo(
            bundleId = "uk.co.midenia.motoTestHPT",
            appStoreId = "600089803"
        ),
        "com.deepriver.video" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.HazardPerception",
            appStoreId = "535111438"
        ),
        "com.midenia.pcvlite" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.busTestLite",
            appStoreId = "490449932"
        ),
        "com.midenia.carlite" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.carTestLite",
            appStoreId = "490447524"
        ),
        "com.deepriver.videolite" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.HazardPerceptionLite",
            appStoreId = "535111579"
        ),
        "com.midenia.lgvlite" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.lgvTestLite",
            appStoreId = "490449948"
        ),
        "com.midenia.motolite" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.motoTestLite",
            appStoreId = "490440404"
        ),
        "com.midenia.adi" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.adiTest",
            appStoreId = "595149765"
        ),
        "com.midenia.pcv" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.busTest",
            appStoreId = "489330577"
        ),
        "com.midenia.car" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.carTest",
            appStoreId = "489282889"
        ),
        "com.midenia.lgv" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.lgvTest",
            appStoreId = "489395843"
        ),
        "com.midenia.moto" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.motoTest",
            appStoreId = "489255194"
        ),
        // Highway Code
        "com.midenia.highwaycode" to IosAppInfo(
            bundleId = "uk.co.midenia.iOS.highwayCode",
            appStoreId = "1230353316"
        ),
        // Netherlands
        "com.midenia.netherlands" to IosAppInfo(
            bundleId = "nl.midenia.iOS.carTest",
            appStoreId = "1317140584"
        )
    )
}
