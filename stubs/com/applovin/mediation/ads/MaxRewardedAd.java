// Stand-in for AppLovin MAX's MaxRewardedAd: one per unit id; loads after a main-looper turn and
// shows on AppLovinFullscreenActivity, which grants the reward when the ad closes.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final String unitId;
    private final MaxAd ad = new MaxAd();
    private Activity activity;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String unitId) {
        this.unitId = unitId;
    }

    /** The one instance of this unit id; later shows start from the latest activity given. */
    public static MaxRewardedAd getInstance(String unitId, Activity activity) {
        MaxRewardedAd instance = instances.computeIfAbsent(unitId, MaxRewardedAd::new);
        instance.activity = activity;
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Any non-empty unit id loads after one main-looper turn with no request sent; MAX fetches
        // from the network and can fail with no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onAdLoadFailed(unitId, new MaxError("No ad unit id"));
            } else {
                ready = true;
                listener.onAdLoaded(ad);
            }
        });
    }

    /** Shows the loaded ad once; with no activity or no loaded ad, reports onAdDisplayFailed. */
    public void showAd() {
        if (activity == null || !ready) {
            listener.onAdDisplayFailed(ad, new MaxError(activity == null ? "No activity" : "No ad ready"));
            return;
        }
        ready = false;
        AppLovinFullscreenActivity.open(activity, "Ad " + unitId, ad, listener);
    }
}
