/*
 * Loads one native ad from AdMob or AppLovin MAX, picked by adConfig.platform, and turns it into a
 * view a host screen can attach. load suspends until the SDK reports success or failure, then
 * resumes with this controller or null; register() is called on success. createAdView then stores
 * the ad space and the host callbacks in shared fields and returns either a freshly bound AdMob
 * NativeAdView or the MAX view built before loading, sized per ad space. The click and impression
 * callbacks of both SDKs read currentAdSpace, so they report nothing until createAdView has set
 * it.
 */
package app.ads.appopen

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseAd
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.download.store.RemoteConfigHelper
import app.ui.dialog.DialogManager.dpToPx
import app.ui.dialog.DialogManager.log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.tikdownload.free.fast.R
import com.ixnenor.free.fast.app.TiktokApplication
import com.ixnenor.free.fast.ui.MaxNativeAdActivity
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 原生广告控制器
 *
 * @property nativeAd 谷歌原生广告
 */
class NativeAdController(adSpace: AdSpace, adConfig: AdConfig, val activity: FragmentActivity) :
    BaseAd(adSpace, adConfig) {

    /**
     * Set only by a successful AdMob load; isLoaded reads only this field.
     */
    var nativeAd: NativeAd? = null
    /**
     * The MAX view the loader filled in. createAdView returns this same instance on every call
     * rather than a new one, and an Android view can have only one parent at a time.
     */
    var maxNativeAdView: MaxNativeAdView? = null
    /**
     * Set by createAdView on each call; while it is null the click and impression callbacks below
     * do nothing.
     */
    var currentAdSpace: AdSpace? = null

    /**
     * The result is this controller once the ad is ready, or null on a load failure or for a
     * platform value other than "admob" or "max".
     */
    override suspend fun load(): NativeAdController? {
        // Each branch must resume the continuation exactly once, because a second resume throws
        // IllegalStateException. This is why the MAX callbacks wrap their resume in runCatching.
        return suspendCancellableCoroutine { continuation ->
            if (adConfig.platform == "admob") {
                // Built with the application context, while the MAX branch passes the activity.
                AdLoader.Builder(TiktokApplication.context, adConfig.id)
                    .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                        override fun onNativeAdLoaded(ad: NativeAd) {
                            log(
                                adSpace.name,
                                "广告加载成功 优先级=${adConfig.adGrade} platform=${adConfig.platform} type=${adConfig.type}"
                            )
                            // The ad is stored before resuming, so the caller already finds
                            // nativeAd set. Here register() runs after resume, but the MAX branch
                            // calls it before.
                            nativeAd = ad
                            continuation.resume(this@NativeAdController)
                            register()
                        }
                    })
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            log(
                                adSpace.name,
                                "广告加载失败 优先级=${adConfig.adGrade} platform=${adConfig.platform} type=${adConfig.type}  ${loadAdError.message}"
                            )
                            continuation.resume(null)
                        }

                        // An AdMob click is routed to recordImpression and an impression to
                        // onShowFinished. The MAX click handler and the rewarded controller use
                        // the same mapping.
                        override fun onAdClicked() {
                            super.onAdClicked()
                            currentAdSpace?.let { recordImpression(it) }
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            currentAdSpace?.let { onShowFinished(it) }
                        }

                        // Closing the ad calls dismiss(), which BaseAd supplies.
                        override fun onAdClosed() {
                            super.onAdClosed()
                            dismiss()
                        }
                    })
                    .build()
                    .loadAd(AdRequest.Builder().build())
            } else if (adConfig.platform == "max") {
                // The MAX loader is bound to the activity, not the application context.
                val nativeAdLoader = MaxNativeAdLoader(adConfig.id, activity)
                nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
                    @SuppressLint("CutPasteId")
                    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, maxAd: MaxAd?) {
                        super.onNativeAdLoaded(nativeAdView, maxAd)
                        this@NativeAdController.maxNativeAdView = nativeAdView
                        log(
                            adSpace.name,
                            "广告加载成功 优先级=${adConfig.adGrade}  platform=${adConfig.platform} type=${adConfig.type} ${maxAd?.networkName}"
                        )
                        // The title, body and icon views are disabled when isFirstInstall() is
                        // true and enabled otherwise. bindNativeAdView sets AdMob containers the
                        // opposite way: clickable only when it is true.
                        maxNativeAdView?.bodyTextView?.isEnabled = !RemoteConfigHelper.isFirstInstall()
                        maxNativeAdView?.iconImageView?.isEnabled = !RemoteConfigHelper.isFirstInstall()
                        maxNativeAdView?.titleTextView?.isEnabled = !RemoteConfigHelper.isFirstInstall()

                        // runCatching swallows any exception from register() or from resuming a
                        // continuation that has already resumed or been cancelled. Without it, a
                        // second load callback would crash the listener.
                        runCatching {
                            register()
                            continuation.resume(this@NativeAdController)
                        }
                    }

                    // A failure resumes with null; unlike the AdMob branch, this path logs
                    // nothing.
                    override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
                        super.onNativeAdLoadFailed(adUnitId, error)
                        runCatching {
                            continuation.resume(null)
                        }
                    }

                    // A MAX click records via recordImpression and also invokes onDismissed, so
                    // the host's dismiss callback fires on click.
                    override fun onNativeAdClicked(ad: MaxAd) {
                        currentAdSpace?.let { recordImpression(it) }
                        onDismissed?.invoke()
                    }
                })

                // Picks the layout from the ad space. The four listed spaces get the big layout
                // with media, AdSpaceVideoBottom gets the small one without media, and any other
                // space gets the full-screen layout with different view ids. createAdView sizes
                // these as 164dp, 60dp and match_parent using the same grouping, so the two lists
                // must change together.
                val nativeAdView: MaxNativeAdView? = when (adConfig.platform) {
                    "max" -> {
                        when (adSpace) {
                            AdSpace.AdSpaceHome,
                            AdSpace.AdSpaceDownloadTop,
                            AdSpace.IndexTop,
                            AdSpace.howToUserNativeAdConfig -> {
                                val binder = MaxNativeAdViewBinder.Builder(R.layout.big_max_nat_ad)
                                    .setTitleTextViewId(R.id.adHead)
                                    .setBodyTextViewId(R.id.adBody)
                                    .setIconImageViewId(R.id.adIcon)
                                    .setMediaContentViewGroupId(R.id.adMedia)
                                    .setCallToActionButtonId(R.id.adAction)
                                    .build()
                                MaxNativeAdView(binder, activity)
                            }

                            AdSpace.AdSpaceVideoBottom -> {
                                val binder = MaxNativeAdViewBinder.Builder(R.layout.small_max_nat_ad)
                                    .setTitleTextViewId(R.id.adHead)
                                    .setBodyTextViewId(R.id.adBody)
                                    .setIconImageViewId(R.id.adIcon)
                                    .setCallToActionButtonId(R.id.adAction)
                                    .build()
                                MaxNativeAdView(binder, activity)
                            }

                            else -> {
                                val binder = MaxNativeAdViewBinder.Builder(R.layout.full_screen_max_ad)
                                    .setTitleTextViewId(R.id.headerLineView)
                                    .setBodyTextViewId(R.id.bodyView)
                                    .setIconImageViewId(R.id.iconView)
                                    .setMediaContentViewGroupId(R.id.mediaViewContainer)
                                    .setCallToActionButtonId(R.id.callToActionView)
                                    .build()
                                MaxNativeAdView(binder, activity)
                            }
                        }
                    }

                    else -> {
                        null
                    }
                }
                // The prebuilt view is passed to the loader, and MAX hands it back filled in
                // through onNativeAdLoaded.
                nativeAdLoader.loadAd(nativeAdView)
            } else {
                // Any other platform value resumes at once with null, without contacting an SDK.
                continuation.resume(null)
            }
        }
    }

    /**
     * Shows nothing itself. It passes this controller and the callbacks to MaxNativeAdActivity,
     * whatever the platform.
     */
    override fun show(
        activity: AppCompatActivity,
        adSpace: AdSpace?,
        onDismissed: (() -> Unit)?,
        onShown: (() -> Unit)?
    ) {
        MaxNativeAdActivity.start(activity, this, adSpace, onShown, onDismissed)
    }

    /**
     * Releases the AdMob ad and drops both ad references; currentAdSpace and the callbacks are
     * kept. Afterwards isLoaded() is false and createAdView returns null on both platforms.
     */
    override fun destroy() {
        nativeAd?.destroy()
        nativeAd = null
        maxNativeAdView = null
    }

    override fun isLoaded(): Boolean {
        return nativeAd != null
    }

    /**
     *
     * @param adLayoutType 原生广告布局类型 2 大布局（带媒体视图）
     */
    private fun bindNativeAdView(adLayoutType: Int, adView: NativeAdView) {
        // With no AdMob ad, the method returns before touching the views, leaving the inflated
        // layout unbound.
        val nativeAd = nativeAd ?: return
        val adMedia = adView.findViewById<View>(R.id.mediaContainer)
        val adBody = adView.findViewById<View>(R.id.adBodyContainer)
        val adBodyTitle = adView.findViewById<View>(R.id.titleContainer)
        // The media, body and title containers are clickable and focusable only while
        // isFirstInstall() is true.
        adMedia?.isClickable = RemoteConfigHelper.isFirstInstall()
        adMedia?.isFocusableInTouchMode = RemoteConfigHelper.isFirstInstall()
        adBody?.isClickable = RemoteConfigHelper.isFirstInstall()
        adBody?.isFocusableInTouchMode = RemoteConfigHelper.isFirstInstall()
        adBodyTitle?.isClickable = RemoteConfigHelper.isFirstInstall()
        adBodyTitle?.isFocusableInTouchMode = RemoteConfigHelper.isFirstInstall()

        val iconView = adView.findViewById<ImageView>(R.id.adIcon)
        val headlineView = adView.findViewById<TextView>(R.id.adHead)
        val bodyView = adView.findViewById<TextView>(R.id.adBody)
        val ctaView = adView.findViewById<TextView>(R.id.adAction)

        // Only layout type 2 registers a media view. For type 1, mediaView stays unset, so the
        // apply block below is skipped.
        if (adLayoutType == 2) {
            adView.mediaView = adView.findViewById(R.id.adMedia)
        }
        adView.mediaView?.apply {
            if (nativeAd.mediaContent != null) {
                setMediaContent(nativeAd.mediaContent)
            } else {
                visibility = View.INVISIBLE
            }
        }
        // Each missing asset makes its view INVISIBLE, which still takes space, and leaves it
        // unregistered with adView. Each present asset is registered and filled, which lets the
        // SDK attribute touches on it.
        if (nativeAd.icon?.drawable == null) {
            iconView.visibility = View.INVISIBLE
        } else {
            adView.iconView = iconView
            iconView.setImageDrawable(nativeAd.icon?.drawable)
        }
        if (nativeAd.headline == null) {
            headlineView.visibility = View.INVISIBLE
        } else {
            adView.headlineView = headlineView
            headlineView.text = nativeAd.headline
        }
        if (nativeAd.body == null) {
            bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView = bodyView
            bodyView.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            ctaView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView = ctaView
            ctaView.text = nativeAd.callToAction
        }
        // setNativeAd comes last, after every asset view has been registered on adView.
        adView.setNativeAd(nativeAd)
    }

    /**
     * type 1 gives the small AdMob layout at 60dp and type 2 the big one at 164dp; any other type
     * gives null. For MAX, type is ignored and only adSpace matters. For example,
     * AdSpaceVideoBottom yields a 60dp MAX view. The callbacks and currentAdSpace are overwritten
     * on every call, even when it returns null.
     */
    @SuppressLint("InflateParams")
    fun createAdView(type: Int, adSpace: AdSpace? = null, onDismissed: (() -> Unit)? = null, onShown: (() -> Unit)? = null): View? {
        var adView: View? = null
        this.onDismissed = onDismissed
        this.onShown = onShown
        currentAdSpace = adSpace
        // adSpace?.name.toString() logs the text "null" when no space is given.
        log(adSpace?.name.toString(), "广告展示了 优先级=${adConfig.adGrade}   platform=${adConfig.platform} type=${adConfig.type} 获取到的位置=${adConfig.adSpace?.name}")
        if (adConfig.platform != "max") {
            when (type) {
                1 -> {
                    // isFresh() comes from BaseAd; a missing or stale ad leaves adView null.
                    if (isLoaded() && isFresh()) {
                        // Inflated with no parent, so the layout params are set explicitly after
                        // binding.
                        adView = LayoutInflater.from(TiktokApplication.context).inflate(R.layout.small_nat_ad, null) as NativeAdView
                        bindNativeAdView(1, adView)
                        adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60f).toInt())
                    }
                }

                2 -> {
                    if (isLoaded() && isFresh()) {
                        adView = LayoutInflater.from(TiktokApplication.context).inflate(R.layout.big_nat_ad, null) as NativeAdView
                        bindNativeAdView(2, adView)
                        adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(164f).toInt())
                    }
                }

                else -> adView = null
            }
        } else {
            // With no MAX view loaded, the method returns null. Otherwise onShowFinished runs
            // right away, while the AdMob path waits for onAdImpression.
            if (maxNativeAdView != null) {
                if (adSpace != null) {
                    onShowFinished(adSpace)
                }
                when (adSpace) {
                    AdSpace.AdSpaceHome, AdSpace.AdSpaceDownloadTop,AdSpace.IndexTop,AdSpace.howToUserNativeAdConfig  -> {
                        maxNativeAdView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(164f).toInt())
                    }

                    AdSpace.AdSpaceVideoBottom -> {
                        maxNativeAdView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60f).toInt())
                    }

                    else -> {
                        maxNativeAdView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }
                adView = maxNativeAdView
            }
        }
        return adView
    }
}
