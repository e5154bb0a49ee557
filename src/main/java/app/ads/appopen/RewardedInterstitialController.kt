/*
 * Loads and shows one rewarded interstitial from AdMob or AppLovin MAX, picked by
 * adConfig.platform. load suspends until the SDK answers, stores the ad, calls register() on
 * success and resumes with this controller or null. show runs BaseAd.show, then shows the stored
 * ad only if isFresh(). The host's onDismissed fires on dismissal only if a reward was granted
 * first. A flag shared between the reward and dismissal callbacks tracks this: a Ref.BooleanRef
 * created per show for AdMob, and a local captured per load for MAX. Each reward removes the
 * magnet view and calls onShowFinished.
 */
package app.ads.appopen

import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseAd
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.ui.dialog.DialogManager.log
import app.magnet.MagnetManagerCallbacks
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 激励插页广告控制器
 *
 * @property rewardedInterstitialAd 谷歌激励插页
 */
class RewardedInterstitialController(adSpace: AdSpace, adConfig: AdConfig, var activity: FragmentActivity) : BaseAd(adSpace, adConfig) {
    /**
     * Set only on a successful AdMob load and cleared on a failed one.
     */
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    var maxRewardedAd: MaxRewardedAd? = null


    /**
     * The result is this controller when loaded, or null on failure or for any platform other
     * than "admob" or "max".
     */
    override suspend fun load(): BaseAd? {
        // Each branch resumes the continuation exactly once.
        return suspendCancellableCoroutine { continuation ->
            if (adConfig.platform == "admob") {
                RewardedInterstitialAd.load(activity, adConfig.id, AdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        rewardedInterstitialAd = null
                        continuation.resume(null)
                    }

                    override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                        this@RewardedInterstitialController.rewardedInterstitialAd = rewardedInterstitialAd
                        log(
                            adSpace.name,
                            "广告加载成功 优先级=${adConfig.adGrade} platform=${adConfig.platform} type=${adConfig.type}"
                        )
                        register()
                        continuation.resume(this@RewardedInterstitialController)
                    }
                })
            } else if (adConfig.platform == "max") {

                val ad  = MaxRewardedAd.getInstance(adConfig.id, activity)
                // Captured by the listener below, so it lives per load call, not per show. Once
                // set to true it stays true for that listener.
                var rewarded = false
                ad.setListener(object : MaxRewardedAdListener {
                    override fun onRewardedVideoCompleted(maxAd: MaxAd) {

                    }

                    // Removes the magnet view, counts the show, and lets the next onAdHidden
                    // invoke onDismissed.
                    override fun onUserRewarded(maxAd: MaxAd, reward: MaxReward) {

                        MagnetManagerCallbacks.removeMagnetView(activity)
                        onShowFinished(adSpace)
                        rewarded = true
                    }

                    override fun onRewardedVideoStarted(maxAd: MaxAd) {

                    }

                    override fun onAdLoaded(maxAd: MaxAd) {
                        // Assigned only here, so isLoaded() turns true for MAX only after a
                        // successful load.
                        maxRewardedAd=ad
                        log(
                            adSpace.name,
                            "广告加载成功 优先级=${adConfig.adGrade} platform=${adConfig.platform} type=${adConfig.type}"
                        )
                        register()
                        continuation.resume(this@RewardedInterstitialController)
                    }

                    override fun onAdDisplayed(maxAd: MaxAd) {

                    }

                    // As in the native controller, a click is recorded through recordImpression.
                    override fun onAdClicked(maxAd: MaxAd) {


                        recordImpression(adSpace)
                    }

                    // Closing without a reward invokes no host callback.
                    override fun onAdHidden(maxAd: MaxAd) {
                        if (rewarded) {
                            onDismissed?.invoke()
                        }
                    }

                    // Failures are logged under the fixed tag "rewardedAdConfig", then resume with
                    // null.
                    override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {

                        val message = adSpace.name + " onAdFailedToLoad " + adConfig + " " + error?.message
                        log("rewardedAdConfig", message)
                        maxRewardedAd = null
                        continuation.resume(null)
                    }

                    override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {

                    }

                })
                ad.loadAd()


            } else {
                continuation.resume(null)
            }
        }
    }

    override fun show(
        activity: AppCompatActivity,
        adSpace: AdSpace?,
        onDismissed: (() -> Unit)?,
        onShown: (() -> Unit)?
    ) {
        // BaseAd.show runs before the freshness check, so it runs even when nothing is displayed.
        super.show(activity, adSpace, onDismissed, onShown)
        // A new flag for each show, shared by the two AdMob callbacks below.
        val canReward = Ref.BooleanRef()
        // A stale ad is not shown, and no callback is invoked from here.
        if (isFresh()) {
            if (adConfig.platform == "admob") {
                // The content callback is attached before show so the dismissal is observed.
                rewardedInterstitialAd?.fullScreenContentCallback = RewardedAdCallback(adSpace, this, canReward)
                rewardedInterstitialAd?.show(activity, UserEarnedRewardListener(adSpace, this, activity, canReward))
            }

            if (adConfig.platform == "max") {

                // MAX uses the listener set during load; canReward is not used on this path.
                maxRewardedAd?.showAd()
            }
        }
    }

    override fun isLoaded(): Boolean {
        // True once either platform's ad is stored.
        return rewardedInterstitialAd != null || maxRewardedAd!=null
    }

    /**
     * Releases nothing, so the stored ads remain and isLoaded() stays true.
     */
    override fun destroy() {
    }

    /**
     * Forwards clicks to recordImpression. On dismissal, it calls the controller's onDismissed
     * only if UserEarnedRewardListener set canReward earlier.
     */
    private class RewardedAdCallback(
        private val adSpace: AdSpace?,
        private val controller: RewardedInterstitialController,
        private val canReward: Ref.BooleanRef,
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            adSpace?.let { controller.recordImpression(it) }
        }

        override fun onAdDismissedFullScreenContent() {
            if (canReward.element) {
                controller.onDismissed?.invoke()
            }
        }

        override fun onAdFailedToShowFullScreenContent(ad: AdError) {

        }

        override fun onAdShowedFullScreenContent() {

        }
    }

    /**
     * On the reward, as the MAX branch's onUserRewarded: the flag lets the dismissal through, the
     * magnet view is removed and the show is counted.
     */
    private class UserEarnedRewardListener(
        private val adSpace: AdSpace?,
        private val controller: RewardedInterstitialController,
        private val activity: AppCompatActivity,
        private val canReward: Ref.BooleanRef,
    ) : OnUserEarnedRewardListener {
        override fun onUserEarnedReward(reward: RewardItem) {
            canReward.element = true
            MagnetManagerCallbacks.removeMagnetView(activity)
            adSpace?.let { controller.onShowFinished(it) }
        }
    }

}
