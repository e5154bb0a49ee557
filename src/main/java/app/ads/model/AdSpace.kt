package app.ads.model

import k.a.e1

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

    /**
     * One value per constant, shared process-wide because enum constants are singletons.
     */
    var scope: e1? = null
}
