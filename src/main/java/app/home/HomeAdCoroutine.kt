/*
 * Runs as an extension on HomeFragment to fill its card view with the home native ad once
 * preparation finishes, or to show a placeholder otherwise.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ad.manager.AdCache
import app.ads.appopen.NativeAdController
import app.ads.model.AdSpace
import com.ixnenor.free.fast.ui.home.HomeFragment

// Waits for the home ad to be prepared, then shows it if the fragment is still resumed.
suspend fun HomeFragment.homeAdCoroutine() {
    val prepareJob = AdCache.prepareAd(AdSpace.AdSpaceHome, requireActivity())
    // When prepareAd returns no job, the cached ad is read at once.
    prepareJob?.join()
    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
        val ad = AdCache.getCachedAd(AdSpace.AdSpaceHome)
        // The old views and previous ad are dropped before any branch, so every outcome starts
        // from an empty card.
        binding!!.cardView.removeAllViews()
        homeAd?.destroy()
        when (ad) {
            null -> {
                showHomeAdHolder()
                // With nothing cached, a new preparation starts so that a later call can find an
                // ad.
                AdCache.prepareAd(AdSpace.AdSpaceHome, requireActivity())
            }
            is NativeAdController -> {
                binding!!.cardView.visibility = View.VISIBLE
                homeAd = ad
                val adView = ad.createAdView(2, AdSpace.AdSpaceHome) {
                    // This callback records when the ad was shown and refills the cache for the
                    // next display.
                    lastShownTime = System.currentTimeMillis()
                    AdCache.prepareAd(AdSpace.AdSpaceHome, requireActivity())
                }
                binding!!.cardView.addView(
                    adView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            else -> {
                // A cached ad of any other type can't be placed in the card, so the placeholder is
                // used.
                showHomeAdHolder()
            }
        }
    } else {
        // If the fragment is no longer resumed after waiting, only the placeholder is shown.
        showHomeAdHolder()
    }
}
