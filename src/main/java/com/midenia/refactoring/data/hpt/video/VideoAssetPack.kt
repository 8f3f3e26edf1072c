/*
 * Lists the video asset packs, each with an id, a display title and a delivery type; only
 * TrialPack is InstallTime, the rest are OnDemand.
 */
package com.midenia.refactoring.data.hpt.video

enum class VideoAssetPack(
    val id: String,
    val title: String,
    val assetPackType: AssetPackType
) {
    CustomPack("videos_custom", "Custom videos", AssetPackType.OnDemand),
    OfficialPack("videos_official", "Official videos", AssetPackType.OnDemand),
    CgiPack("videos_cgi", "Official CGI videos", AssetPackType.OnDemand),
    PlatinumCgiPack("videos_platinum_cgi", "Platinum CGI videos", AssetPackType.OnDemand),
    TrialPack("videos_trial", "Official trial videos", AssetPackType.InstallTime);
}
