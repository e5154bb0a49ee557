package app.ad.manager

import app.ads.BaseAd
import app.ads.appopen.AppOpenAdObject
import app.ads.appopen.InterstitialAdProvider
import app.ads.appopen.NativeAdController
import app.ads.appopen.RewardedInterstitialController
import app.ads.model.AdRequest2
import app.ads.model.AdSpace
import app.ui.dialog.DialogManager
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.withTimeoutOrNull

object AdLoaderCoroutine {
    suspend fun loadAd(
        adRequestTestList: ArrayList<AdRequest2>,
        adSpace: AdSpace,
        listener: FragmentActivity
    ) {
        // Requests are tried one at a time in list order. The first non-null result stops the
        // loop.
        for (adRequest2 in adRequestTestList) {
            DialogManager.log(adSpace.name, "开始加载广告 优先级${adRequest2.adGrade} platform=${adRequest2.platform} type=${adRequest2.type} ")
            // requestTime is in seconds, so 5 gives a 5000 ms limit. A timeout or a null result
            // moves on to the next request.
            val result = withTimeoutOrNull(adRequest2.requestTime * 1000L) {
                loadSingle(adSpace, adRequest2, listener)
            }
            if (result != null) return
        }
    }
    private suspend fun loadSingle(
        adSpace: AdSpace,
        adRequest: AdRequest2,
        listener: FragmentActivity
    ): BaseAd? {
        // An unknown type string yields null, which moves on to the next request.
        val adObject = when (adRequest.type) {
            "Int" -> InterstitialAdProvider(adSpace, adRequest, listener)
            "Nat" -> NativeAdController(adSpace, adRequest, listener)
            "open" -> AppOpenAdObject(adSpace, adRequest, listener)
            "rewarded" -> RewardedInterstitialController(adSpace, adRequest, listener)
            else -> return null
        }
        return adObject?.load()
    }
}
