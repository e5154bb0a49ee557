/*
 * Tells foreground from background by counting started activities, and ties ad screens to that
 * state. onActivityCreated records Google and AppLovin fullscreen ad activities and the native ad
 * activity on the application object. onActivityStarted raises the shared count and may prepare
 * the rewarded ad or remove the magnet view. On the first start it logs an event or reopens the
 * boot screen. onActivityStopped lowers the count and, at zero, finishes the recorded ad
 * activities.
 */
package app.ads.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.applovin.adview.AppLovinFullscreenActivity
import com.facebook.ads.AudienceNetworkActivity
import com.google.android.gms.ads.AdActivity
import com.ixnenor.free.fast.app.TiktokApplication
import com.ixnenor.free.fast.ui.MaxNativeAdActivity
import com.ixnenor.free.fast.ui.boot.BootActivity
import app.ad.manager.AdCache
import app.ads.model.AdSpace
import app.download.store.Analytics
import app.magnet.MagnetManagerCallbacks
import androidx.fragment.app.FragmentActivity

class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Shared by every handler instance. It only stays right if each start is paired with a
         * stop: 1 means the first visible activity after none, and 0 means every activity is
         * stopped.
         */
        var startedActivityCount = 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (activity) {
            is AdActivity -> {
                TiktokApplication.getInstance().currentActivity = activity
            }
            is AppLovinFullscreenActivity -> {
                TiktokApplication.getInstance().currentActivity = activity
            }
            is MaxNativeAdActivity -> {
                TiktokApplication.getInstance().nativeAdActivity = activity
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount += 1

        val adSpace = AdSpace.rewardedAdConfig
        // Ad screens never trigger ad preparation. Only a FragmentActivity can host it, and only
        // while the magnet view is showing.
        if (activity !is AdActivity && activity !is MaxNativeAdActivity && activity !is AppLovinFullscreenActivity && activity !is AudienceNetworkActivity) {
            if (MagnetManagerCallbacks.isShowing && activity is FragmentActivity) {
                AdCache.prepareAd(adSpace, activity)
            }
        }
        // Runs for every activity, ad screens included, so the magnet view is dropped as soon as
        // the rewarded space reaches a limit.
        if (AdCache.store.isLimitReached(adSpace)) {
            MagnetManagerCallbacks.removeMagnetView(activity)
        }

        // If the activity being started is the first to be launched.
        if (startedActivityCount == 1) {
            if (activity is BootActivity) {
                Analytics.logEvent("tik_c", null)
            }

            // Any other first activity means the app came back from the background, for example
            // from a count of 0 to 1 on the home screen. A Google ad activity is let through
            // without relaunching boot.
            if (activity !is BootActivity && activity !is AdActivity) {
                // Coming back to the foreground: show the boot screen again.
                val intent = Intent(activity, BootActivity::class.java)
                activity.startActivity(intent)
                Analytics.logEvent("tik_h", null)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount -= 1

        // At zero nothing is visible, so any ad screen still recorded is closed while the app is
        // in the background.
        if (startedActivityCount == 0) {
            TiktokApplication.getInstance().currentActivity?.finish()
            TiktokApplication.getInstance().nativeAdActivity?.finish()
        }
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
