/*
 * Decides what the download list's top card shows: it waits for the top ad space to be prepared,
 * pauses 600 ms, then, only if the fragment is resumed, shows the cached native ad and otherwise
 * shows the holder.
 */
package app.downloadlist.tasks

import android.view.View

import androidx.lifecycle.Lifecycle

import app.ad.manager.AdCache
import app.ads.appopen.NativeAdController
import app.ads.model.AdSpace

import com.ixnenor.free.fast.ui.downloadlist.DownloadListFragment

import kotlinx.coroutines.delay

suspend fun DownloadListFragment.judgeShowDownloadTopAd() {
    val job = AdCache.prepareAd(AdSpace.AdSpaceDownloadTop, requireActivity())

    job?.join()

    delay(600L)

    if (lifecycle.currentState == Lifecycle.State.RESUMED) {
        val adSpace = AdSpace.AdSpaceDownloadTop
        val adController = AdCache.getCachedAd(adSpace)

        // Clears the card and destroys the previous ad before anything new is attached.
        binding!!.cardView.removeAllViews()
        topAd?.destroy()

        when (adController) {
            null -> {
                // show holder
                showDownloadTopAdHolder()

                // With nothing cached, it asks for another ad for a later attempt.
                AdCache.prepareAd(adSpace, requireActivity())
            }
            is NativeAdController -> {
                binding!!.cardView.visibility = View.VISIBLE
                topAd = adController
                // The callback records the resume time and requests the next top ad.
                binding!!.cardView.addView(adController.createAdView(2, adSpace) {
                    resumedAtMillis = System.currentTimeMillis()
                    AdCache.prepareAd(AdSpace.AdSpaceDownloadTop, requireActivity())
                })
            }
            else -> {
                // show holder
                showDownloadTopAdHolder()
            }
        }
    } else {
        showDownloadTopAdHolder()
    }
}
