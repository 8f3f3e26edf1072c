/*
 * Lists the app variants that a Config names through appType.
 */
package com.midenia.refactoring.data.config

enum class AppType {
    Car,
    Lgv,
    Moto,
    Pcv,
    Hpt,
    Caribbean,
    Adi,
    Cbr,
    HighwayCode,
}
