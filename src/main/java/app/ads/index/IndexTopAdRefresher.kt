/*
 * Refreshes the index screen's top card with a native ad from the shared cache, or with a
 * placeholder image for any other ad kind, hiding the icon in both cases. refresh waits for any
 * pending load and pauses 200 ms. It then does nothing unless the activity is resumed and 10
 * seconds have passed since lastAdTime. A shown native ad stamps lastAdTime and requests the next
 * ad, which throttles repeat refreshes. The other paths request a new ad right away.
 */
package app.ads.index

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import app.ads.appopen.NativeAdController
import app.ad.manager.AdCache
import app.ads.model.AdSpace
import com.tikdownload.free.fast.R
import com.ixnenor.free.fast.ui.IndexActivity
import kotlinx.coroutines.delay

class IndexTopAdRefresher(private val activity: IndexActivity) {
    
    suspend fun refresh() {
        AdCache.prepareAd(AdSpace.IndexTop, activity)?.join()
        delay(200)
        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        // no refresh within 10 seconds of the last ad click
        if (System.currentTimeMillis() - activity.lastAdTime < 10000) return
        
        val cachedAd = AdCache.getCachedAd(AdSpace.IndexTop)
        
        if (cachedAd == null) {
            AdCache.prepareAd(AdSpace.IndexTop, activity)
        } else {
            if (cachedAd is NativeAdController) {
                activity.binding.icon.visibility = View.GONE
                activity.binding.cardView.removeAllViews()
                activity.binding.cardView.addView(
                    cachedAd.createAdView(
                        2,
                        AdSpace.IndexTop,
                        onShown = {
                            activity.lastAdTime = System.currentTimeMillis()
                            AdCache.prepareAd(AdSpace.IndexTop, activity)
                        },
                    ),
                )
            } else {
                AdCache.prepareAd(AdSpace.IndexTop, activity)
                activity.binding.icon.visibility = View.GONE
                activity.binding.cardView.removeAllViews()
                activity.binding.cardView.addView(ImageView(activity).apply {
                    setImageResource(R.mipmap.ad_place_big)
                    adjustViewBounds = true
                })
            }
        }
    }
}
