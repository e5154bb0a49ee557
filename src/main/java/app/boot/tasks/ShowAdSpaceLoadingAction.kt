/*
 * Starts preparing the loading ad space when invoked, without waiting for the returned job.
 */
package app.boot.tasks

import app.ad.manager.AdCache
import app.ads.model.AdSpace

import com.ixnenor.free.fast.ui.boot.BootActivity

class ShowAdSpaceLoadingAction(private val activity: BootActivity) : () -> Unit {
    override fun invoke() {
        AdCache.prepareAd(AdSpace.AdSpaceLoading, activity)
    }
}
