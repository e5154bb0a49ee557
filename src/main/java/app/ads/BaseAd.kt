/*
 * Shared base for loaded ads: it tracks load time for freshness, keeps the show callbacks, updates
 * display and click counts in AdCache.store, and files a freshly loaded ad into the AdSpaceUtils
 * list that getCachedAd draws from. Subclasses call register after a successful load, then
 * onShowFinished and dismiss from their SDK callbacks.
 */
package app.ads

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import app.ad.manager.AdCache
import app.ad.manager.AdSpaceUtils
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.ui.dialog.d

abstract class BaseAd(val adSpace: AdSpace, val adConfig: AdConfig): AdInstance {

    protected var onDismissed: (() -> Unit)? = null
    protected var onShown: (() -> Unit)? = null

    /**
     * Stays zero until register runs, so an ad that never loaded is never fresh.
     */
    private var loadedAt: Long = 0L

    // Shared helpers
    // a loaded ad stays usable for 3,000,000 ms
    fun isFresh(): Boolean {
        // 3,000,000 ms is 50 minutes, so an ad loaded at time t stays fresh through t + 3,000,000.
        return loadedAt + 3000000L  >= System.currentTimeMillis()
    }

    abstract fun isLoaded(): Boolean


    fun isAvailable(): Boolean {
        return isFresh() && isLoaded()
    }

    //展示广告
    @CallSuper
    override fun show(activity: AppCompatActivity,  adSpace: AdSpace?,onDismissed: (() -> Unit)?, onShown: (() -> Unit)?) {
        this.onDismissed = onDismissed
        this.onShown = onShown
    }
    //广告展示完成
    protected fun onShowFinished(adSpace: AdSpace) {
        onShown?.invoke()
        //记录展示次数
        AdCache.recordShow(adSpace)
    }
    //广告关闭
    protected fun dismiss(){
        onDismissed?.invoke()
        destroy()
    }

    protected fun recordImpression(adSpace: AdSpace) {
        val s = AdCache.store.statsFor(adSpace)
        if (s != null) {
            // Increments the click count, not the display count; AppOpenAdObject calls this from
            // onAdClicked.
            s.setClickCount(s.clickCount + 1)
            s.adSpace.name.d()
        }
    }

    //广告加载成功
    protected fun register() {
        loadedAt = System.currentTimeMillis()
        // Admob Int ads go to the high-priority list and Nat ads to the low one; other types are
        // not cached. Max ads go to pendingAds under AdSpaceLoading for full-screen spaces,
        // matching the key getCachedAd looks up.
        if (adConfig.platform == "admob") {
            when(adConfig.type) {
                "Int" -> {
                    AdSpaceUtils.highPriorityAds.add(this.also {
                        it.adConfig.adSpace = adSpace
                    })
                }
                "Nat" -> {
                    AdSpaceUtils.lowPriorityAds.add(this.also {
                        it.adConfig.adSpace = adSpace
                    })
                }
                "rewarded" -> {
                    // not cached
                }
            }
        } else if (adConfig.platform == "max") {
            var space = adSpace
            if (AdSpaceUtils.isFullScreenSpace(adSpace)) {
                space = AdSpace.AdSpaceLoading
            }
            AdSpaceUtils.pendingAds.add(this.also { ad ->
                ad.adConfig.adSpace = space
            })
        }
        // Cancels the space's loader job so the loading started by prepareAd stops once an ad has
        // been filed.
        val scope = adSpace.scope
        if (scope != null) {
            scope.cancel()
        }
    }
}
