/*
 * Combines app-wide daily caps on displays and clicks with an optional AdDailyStats for each ad
 * space. statsFor maps every AdSpace constant to its property. isLimitReached walks all constants
 * through statsFor, sums their counts against the shared caps, and then checks the queried space's
 * own limits.
 */
package app.ads.model

class AdQuotas(
    val maxDisplays: Int = 0,
    val maxClicks: Int = 0,
    var loadingStats: AdDailyStats? = null,
    var hotLoadingStats: AdDailyStats? = null,
    var switchStats: AdDailyStats? = null,
    var resultStats: AdDailyStats? = null,
    var backStats: AdDailyStats? = null,
    var homeStats: AdDailyStats? = null,
    var downloadTopStats: AdDailyStats? = null,
    var videoBottomStats: AdDailyStats? = null,
    var jumpIntoStats: AdDailyStats? = null,
    var indexTopStats: AdDailyStats? = null,
    var howToUseStats: AdDailyStats? = null,
    var rewardedStats: AdDailyStats? = null
) {
    /**
     * Returns true when the overall daily display or click limit is reached, when the
     * given space has no stats, or when the space's own daily limit is reached.
     */
    fun isLimitReached(adSpace: AdSpace): Boolean {
        var totalDisplays = 0
        var totalClicks = 0
        var cur: AdDailyStats? = null

        // Spaces with null stats add nothing to the totals. For example, with maxDisplays 10,
        // per-space displays of 6 and 4 make 10, which blocks every space, even one under its own
        // limit.
        AdSpace.values().forEach {
            val adDailyStats = statsFor(it)
            if (adDailyStats != null) {
                totalDisplays += adDailyStats.displayCount
                totalClicks += adDailyStats.clickCount
            }

            if (it == adSpace) {
                cur = adDailyStats
            }
        }

        // The default caps are 0, so an AdQuotas built without arguments reports every space as
        // limited, because 0 >= 0.
        if (totalDisplays >= maxDisplays || totalClicks >= maxClicks) {
            return true
        }

        cur?.let {
            return it.displayCount >= it.limitDisplays || it.clickCount >= it.limitClicks
        }
        return true
    }

    /**
     * The when has no else branch. A new AdSpace constant will not compile until it is mapped
     * here.
     */
    fun statsFor(adSpace: AdSpace): AdDailyStats? {
        return when (adSpace) {
            AdSpace.AdSpaceLoading -> loadingStats
            AdSpace.AdSpaceBack -> backStats
            AdSpace.AdSpaceHome -> homeStats
            AdSpace.AdSpaceDownloadTop -> downloadTopStats
            AdSpace.AdSpaceVideoBottom -> videoBottomStats
            AdSpace.AdSpaceSwitch -> switchStats
            AdSpace.AdSpaceResult -> resultStats
            AdSpace.rewardedAdConfig -> rewardedStats
            AdSpace.JumpInto -> jumpIntoStats
            AdSpace.IndexTop -> indexTopStats
            AdSpace.hotLoadingAdPlaceConfig -> hotLoadingStats
            AdSpace.howToUserNativeAdConfig -> howToUseStats
        }
    }
}
