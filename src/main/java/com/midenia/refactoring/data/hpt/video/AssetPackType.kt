/*
 * Declares the two asset pack kinds, InstallTime and OnDemand, which carry no extra data.
 */
package com.midenia.refactoring.data.hpt.video

enum class AssetPackType {
    InstallTime,
    OnDemand
}
