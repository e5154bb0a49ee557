/*
 * Shows the cached result-screen ad 200 ms after being called if the activity is still resumed,
 * then refills the cache after display or when nothing was cached.
 */
package app.main

import androidx.lifecycle.Lifecycle
import app.ad.manager.AdCache
import app.ads.model.AdSpace
import app.extension.ad.show
import com.ixnenor.free.fast.ui.main.MainActivity
import kotlinx.coroutines.delay

suspend fun MainActivity.mainResultAdCoroutine() {
    delay(200)
    // If the activity is not resumed after the pause, nothing is shown or prepared.
    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
        val cachedAd = AdCache.getCachedAd(AdSpace.AdSpaceResult)
        if (cachedAd != null) {
            cachedAd.show(this, AdSpace.AdSpaceResult) {
                AdCache.prepareAd(AdSpace.AdSpaceResult, this)
            }
        } else {
            AdCache.prepareAd(AdSpace.AdSpaceResult, this)
        }
    }
}
