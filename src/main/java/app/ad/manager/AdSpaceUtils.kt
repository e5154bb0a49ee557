/*
 * Answers whether an ad space already has a fresh ad ready, by checking shared mutable pools of
 * loaded ads and pending ads.
 */
package app.ad.manager

import app.ads.BaseAd
import app.ads.model.AdSpace

object AdSpaceUtils {

    val instance: AdSpaceUtils? = null
    var pendingAds: MutableList<BaseAd> = mutableListOf()
    val highPriorityAds: MutableList<BaseAd> = mutableListOf()
    val lowPriorityAds: MutableList<BaseAd> = mutableListOf()

    fun hasAvailableAd(adSpace: AdSpace): Boolean {
        // 这些广告位共用 AdSpaceLoading 的广告
        val pooledSpace =
            if (isFullScreenSpace(adSpace)) AdSpace.AdSpaceLoading else adSpace

        // Full-screen spaces read highPriorityAds and all other spaces read lowPriorityAds. Any
        // fresh ad in the chosen pool counts, whatever its own space.
        val sourceAds = if (isFullScreenSpace(adSpace))
            highPriorityAds
        else
            lowPriorityAds
        val freshPoolAds = sourceAds.sortedWith { a, b ->
            compareValues(-a.adConfig.adGrade, -b.adConfig.adGrade)
        }.filter { it.isFresh() }

        val hasPoolAd = freshPoolAds.isNotEmpty()
        // A pending ad must match the space exactly, except that every full-screen space looks for
        // ads of AdSpaceLoading.
        val hasPendingAd = pendingAds.filter { it.adConfig.adSpace == pooledSpace }.filter { it.isFresh() }
            .isNotEmpty()

        return (
            hasPoolAd || hasPendingAd
            )
    }

    /**
     * Seven spaces count as full-screen.
     */
    fun isFullScreenSpace(adSpace: AdSpace): Boolean {
        return adSpace in arrayListOf<AdSpace>(
            AdSpace.AdSpaceLoading,
            AdSpace.AdSpaceSwitch,
            AdSpace.AdSpaceResult,
            AdSpace.AdSpaceBack,
            AdSpace.JumpInto,
            AdSpace.hotLoadingAdPlaceConfig,
            AdSpace.rewardedAdConfig
        )
    }
}
