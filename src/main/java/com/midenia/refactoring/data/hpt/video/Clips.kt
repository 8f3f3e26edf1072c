/*
 * Holds the fixed clip-name catalogues in four private lists and derives trimmed trial copies of
 * them. It exposes the per-tier section lists (platinum, gold and trial), each pairing a titled
 * name list with a VideoAssetPack. It also exposes the pack lists offered for gold and platinum
 * purchases and a lookup of packs by id. The lazy properties are built on first read and then
 * reused, so their contents stay fixed for the process.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.hpt.video.model.SectionInfo

object Clips {
    /**
     * Listed as a clip name in the first trial section, next to the two clips taken out of the
     * trial copies.
     */
    const val advertisementClip = "advertisement"

    private val Platinum_CGI_videos = listOf(
        "CGI_21",
        "CGI_22",
        "CGI_23",
        "CGI_24",
        "CGI_25",
        "CGI_26",
        "CGI_27",
        "CGI_28",
        "CGI_29",
        "CGI_30",
        "CGI_31",
        "CGI_32",
        "CGI_33",
        "CGI_34",
        "CGI_35",
        "CGI_36",
        "CGI_37",
        "CGI_38",
        "CGI_39",
        "CGI_40",
        "CGI_41",
        "CGI_42",
        "CGI_43",
        "CGI_44",
        "CGI_45",
        "CGI_46"
    )

    /**
     * Names are kept in the order given, not numeric order; for example, CGI_18 sits twelfth and
     * CGI_12 sits eighteenth, and every section built from this list shows that order.
     */
    private val Official_CGI_videos = listOf(
        "CGI_1",
        "CGI_2",
        "CGI_3",
        "CGI_4",
        "CGI_5",
        "CGI_6",
        "CGI_7",
        "CGI_8",
        "CGI_9",
        "CGI_10",
        "CGI_11",
        "CGI_18",
        "CGI_13",
        "CGI_14",
        "CGI_20",
        "CGI_16",
        "CGI_17",
        "CGI_12",
        "CGI_19",
        "CGI_15"
    )

    private val Official_videos = listOf(
        "clip1",
        "clip2",
        "clip3",
        "clip5",
        "clip6",
        "clip8",
        "clip9",
        "clip10",
        "clip11",
        "clip15"
    )

    private val Custom_videos = listOf(
        "clip17",
        "clip18",
        "clip19",
        "clip21",
        "clip22",
        "clip20",
        "clip23-1",
        "clip23-2",
        "clip24",
        "clip25",
        "clip37",
        "clip29",
        "clip30",
        "clip31",
        "clip32",
        "clip35-1",
        "clip34",
        "clip40",
        "clip41",
        "clip42",
        "clip49",
        "clip39"
    )

    /**
     * The platinum and official trial lists reuse the full lists. The CGI and custom trial lists
     * drop CGI_1 and clip29, which appear in the first trial section instead, so no name appears
     * twice in clipsTrial.
     */
    private val Platinum_CGI_videos_trial: List<String> = Platinum_CGI_videos

    /**
     * minus returns a new list without CGI_1, so the 20 names become 19 and the source list is
     * left unchanged.
     */
    private val Official_CGI_videos_trial: List<String> = Official_CGI_videos.minus("CGI_1")

    private val Official_videos_trial: List<String> = Official_videos

    private val Custom_videos_trial: List<String> = Custom_videos.minus("clip29")

    /**
     * These are the first five entries of the platinum CGI list.
     */
    val clipsToUnlockForFree: List<String> =
        listOf("CGI_21", "CGI_22", "CGI_23", "CGI_24", "CGI_25")

    /**
     * The union of the custom, official and CGI lists holds 22 + 10 + 20 = 52 distinct names; the
     * platinum clips are not included.
     */
    val goldPackClips by lazy { (Custom_videos + Official_videos + Official_CGI_videos).toSet() }

    /**
     * If two packs shared an id, toMap would keep the later one.
     */
    val packsMap: Map<String, VideoAssetPack> by lazy {
        VideoAssetPack.values().map { it.id to it }.toMap()
    }

    val goldPurchasePacks: List<VideoAssetPack> by lazy {
        listOf(
            VideoAssetPack.CustomPack,
            VideoAssetPack.OfficialPack,
            VideoAssetPack.CgiPack,
        )
    }

    /**
     * Same as the gold packs, plus the platinum CGI pack.
     */
    val platinumPurchasePacks: List<VideoAssetPack> by lazy {
        listOf(
            VideoAssetPack.CustomPack,
            VideoAssetPack.OfficialPack,
            VideoAssetPack.CgiPack,
            VideoAssetPack.PlatinumCgiPack,
        )
    }

    val clipsPlatinum by lazy {
        listOf(
            SectionInfo("Platinum CGI videos", Platinum_CGI_videos, false, VideoAssetPack.PlatinumCgiPack),
            SectionInfo("Official CGI videos", Official_CGI_videos, false, VideoAssetPack.CgiPack),
            SectionInfo("Official videos", Official_videos, false, VideoAssetPack.OfficialPack),
            SectionInfo("Custom videos", Custom_videos, false, VideoAssetPack.CustomPack)
        )
    }

    /**
     * Same sections as platinum, but with the platinum section moved last and its boolean flag set
     * to true.
     */
    val clipsGold by lazy {
        listOf(
            SectionInfo("Official CGI videos", Official_CGI_videos, false, VideoAssetPack.CgiPack),
            SectionInfo("Official videos", Official_videos, false, VideoAssetPack.OfficialPack),
            SectionInfo("Custom videos", Custom_videos, false, VideoAssetPack.CustomPack),
            SectionInfo("Platinum CGI videos", Platinum_CGI_videos, true, VideoAssetPack.PlatinumCgiPack)
        )
    }

    val clipsTrial by lazy {
        listOf(
            SectionInfo("Official trial videos", listOf("CGI_1", "clip29", advertisementClip), false, VideoAssetPack.TrialPack),
            SectionInfo("Platinum CGI videos", Platinum_CGI_videos_trial, true, VideoAssetPack.PlatinumCgiPack),
            SectionInfo("Official CGI videos", Official_CGI_videos_trial, true, VideoAssetPack.CgiPack),
            SectionInfo("Official videos", Official_videos_trial, true, VideoAssetPack.OfficialPack),
            SectionInfo("Custom videos", Custom_videos_trial, true, VideoAssetPack.CustomPack)
        )
    }
}
