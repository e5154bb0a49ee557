/*
 * Wraps a Google Mobile Ads app-open ad. load suspends until the SDK load callback fires, resuming
 * with this object after register has filed it in the cache, or with null on failure. show
 * attaches a full-screen callback that maps SDK events onto the base class counters and dismiss.
 * destroy drops the SDK ad so isLoaded turns false.
 */
package app.ads.appopen

import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseAd
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.d
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class AppOpenAdObject(adSpace: AdSpace, adConfig: AdConfig,val activity: FragmentActivity): BaseAd(adSpace, adConfig) {

    private var ad: AppOpenAd? = null
    override suspend fun load(): BaseAd? =  suspendCancellableCoroutine { continuation ->
        "${adSpace.name} loadAd $adConfig ".d()
        val adLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                "${adSpace.name} onAdFailedToLoad $adConfig ${adError.message}".d()
                ad = null
                continuation.resume(null)
            }

            override fun onAdLoaded(loadedAd: AppOpenAd) {
                "${adSpace.name} onAdLoaded $adConfig".d()
                ad = loadedAd
                // register runs before resume so the ad is already in the cache lists when the
                // awaiting caller continues.
                register()
                continuation.resume(this@AppOpenAdObject)
            }
        }
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            activity, adConfig.id,request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,adLoadCallback
        )
    }

    override fun isLoaded(): Boolean {
        return ad != null
    }

    override fun show(activity: AppCompatActivity, adSpace: AdSpace?, onDismissed: (() -> Unit)?, onShown: (() -> Unit)?) {
        // Callbacks are stored first so the dismiss in the unavailable branch still notifies the
        // caller.
        super.show(activity, adSpace, onDismissed, onShown)
        if (isAvailable()) {
            val fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    adSpace?.let { recordImpression(it) }
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    dismiss()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // A failed show is treated like a close, so the caller's dismiss callback
                    // still runs and the ad is destroyed.
                    dismiss()
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    adSpace?.let { onShowFinished(it) }
                }
            }
            // The callback is attached before show so the SDK reports this show's events through
            // it.
            ad?.fullScreenContentCallback = fullScreenContentCallback
            ad?.show(activity)
        } else {
            dismiss()
        }
    }

    override fun destroy() {
        ad = null
    }
}
