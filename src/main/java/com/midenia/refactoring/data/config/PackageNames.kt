/*
 * Holds the Android package names of the lite and platinum apps. The lite names are public
 * constants. The platinum names are private and can be read only through platinum(), which looks
 * up the app type in a map.
 */
package com.midenia.refactoring.data.config

object PackageNames {
    const val lgvLite = "com.midenia.lgvlite"

    const val pcvLite = "com.midenia.pcvlite"

    const val carLite = "com.midenia.carlite"

    const val motorcycleLite = "com.midenia.motolite"

    const val hptLite = "com.deepriver.videolite"

    const val adi = "com.midenia.adi"

    private const val motorcyclePlatinum = "com.midenia.motorcycle.hpt"

    private const val carPlatinum = "com.midenia.car.hpt"

    private const val pcvPlatinum = "com.midenia.pcv.hpt"

    private const val lgvPlatinum = "com.midenia.lgv.hpt"

    /**
     * Only Car, Moto, Lgv and Pcv have entries here.
     */
    private val platinumMap = mapOf(
        AppType.Car to carPlatinum,
        AppType.Moto to motorcyclePlatinum,
        AppType.Lgv to lgvPlatinum,
        AppType.Pcv to pcvPlatinum
    )

    // App types without an own platinum package fall back to the car one
    fun platinum(appType: AppType): String =
        platinumMap[appType] ?: carPlatinum
}
