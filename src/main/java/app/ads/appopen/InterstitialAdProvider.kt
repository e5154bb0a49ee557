/*
 * Loads and shows a full-screen ad from one of two networks, chosen by the config's platform
 * string: an AdMob interstitial, or an AppLovin MAX native ad shown in its own activity. load
 * suspends until a network callback fires, stores the loaded object in a field, and resumes with
 * this provider, or with null on failure or an unknown platform. show reads those fields and
 * routes the network callbacks to BaseAd's dismiss, impression and show hooks. destroy clears both
 * fields, so load must run again before another show.
 */
package app.ads.appopen

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseAd
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.download.store.RemoteConfigHelper
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.DialogManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tikdownload.free.fast.R
import com.ixnenor.free.fast.app.TiktokApplication
import com.ixnenor.free.fast.ui.MaxNativeAdActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class InterstitialAdProvider(adSpace: AdSpace, adConfig: AdConfig, var activity: FragmentActivity) : BaseAd(adSpace, adConfig) {
    var interstitialAd: InterstitialAd? = null
    var maxNativeAdView: MaxNativeAdView? = null
    /**
     * Set by show and read only by the MAX click listener; it stays null until show has run.
     */
    var currentSpace: AdSpace? = null

    /**
     * load fills only the field for the configured platform, so either field being non-null counts
     * as loaded.
     */
    override fun isLoaded(): Boolean {
        return interstitialAd != null || maxNativeAdView != null
    }

    override suspend fun load(): InterstitialAdProvider? {
        // The coroutine stays suspended until one callback resumes it. Resuming an already resumed
        // continuation throws IllegalStateException, which the runCatching blocks below absorb.
        return suspendCancellableCoroutine { continuation ->
            if (adConfig.platform == "admob") {
                val adRequest = AdRequest.Builder().build()
                // The request uses the application context, not the activity given at
                // construction.
                InterstitialAd.load(TiktokApplication.getContext(), adConfig.id, adRequest, object : InterstitialAdLoadCallback() {
                        // The load error is dropped; the caller only sees null.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                                interstitialAd = null
                                continuation.resume(null)
                        }

                        override fun onAdLoaded(ad: InterstitialAd) {
                            DialogManager.log(adSpace.name, "广告加载成功 优先级=${adConfig.adGrade} platform=${adConfig.platform} type=${adConfig.type}")
                            interstitialAd = ad
                            // register runs before resume, so it has already happened when the
                            // caller gets the provider back.
                            register()
                            continuation.resume(this@InterstitialAdProvider)
                        }
                    },
                )
            } else if (adConfig.platform == "max") {
                // The loader is bound to the constructor's activity, not to the activity later
                // passed to show.
                val loader = MaxNativeAdLoader(adConfig.id, activity)
                loader.setNativeAdListener(object : MaxNativeAdListener() {
                    @SuppressLint("CutPasteId")
                    override fun onNativeAdLoaded(loadedView: MaxNativeAdView?, ad: MaxAd?) {
                        super.onNativeAdLoaded(loadedView, ad)
                        DialogManager.log(adSpace.name, "广告加载成功 优先级=${adConfig.adGrade}  platform=${adConfig.platform} type=${adConfig.type} ${ad?.networkName}")
                        maxNativeAdView = loadedView
                        // The title, body and icon views are disabled while
                        // RemoteConfigHelper.isFirstInstall returns true, and enabled otherwise.
                        loadedView?.bodyTextView?.apply {
                            isEnabled = !RemoteConfigHelper.isFirstInstall()
                        }
                        loadedView?.iconImageView?.apply {
                            isEnabled = !RemoteConfigHelper.isFirstInstall()
                        }
                        loadedView?.titleTextView?.apply {
                            isEnabled = !RemoteConfigHelper.isFirstInstall()
                        }
                        // Any exception from register or resume is swallowed here, so a failure
                        // leaves the coroutine to its other outcomes.
                        runCatching {
                            register()
                            continuation.resume(this@InterstitialAdProvider)
                        }

                    }

                    override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
                        super.onNativeAdLoadFailed(adUnitId, error)
                        runCatching {
                            continuation.resume(null)
                        }
                    }

                    // A click invokes the onDismissed held by BaseAd. It also records an
                    // impression for currentSpace when show has set it.
                    override fun onNativeAdClicked(ad: MaxAd) {
                        onDismissed?.invoke()
                        currentSpace?.let {
                            recordImpression(it)
                        }
                    }
                })
                // This check repeats the outer branch, so a view is always built here from
                // full_screen_max_ad, with the ids the loader fills.
                val nativeAdView = if (adConfig.platform == "max") {
                    MaxNativeAdView(MaxNativeAdViewBinder.Builder(R.layout.full_screen_max_ad).setTitleTextViewId(R.id.headerLineView).setBodyTextViewId(R.id.bodyView).setIconImageViewId(R.id.iconView).setMediaContentViewGroupId(R.id.mediaViewContainer).setCallToActionButtonId(R.id.callToActionView).build(), activity)
                } else {
                    null
                }
                loader.loadAd(nativeAdView)
            } else {
                // Any other platform resumes at once with null, so load does not wait for a
                // callback that will never come.
                continuation.resume(null)
            }
        }
    }

    override fun show(activity: AppCompatActivity, adSpace: AdSpace?, onDismissed: (() -> Unit)?, onShown: (() -> Unit)?) {
        // The base show runs before the availability check, whichever branch follows.
        super.show(activity, adSpace, onDismissed, onShown)
        if (isAvailable()) {
            // Stored before the branches, so the MAX click listener can read it later.
            currentSpace = adSpace
            DialogManager.log(adSpace?.name.toString(), "广告展示了 优先级=${adConfig.adGrade}  platform=${adConfig.platform} type=${adConfig.type} 获取到的位置=${adConfig.adSpace?.name}")
            if (adConfig.platform == "admob") {
                // The callback is attached at show time, so it captures this call's adSpace and
                // onShown; a dismissal and a failure to show both end in dismiss.
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            dismiss()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            dismiss()
                        }

                        // A click records an impression against the shown space; a null adSpace
                        // records nothing.
                        override fun onAdClicked() {
                            super.onAdClicked()
                            adSpace?.apply {
                                recordImpression(this)
                            }
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            adSpace?.let {
                                onShowFinished(it)
                            }
                            onShown?.invoke()
                        }
                    }
                interstitialAd?.show(activity)
            } else {
                // A MAX ad is displayed by MaxNativeAdActivity, which receives this provider, the
                // space and both callbacks.
                MaxNativeAdActivity.start(activity, this, adSpace, onShown, onDismissed)
            }
        } else {
            // When no ad is available, nothing is shown and dismiss runs at once.
            dismiss()
        }
    }

    /**
     * Only the references are dropped; currentSpace is kept, and isLoaded returns false
     * afterwards.
     */
    override fun destroy() {
        interstitialAd = null
        maxNativeAdView = null
    }
}
