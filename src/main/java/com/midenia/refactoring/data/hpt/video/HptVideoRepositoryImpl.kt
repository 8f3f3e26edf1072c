/*
 * Builds the HPT video sections with their lock and selection state, and tracks the download of
 * on-demand asset packs through the Play asset pack manager. Sections come from the video
 * provider's list. The access service decides locks and whether adverts appear, and a selection
 * cache is backed by preferences. Pack state from getPackStates or fetch is stored in assetStates,
 * and listener updates are written into it. Each change becomes a DownloadState event on a
 * PublishSubject. That subject replays nothing, so a subscriber only sees events raised after it
 * subscribes.
 */
package com.midenia.refactoring.data.hpt.video

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.Gold
import com.midenia.refactoring.data.config.Platinum
import com.midenia.refactoring.data.config.Trial
import com.midenia.refactoring.data.hpt.video.model.AdvertisementItem
import com.midenia.refactoring.data.hpt.video.model.AssetsPath
import com.midenia.refactoring.data.hpt.video.model.ClipPath
import com.midenia.refactoring.data.hpt.video.model.SectionItem
import com.midenia.refactoring.data.hpt.video.model.StoragePath
import com.midenia.refactoring.data.hpt.video.model.VideoInfo
import com.midenia.refactoring.data.hpt.video.model.VideoItem
import com.midenia.refactoring.data.preferences.Preferences
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class HptVideoRepositoryImpl(
    private val accessService: AccessService,
    private val videoProvider: VideoProvider,
    private val preferences: Preferences,
    private val config: Config,
    private val assetPackManager: AssetPackManager
) : HptVideoRepository {

    private val videosPrefs = "videosPrefs"
    /**
     * In-memory selection per clip name. It is filled lazily from preferences in isVideoSelected
     * and overwritten by onVideoSelectionChanged, so later reads skip preferences.
     */
    private val videosSelection = mutableMapOf<String, Boolean>()

    private val downloadEventsSubject: PublishSubject<DownloadState> = PublishSubject.create()
    /**
     * Latest pack snapshot from getPackStates or fetch. The listener writes each HPT pack update
     * into its pack state map, and progress and completion are judged from that map.
     */
    private var assetStates: AssetPackStates? = null
    /**
     * Latch so the wait-for-wifi event is emitted at most once per repository instance. Nothing
     * resets it.
     */
    private var waitForWifiShowed = false


    init {
        // Because this runs at construction, building the repository starts a pack state query,
        // unless the tier lists no packs.
        registerListener()
    }

    override fun getSelected(): List<String> {
        // Sections are flattened in order. Locked clips never appear, because getSections forces
        // their isSelected to false.
        return getSections().map { sectionItem ->
            sectionItem.clips.mapNotNull { if (it is VideoItem && it.isSelected) it.name else null }
        }.flatten()
    }

    override fun getSections(): List<SectionItem> {
        return videoProvider.sections.map { videoSection ->
            val clips = videoSection.clips.mapNotNull { name ->
                when (name) {
                    "advertisement" -> {
                        // Platinum buyers lose the "advertisement" entry entirely. Everyone else
                        // gets the AdvertisementItem object in its place.
                        if (accessService.purchasedItems().platinum)
                            null
                        else
                            AdvertisementItem
                    }
                    else -> {
                        val locked = isLocked(videoSection.isLocked, name)
                        // Selection is looked up only for unlocked clips, so a locked clip neither
                        // reports as selected nor fills the cache.
                        VideoItem(name, locked, !locked && isVideoSelected(name))
                    }
                }
            }
            SectionItem(videoSection.name, clips)
        }
    }

    private fun isLocked(isSectionLocked: Boolean, name: String): Boolean =
        when {
            // Clips in an unlocked section count as unlocked without asking the access service.
            !isSectionLocked -> false
            else -> !accessService.isVideoUnlocked(name)
        }

    override fun getVideoInfo(name: String): Single<VideoInfo> =
        videoProvider.videos.map { videos -> videos[name] }

    override fun getDurations(names: List<String>): Single<List<Float>> =
        names.map { name ->
            getVideoInfo(name)
        }.let {
            // Emits one list in the same order as names, and fails if any single lookup fails.
            Single.zip(it) { combined ->
                combined.map { (it as VideoInfo).duration }
            }
        }

    override fun onVideoSelectionChanged(name: String, isSelected: Boolean) {
        // The cache is updated before the write to preferences, so getSections reflects the change
        // at once.
        videosSelection[name] = isSelected
        preferences.changeValue(videosPrefs, name.selectionKey(), isSelected)
    }

    override fun getClipPath(clipName: String): ClipPath? =
        when (val clipToPackMap = videoProvider.clipToPackMap[clipName]) {
            // A clip with no entry in clipToPackMap has no path.
            null -> null
            else -> when (clipToPackMap.assetPackType) {
                AssetPackType.InstallTime -> AssetsPath
                AssetPackType.OnDemand -> {
                    // Null while the on-demand pack is not yet on disk, so callers get no path
                    // until the download finishes.
                    assetPackManager.getPackLocation(clipToPackMap.id)?.assetsPath()?.let {
                        StoragePath(it)
                    }
                }
            }
        }

    override fun checkClipAssets(clips: List<String>): Boolean =
        clips.mapNotNull {
            videoProvider.clipToPackMap[it]
        }
            .distinctBy { it.id }
            .filter { clip ->
                when (clip.assetPackType) {
                    AssetPackType.InstallTime -> false
                    AssetPackType.OnDemand -> assetPackManager.getPackLocation(clip.id) == null
                }
            }
            .also {
                if (it.isNotEmpty()) {
                    // Fetches the missing packs themselves: clips unlocked for free can sit in a
                    // pack that the tier list of intendedForDownload does not hold.
                    fetchPacks(it.map { pack -> pack.id })
                }
            }
            .isEmpty()

    override fun subscribeForDownloadStates(): Observable<DownloadState> {
        // The query answers asynchronously, after the subject is returned, so the new subscriber
        // still receives the resulting progress event.
        getPackStates()
        return downloadEventsSubject
    }

    /**
     * Also true when the tier lists no packs, since all() holds on an empty list.
     */
    override fun isDownloadCompleted(): Boolean =
        intendedForDownload().all { clip ->
            when (clip.assetPackType) {
                AssetPackType.InstallTime -> true
                AssetPackType.OnDemand -> assetPackManager.getPackLocation(clip.id) != null
            }
        }

    override fun downloadPacks() = fetchPacks(intendedForDownload().map { it.id })

    private fun fetchPacks(packsToDownload: List<String>) {
        // An empty list never reaches the manager's fetch.
        if (packsToDownload.isEmpty()) return
        assetPackManager.fetch(packsToDownload)
            .addOnSuccessListener { state ->
                assetStates = state
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                // An exception without a message produces an empty failure text.
                downloadEventsSubject.onNext(DownloadFailed(it.message ?: ""))
            }
    }

    private fun getPackStates() {
        val packsToDownload = intendedForDownload().map { it.id }
        if (packsToDownload.isEmpty()) return
        assetPackManager.getPackStates(packsToDownload)
            .addOnSuccessListener { state ->
                assetStates = state
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                downloadEventsSubject.onNext(DownloadFailed(it.message ?: ""))
            }
    }

    /**
     * Platinum is checked before gold, so a buyer of both gets the platinum list. Theory types
     * other than these three download nothing.
     */
    private fun intendedForDownload(): List<VideoAssetPack> =
        when (config.theoryType) {
            Platinum -> Clips.platinumPurchasePacks
            Gold -> Clips.goldPurchasePacks
            is Trial -> {
                accessService.purchasedItems().let { items ->
                    when {
                        items.platinum -> Clips.platinumPurchasePacks
                        items.gold -> Clips.goldPurchasePacks
                        else -> emptyList()
                    }
                }
            }
            else -> emptyList()
        }

    private fun String.selectionKey() =
        "isVideoSelected_$this"

    private fun isVideoSelected(clip: String): Boolean =
        videosSelection[clip] ?: preferences.booleanValue(videosPrefs, clip.selectionKey())
            .also { videosSelection[clip] = it }

    private fun registerListener() {

        getPackStates()

        assetPackManager.registerListener { state ->
            // Only HPT video packs are handled; other packs (practical videos, case studies) are
            // left to their own listeners.
            if (!state.name().isHptVideoPack()) return@registerListener
            // Updates are dropped while assetStates is still null, before getPackStates or fetch
            // has answered.
            assetStates?.packStates()?.put(state.name(), state)
            // Both this path and onAssetsDownloadStateUpdate read the map that was just patched
            // above.
            when (state.status()) {
                AssetPackStatus.WAITING_FOR_WIFI -> {
                    if (!waitForWifiShowed) {
                        waitForWifiShowed = true
                        downloadEventsSubject.onNext(DownloadWaitForWifi)
                    }
                }
                // Each failed pack update emits its own failure event, with the pack's error code
                // in the message.
                AssetPackStatus.FAILED -> downloadEventsSubject.onNext(DownloadFailed("Error code ${state.errorCode()}"))
                else -> {
                    // Completion here is judged over the whole stored map, while
                    // onAssetsDownloadStateUpdate first narrows it to HPT packs. A null snapshot
                    // counts as not complete.
                    if (assetStates?.packStates().isDownloadCompleted()) {
                        downloadEventsSubject.onNext(DownloadCompleted)
                    } else {
                        onAssetsDownloadStateUpdate()
                    }
                }
            }
        }
    }

    private fun MutableMap<String, AssetPackState>?.isDownloadCompleted(): Boolean =
        if (this == null)
            false
        else
            this.all { it.value.status() == AssetPackStatus.COMPLETED }

    private fun onAssetsDownloadStateUpdate() {
        assetStates?.packStates()
            ?.filter { it.value.name().isHptVideoPack() }
            ?.toMutableMap()
            ?.let { states ->
                if (states.isDownloadCompleted()) return
                states.filter { (_, state) ->
                    state.status() == AssetPackStatus.FAILED ||
                            state.status() == AssetPackStatus.WAITING_FOR_WIFI
                }.takeIf {
                    // Progress is reported only while no pack is failed or waiting for wifi, so
                    // those states are not followed by a progress value.
                    it.isEmpty()
                }?.let { states.map { it.value.bytesDownloaded() }.sum().toFloat() }
                    ?.let { downloadedBytes ->
                        val totalBytes = states.map { it.value.totalBytesToDownload() }.sum()
                        // With 30,000,000 of 120,000,000 bytes the progress is 0.25. If both
                        // totals are 0, the float division gives NaN and nothing is emitted.
                        val progress = downloadedBytes / totalBytes
                        if (!progress.isNaN()) downloadEventsSubject.onNext(DownloadInProgress(progress))
                    }
            }
    }

    /**
     * A pack counts as HPT video only if its name is a key of Clips.packsMap.
     */
    private fun String.isHptVideoPack() = Clips.packsMap.containsKey(this)

}
