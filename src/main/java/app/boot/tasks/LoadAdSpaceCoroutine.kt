/*
 * Suspends until the loading ad space is prepared, and returns at once if prepareAd gives no job.
 */
package app.boot.tasks

import app.ad.manager.AdCache
import app.ads.model.AdSpace

import com.ixnenor.free.fast.ui.boot.BootActivity

suspend fun loadAdSpace(activity: BootActivity) {
    val loadingJob = AdCache.prepareAd(AdSpace.AdSpaceLoading, activity)
    loadingJob?.join()
}
