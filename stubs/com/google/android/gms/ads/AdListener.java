// Stand-in for AdMob's AdListener: load, click and impression events of a native ad.
package com.google.android.gms.ads;

/**
 * Lacks AdMob's onAdLoaded and onAdOpened callbacks.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
