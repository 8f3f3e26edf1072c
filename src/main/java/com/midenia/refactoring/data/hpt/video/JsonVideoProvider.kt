/*
 * Reads the bundled videos.json asset into a map of VideoInfo keyed by string, and picks the
 * section list for the configured theory type. The videos Single opens the asset on the io
 * scheduler, delivers on the main thread and loads only once. clipToPackMap is built from
 * sections, so both follow config.theoryType.
 */
package com.midenia.refactoring.data.hpt.video

import android.content.Context
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Gold
import com.midenia.refactoring.data.config.None
import com.midenia.refactoring.data.config.Platinum
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.hpt.video.model.SectionInfo
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.InputStreamReader

class JsonVideoProvider(
    val context: Context,
    val config: Config
) : VideoProvider {

    private val fileName = "videos.json"

    /**
     * cache() hands later subscribers the same map, or the same error, without opening the asset
     * again.
     */
    override val videos: Single<Map<String, VideoInfo>> by lazy {
        Single.fromCallable { loadVideos() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .cache()
    }

    /**
     * If a clip name appears in more than one section, toMap keeps the pack of the last one.
     */
    override val clipToPackMap: Map<String, VideoAssetPack> by lazy {
        sections.flatMap { section ->
            section.clips.map { it to section.videoAssetPack }
        }.toMap()
    }

    override val sections: List<SectionInfo> by lazy {
        when (config.theoryType) {
            Platinum -> Clips.clipsPlatinum
            Gold -> Clips.clipsGold
            is Trial -> Clips.clipsTrial
            // No sections here also leaves clipToPackMap empty.
            None -> emptyList()
        }
    }

    private fun loadVideos(): Map<String, VideoInfo> {
        val reader = InputStreamReader(context.assets.open(fileName))
        val mapType = object : TypeToken<Map<String, VideoInfo>>() {}.type
        // use closes the reader even when parsing throws, and the TypeToken supplies the generic
        // map type that Gson needs.
        return reader.use { Gson().fromJson<Map<String, VideoInfo>>(it, mapType) }
    }
}
