/*
 * Holds the fixed catalogue of practical driving clips in six sections, in this order:
 * Introduction, Your vehicle, Skills, Junctions, Interactions and Manoeuvres. Each
 * PracticalVideoInfo pairs a display title with a video file name, an image name, a free flag and
 * an asset pack. In every entry, isFree = true goes with PracticalFreePack, and entries that leave
 * isFree at its default of false use PracticalPack, so the flag and the pack are kept paired.
 * Video and image names repeat across many clips, so within this list only the display name tells
 * entries apart.
 */
package com.midenia.refactoring.data.practical_videos

import com.midenia.refactoring.data.practical_videos.PracticalAssetPack.PracticalFreePack
import com.midenia.refactoring.data.practical_videos.PracticalAssetPack.PracticalPack

/**
 * Internal to the module, so PracticalVideosRepoImpl can read it. The JVM builds sections once, on
 * first access to the object, and later reads share that one read-only list.
 */
internal object PracticalVideos {
    /**
     * Sections and their clips keep the order written below. For example, Skills holds 14 clips,
     * opening with the two free Moving off entries. Across all sections there are 39 clips: 2 in
     * Introduction, 2 in Your vehicle, 14 in Skills, 7 in Junctions, 4 in Interactions and 10 in
     * Manoeuvres. Of these, 5 are free: both Introduction clips, Controls, and the two Moving off
     * clips. The other 34 sit in PracticalPack. The outer list and each clips list come from
     * listOf and are typed as read-only List, so this reference offers no way to add or remove
     * entries.
     */
    val sections = listOf(
            PracticalSection(
                    name = "Introduction",
                    clips = listOf(
                            PracticalVideoInfo(
                                    name = "The Test",
                                    videoName = "moving_off.mp4",
                                    imageName = "moving_off",
                                    isFree = true,
                                    assetPack = PracticalFreePack
                            ),
                            PracticalVideoInfo(
                                    name = "Recording Faults",
                                    videoName = "moving_off.mp4",
                                    imageName = "moving_off",
                                    isFree = true,
                                    assetPack = PracticalFreePack
                            )
                    )
            ),
            PracticalSection(
                    name = "Your vehicle",
                    clips = listOf(
                            PracticalVideoInfo(
                                    name = "Controls",
                                    videoName = "moving_off.mp4",
                                    imageName = "moving_off",
                                    isFree = true,
                                    assetPack = PracticalFreePack
                            ),
                            PracticalVideoInfo(
                                    name = "Cockpit drill",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            )
                    )
            ),
            PracticalSection(
                    name = "Skills",
                    clips = listOf(
                            PracticalVideoInfo(
                                    name = "Moving off",
                                    videoName = "moving_off.mp4",
                                    imageName = "moving_off",
                                    isFree = true,
                                    assetPack = PracticalFreePack
                            ),
                            PracticalVideoInfo(
                                    name = "Moving off (Common Errors)",
                                    videoName = "moving_off.mp4",
                                    imageName = "moving_off_ce",
                                    isFree = true,
                                    assetPack = PracticalFreePack
                            ),
                            PracticalVideoInfo(
                                    name = "Stopping",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Stopping (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Low speed control",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Steering",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Mirrors",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Gears",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Gears (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Position & Obstructions",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Position & Obstructions (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Speed",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Handbrake",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Handbrake (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            )
                    )
            ),
            PracticalSection(
                    name = "Junctions",
                    clips = listOf(
                            PracticalVideoInfo(
                                    name = "Turning Left",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Turning Right",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Open T-Junctions",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Closed T-Junctions",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Junctions Common Errors",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Roundabouts",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Roundabouts (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            )
                    )
            ),
            PracticalSection(
                    name = "Interactions",
                    clips = listOf(
                            PracticalVideoInfo(
                                    name = "Meeting traffic",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Meeting traffic (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Interaction and Signalling",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Interaction with Pedestrians",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            )
                    )
            ),
            PracticalSection(
                    name = "Manoeuvres",
                    clips = listOf(
                            PracticalVideoInfo(
                                    name = "Forward Park",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Forward Park (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Reverse Bay Park",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Reverse Bay Park (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Reverse Parallel Park",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Reverse Parallel Park (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Reverse right",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Reverse right (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Emergency stop",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            ),
                            PracticalVideoInfo(
                                    name = "Emergency stop (Common Errors)",
                                    videoName = "moving_off_common_errors.mp4",
                                    imageName = "moving_off",
                                    assetPack = PracticalPack
                            )
                    )
            )
    )
}
