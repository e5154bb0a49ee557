/*
 * Fills the how-to-use screen's card with a native ad from the shared cache, or with a placeholder
 * image when the cached ad is another kind. show waits for any pending load of the slot, pauses
 * 200 ms, and stops unless the activity is resumed. Every path asks the cache to prepare the slot
 * again, the native path only once its view reports being shown.
 */
package app.ads.index

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import app.ads.appopen.NativeAdController
import app.ad.manager.AdCache
import app.ads.model.AdSpace
import com.tikdownload.free.fast.R
import com.ixnenor.free.fast.ui.HowToUseActivity
import kotlinx.coroutines.delay

class HowToUseIndexAd(private val activity: HowToUseActivity) {
    
    suspend fun show() {
        AdCache.prepareAd(AdSpace.howToUserNativeAdConfig, activity)?.join()
        delay(200)
        // The check comes after the wait, so views are not changed while the activity is not
        // resumed.
        if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return
        
        val cachedAd = AdCache.getCachedAd(AdSpace.howToUserNativeAdConfig)
        
        if (cachedAd == null) {
            AdCache.prepareAd(AdSpace.howToUserNativeAdConfig, activity)
        } else {
            if (cachedAd is NativeAdController) {
                activity.binding.cardView.removeAllViews()
                activity.binding.cardView.addView(
                    cachedAd.createAdView(
                        2,
                        AdSpace.howToUserNativeAdConfig,
                        onShown = {
                            AdCache.prepareAd(AdSpace.howToUserNativeAdConfig, activity)
                        },
                    ),
                )
            } else {
                AdCache.prepareAd(AdSpace.howToUserNativeAdConfig, activity)
                activity.binding.cardView.apply {
                    removeAllViews()
                    addView(ImageView(activity).apply {
                        setImageResource(R.mipmap.ad_place_big)
                        adjustViewBounds = true
                    })
                }
            }
        }
    }
}
