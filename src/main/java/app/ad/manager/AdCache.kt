/*
 * Gates ads per space by daily quota, hands out cached ads and starts loading when none is usable.
 * Every entry point checks the shared store first. prepareAd launches a loader whose job is kept
 * on the space, and loaded ads land in the AdSpaceUtils lists via BaseAd.register. getCachedAd
 * then removes the best fresh one, and recordShow counts a display.
 */
package app.ad.manager

import app.ads.BaseAd
import app.ads.model.AdDailyStats
import app.ads.model.AdQuotas
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.d
import app.ui.dialog.log
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

object AdCache {
    var store: AdQuotas = AdQuotas()

    /**
     * A null object yields zero limits and no request list.
     */
    fun parseSpaceConfig(adSpace: AdSpace, spaceObj: JSONObject?):AdDailyStats{
        val space =  if (spaceObj == null) {
            AdDailyStats(adSpace, 0, 0, null)
        } else {
            val displayNum = spaceObj.optInt("displayNum", 0)
            val clickNum = spaceObj.optInt("clickNum", 0)

            val list = arrayListOf<AdConfig>()
            val adConfigsJson = spaceObj.optJSONArray("adConfigs")
            adConfigsJson?.let { arr ->
                for (i in 0 until arr.length()) {
                    val it: JSONObject? = arr.getJSONObject(i)
                    val parsed = if (it == null) null else {
                        val id = it.optString("id", "")
                        // Missing fields default to request time 10, grade 1 and the admob
                        // platform.
                        val requestTime = it.optInt("requestTime", 10)
                        val adGrade = it.optInt("adGrade", 1)
                        val type = it.optString("type", "")
                        val platform = it.optString("platform", "admob")
                        AdConfig(
                            id = id,
                            requestTime = requestTime,
                            adGrade = adGrade,
                            type = type,
                            platform = platform
                        )
                    }
                    if (parsed != null) list.add(parsed)
                }
            }

            // sort by adGrade, highest first
            if (list.size > 1) {
                // Negating the grades makes the ascending compareValues sort descending, so grades
                // 1, 3, 2 become 3, 2, 1.
                list.sortWith { a, b ->
                    val pa = -a.adGrade
                    val pb = -b.adGrade
                    compareValues(pa, pb)
                }
            }
            AdDailyStats (
                adSpace= adSpace,
                limitDisplays = displayNum,
                limitClicks = clickNum,
                adRequests = list
            )
        }
        return space
    }

    fun getCachedAd(
        adSpace: AdSpace,
    ):BaseAd?{
        // When isLimitReached reports true, no ad is handed out.
        if (store.isLimitReached(adSpace)) {
            return null
        }
        var space = adSpace
        // The full-screen spaces share one pool keyed as AdSpaceLoading, as register() stores
        // "max" ads.
        if (AdSpaceUtils.isFullScreenSpace(adSpace)) {
            space = AdSpace.AdSpaceLoading
        }

        val adInstanceList = mutableListOf<BaseAd>()
        // Pending ads are matched by the space key that register stored on their config; the
        // priority lists below are not filtered by space.
        AdSpaceUtils.pendingAds.forEach { it ->
            if ((it.adConfig.adSpace == space) && (it.isFresh())) {
                adInstanceList.add(it)
            }
        }

        // sortedBy is stable, so after reversing, the last-added ad wins a tie: grades A=1, B=2,
        // C=2 pick C.
        val pendingAd: BaseAd? = adInstanceList
            .sortedBy { it.adConfig.adGrade }
            .reversed()
            .firstOrNull()

        var fullScreenAd: BaseAd?=null
        if (AdSpaceUtils.isFullScreenSpace(adSpace)) {
            val adList = mutableListOf<BaseAd>()
            AdSpaceUtils.highPriorityAds.forEach {
                if ((it.isFresh())) {
                    adList.add(it)
                }
            }
            fullScreenAd = adList
                .sortedBy { it.adConfig.adGrade }
                .reversed()
                .firstOrNull()
        } else {
            val adList = mutableListOf<BaseAd>()
            AdSpaceUtils.lowPriorityAds.forEach {
                if ((it.isFresh())) {
                    adList.add(it)
                }
            }
            fullScreenAd = adList
                .sortedBy { it.adConfig.adGrade }
                .reversed()
                .firstOrNull()
        }

        // A pending ad beats the priority lists. The pick is removed so it is handed out only
        // once, and it is removed from both priority lists because its source list is not tracked.
        var pickedAd = pendingAd
        if (pickedAd != null) {
            AdSpaceUtils.pendingAds.remove(pickedAd)
        } else if (fullScreenAd != null) {
            AdSpaceUtils.highPriorityAds.remove(fullScreenAd)
            AdSpaceUtils.lowPriorityAds.remove(fullScreenAd)
            pickedAd = fullScreenAd
        }

        "${adSpace.name} getCachedAd ${pickedAd?.adConfig}".d()
        return pickedAd
    }


    /**
     * Returns the running or newly launched loader job, or null when the space is limited, already
     * has a usable ad, or has no requests.
     */
    fun prepareAd(
        adSpace: AdSpace,
        activity: FragmentActivity,
    ): Job? {
        if (store.isLimitReached(adSpace)) {
            adSpace.name.log("limited show  ")
            return null
        }
        // A live job from an earlier call is returned, so repeat calls do not start parallel
        // loaders.
        if (adSpace.scope?.isActive == true) return adSpace.scope
        //广告是否可用
        val isAvailable = AdSpaceUtils.hasAvailableAd(adSpace)
        if (isAvailable) return null

        val adRequests: ArrayList<AdConfig>? = store.statsFor(adSpace)?.adRequests

        return if (adRequests.isNullOrEmpty()) {
            null
        } else {
            if (adRequests.size > 1) {
                // AdPriorityComparator sets the order handed to loadAd, sorting the store's list
                // in place.
                adRequests.sortWith(AdPriorityComparator())
            }
            // Storing the job lets the isActive check above find it and lets BaseAd.register
            // cancel it once an ad loads.
            AdCoroutineScope.scope.launch { AdLoaderCoroutine.loadAd(adRequests, adSpace, activity) }.also {
                adSpace.scope = it
            }
        }
    }

    fun recordShow(adSpace: AdSpace) {
        val s = store.statsFor(adSpace)
        // Spaces with no stats in the store are skipped.
        if (s != null) {
            s.setDisplayCount(s.displayCount + 1)
            s.adSpace.name.d()
        }
    }

}
