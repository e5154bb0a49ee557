/*
 * Names the ad placements AdQuotas tracks. Each constant also carries one mutable, app-wide Job
 * slot.
 */
package app.ads.model

import kotlinx.coroutines.Job

enum class AdSpace {
    AdSpaceLoading,
    AdSpaceSwitch,
    AdSpaceResult,
    AdSpaceBack,
    AdSpaceHome,
    AdSpaceDownloadTop,
    AdSpaceVideoBottom,
    JumpInto,
    IndexTop,
    hotLoadingAdPlaceConfig,
    howToUserNativeAdConfig,
    rewardedAdConfig;

    var scope: Job? = null
}
