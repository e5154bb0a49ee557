// Stand-in for AdMob's InterstitialAd: loads after a main-looper turn, shows on AdActivity.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String unitId) {
        super(unitId);
    }

    /**
     * Context and request are ignored here; AdMob uses them to fetch the ad.
     */
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        deliver(unitId, callback, new InterstitialAd(unitId));
    }

    public void show(Activity activity) {
        open(activity, null);
    }
}
