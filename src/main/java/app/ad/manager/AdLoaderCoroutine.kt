/*
 * Loads an ad for a space by trying each config in the given order. For each config it builds the
 * ad object that matches the config's type string and awaits its load under that config's time
 * limit. The first non-null ad ends the search.
 */
package app.ad.manager

import app.ads.BaseAd
import app.ads.appopen.AppOpenAdObject
import app.ads.appopen.InterstitialAdProvider
import app.ads.appopen.NativeAdController
import app.ads.appopen.RewardedInterstitialController
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.ui.dialog.DialogManager
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.withTimeoutOrNull

object AdLoaderCoroutine {
    suspend fun loadAd(
        adRequests: ArrayList<AdConfig>,
        adSpace: AdSpace,
        activity: FragmentActivity
    ) {
        for (adRequest in adRequests) {
            DialogManager.log(adSpace.name, "开始加载广告 优先级${adRequest.adGrade} platform=${adRequest.platform} type=${adRequest.type} ")
            // requestTime is in seconds, so 5 gives a 5000 ms limit. A timeout yields null, and
            // the loop moves on to the next config.
            val result = withTimeoutOrNull(adRequest.requestTime * 1000L) {
                loadSingle(adSpace, adRequest, activity)
            }
            if (result != null) return
        }
    }
    private suspend fun loadSingle(
        adSpace: AdSpace,
        adRequest: AdConfig,
        activity: FragmentActivity
    ): BaseAd? {
        // An unknown type returns null at once, so the loop skips that config without waiting.
        val adObject = when (adRequest.type) {
            "Int" -> InterstitialAdProvider(adSpace, adRequest, activity)
            "Nat" -> NativeAdController(adSpace, adRequest, activity)
            "open" -> AppOpenAdObject(adSpace, adRequest, activity)
            "rewarded" -> RewardedInterstitialController(adSpace, adRequest, activity)
            else -> return null
        }
        return adObject.load()
    }
}
