// Stand-in for AdMob's AppOpenAd: loads after a main-looper turn, shows on AdActivity.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd(String unitId) {
        super(unitId);
    }

    /**
     * Context, request and orientation are ignored here; AdMob uses them to fetch the ad.
     */
    public static void load(Context context, String unitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        deliver(unitId, callback, new AppOpenAd(unitId));
    }

    public void show(Activity activity) {
        open(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
