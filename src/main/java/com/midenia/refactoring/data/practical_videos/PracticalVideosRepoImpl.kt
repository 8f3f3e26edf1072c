/*
 * Tracks the download of the practical-video Play asset packs and reports it as a stream of
 * DownloadState events. The packs wanted depend on the purchase state: the free pack always, plus
 * the full pack for platinum users. Pack states are fetched when the object is built and again on
 * each subscription, then kept in assetStates. The Play listener updates that cache and emits
 * failure, Wi-Fi-wait, completion or progress events into one PublishSubject. downloadPacks starts
 * the fetch, and isDownloadCompleted checks each wanted pack for an install location.
 */
package com.midenia.refactoring.data.practical_videos

import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.asset_packs.DownloadCompleted
import com.midenia.refactoring.data.asset_packs.DownloadFailed
import com.midenia.refactoring.data.asset_packs.DownloadInProgress
import com.midenia.refactoring.data.asset_packs.DownloadState
import com.midenia.refactoring.data.asset_packs.DownloadWaitForWifi
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackState
import com.google.android.play.core.assetpacks.AssetPackStates
import com.google.android.play.core.assetpacks.model.AssetPackStatus
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PracticalVideosRepoImpl(
    private val assetPackManager: AssetPackManager,
    private val accessService: AccessService,
) : PracticalVideosRepo {

    /**
     * Null until the first fetch or getPackStates succeeds. Until then the listener has no map to
     * update, and progress reporting returns early.
     */
    private var assetStates: AssetPackStates? = null
    /**
     * A PublishSubject does not replay, so only events sent after a caller subscribes reach it.
     */
    private val downloadEventsSubject: PublishSubject<DownloadState> = PublishSubject.create()

    /**
     * Makes the Wi-Fi wait event go out at most once for the life of this instance.
     */
    private var waitForWifiShowed: Boolean = false

    init {
        // The state query and the listener are set up at construction, before any caller
        // subscribes.
        registerListener()
    }

    override fun sections(): List<PracticalSection> = PracticalVideos.sections

    override fun getVideoPath(info: PracticalVideoInfo): String? =
        assetPackManager.getPackLocation(info.assetPack.id)?.assetsPath()

    override fun downloadPacks() {
        val packs = packsToDownload()
        if (packs.isEmpty()) return
        assetPackManager
            .fetch(packs)
            .addOnSuccessListener {
                assetStates = it
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                downloadEventsSubject.onNext(DownloadFailed(it.message.orEmpty()))
            }
    }

    override fun subscribeForDownloadStates(): Observable<DownloadState> {
        // Requests fresh states on every subscription. The answer comes back asynchronously, so
        // the progress it yields can reach the subscriber that was just returned the subject.
        getPackStates()
        return downloadEventsSubject
    }

    override fun isDownloadCompleted(): Boolean =
        packsToDownload().all {
            // A non-null pack location means the pack is installed, so the result is true only
            // when every wanted pack has one.
            assetPackManager.getPackLocation(it) != null
        }

    private fun packsToDownload(): List<String> {
        // Platinum users get both packs, with the free pack first; everyone else gets only the
        // free pack.
        val order =
            if (accessService.purchasedItems().platinum) {
                listOf(
                    PracticalAssetPack.PracticalFreePack,
                    PracticalAssetPack.PracticalPack
                )
            } else listOf(PracticalAssetPack.PracticalFreePack)
        return order.map { it.id }
    }

    private fun getPackStates() {
        val packs = packsToDownload()
        if (packs.isEmpty()) return
        assetPackManager
            .getPackStates(packs)
            .addOnSuccessListener {
                assetStates = it
                onAssetsDownloadStateUpdate()
            }
            .addOnFailureListener {
                downloadEventsSubject.onNext(DownloadFailed(it.message.orEmpty()))
            }
    }

    private fun isDownloadCompleted(states: Map<String, AssetPackState>?): Boolean {
        // A null map gives false, but an empty map gives true, because all holds on no elements.
        return states?.values?.all { it.status() == AssetPackStatus.COMPLETED } == true
    }

    private fun onAssetsDownloadStateUpdate() {
        val states =
            assetStates
                ?.packStates()
                ?.filter {
                    // Only the two practical packs count toward progress; states of other packs
                    // are dropped.
                    isPracticalPack(it.value.name())
                }
                ?: return
        if (states.isEmpty()) return
        // Completion is not reported here. The listener emits DownloadCompleted when the last pack
        // finishes.
        if (isDownloadCompleted(states)) return

        // Progress is only reported while no pack has failed or waits for Wi-Fi
        val errorStates =
            states
                .filterValues {
                    it.status() == AssetPackStatus.FAILED || it.status() == AssetPackStatus.WAITING_FOR_WIFI
                }

        // The listener has already emitted the matching failure or Wi-Fi event for these states.
        if (errorStates.isNotEmpty()) return

        val totalDownloaded = states.values.sumOf { it.bytesDownloaded() }
        val totalToDownload = states.values.sumOf { it.totalBytesToDownload() }

        // Combines all packs into one fraction, for example 30 of 120 total bytes gives 0.25. When
        // both totals are 0, 0 divided by 0f is NaN, which the next line filters out along with
        // exactly zero.
        val progress = totalDownloaded / totalToDownload.toFloat()

        if (progress != 0f && !progress.isNaN()) downloadEventsSubject.onNext(DownloadInProgress(progress))
    }

    private fun registerListener() {
        getPackStates()
        assetPackManager.registerListener { state ->
            // Other packs (hazard perception, case studies) are left to their own listeners.
            if (!isPracticalPack(state.name())) return@registerListener
            // Keeps the cached map current so that the completion check and the totals below see
            // this update.
            assetStates?.packStates()?.put(state.name(), state)
            when (state.status()) {
                AssetPackStatus.FAILED -> {
                    // Emitted on every failed update, unlike the Wi-Fi wait event.
                    downloadEventsSubject.onNext(DownloadFailed("Error code ${state.errorCode()}"))
                }
                AssetPackStatus.WAITING_FOR_WIFI -> {
                    if (waitForWifiShowed) return@registerListener
                    waitForWifiShowed = true
                    downloadEventsSubject.onNext(DownloadWaitForWifi)
                }
                else -> {
                    // Checks the cached map after this update. If no states have been cached yet
                    // the result is false, and progress handling then returns early.
                    if (isDownloadCompleted(assetStates?.packStates())) {
                        downloadEventsSubject.onNext(DownloadCompleted)
                    } else {
                        onAssetsDownloadStateUpdate()
                    }
                }
            }
        }
    }

    private fun isPracticalPack(packId: String): Boolean =
        packId == PracticalAssetPack.PracticalFreePack.id || packId == PracticalAssetPack.PracticalPack.id
}
