// Stand-in for AdMob's LoadAdError: why a load failed.
package com.google.android.gms.ads;

/**
 * Lacks the response info of AdMob's LoadAdError.
 */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
