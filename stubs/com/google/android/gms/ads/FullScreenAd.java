// Stand-in plumbing shared by AdMob's full-screen ads (interstitial, app-open, rewarded
// interstitial): loads after a main-looper turn and shows the ad on AdActivity.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class FullScreenAd {
    final String text;
    OnUserEarnedRewardListener rewardListener;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String unitId) {
        text = "Ad " + unitId;
    }

    /** Hands ad to callback after a main-looper turn, or an error if unitId is empty. */
    protected static <T> void deliver(String unitId, AdLoadCallback<T> callback, T ad) {
        // Any non-empty unit id loads after one main-looper turn with no request sent; AdMob can
        // fail a load for no fill or network errors.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                callback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    FullScreenContentCallback callback() {
        return callback != null ? callback : new FullScreenContentCallback() {
        };
    }

    /** Opens AdActivity from the given activity, once; listener (may be null) gets the reward. */
    protected void open(Activity from, OnUserEarnedRewardListener listener) {
        if (from == null || shown) {
            callback().onAdFailedToShowFullScreenContent(new AdError(from == null ? "No activity" : "Ad already shown"));
            return;
        }
        shown = true;
        rewardListener = listener;
        AdActivity.next = this;
        from.startActivity(new Intent(from, AdActivity.class));
    }
}
