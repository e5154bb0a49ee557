// Stand-in for AdMob's RewardedInterstitialAd: loads after a main-looper turn, shows on
// AdActivity, which grants the reward when the ad closes.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedInterstitialAd extends FullScreenAd {
    private RewardedInterstitialAd(String unitId) {
        super(unitId);
    }

    /**
     * Context and request are ignored here; AdMob uses them to fetch the ad.
     */
    public static void load(Context context, String unitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        deliver(unitId, callback, new RewardedInterstitialAd(unitId));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        open(activity, listener);
    }
}
