/*
 * Invoked as a function: it records the current time in VideoActivity.startTimeMillis, then asks
 * AdCache to prepare the video-bottom ad.
 */
package app.video.callbacks

import com.ixnenor.free.fast.ui.video.VideoActivity

import app.ad.manager.AdCache
import app.ads.model.AdSpace

class BottomAdLauncher(private val activity: VideoActivity) : () -> Unit {
    override fun invoke() {
        VideoActivity.startTimeMillis = System.currentTimeMillis()
        AdCache.prepareAd(AdSpace.AdSpaceVideoBottom, activity)
    }
}
