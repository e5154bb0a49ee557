// Stand-in for AdMob's NativeAd: headline, body, call to action and icon made from the unit id;
// it has no media. Its AdListener gets the clicks and impressions NativeAdView reports.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String unitId;
    private final Image icon;
    AdListener listener;

    /**
     * The assets here are made from the unit id, not taken from a served ad as in AdMob.
     */
    public NativeAd(String unitId, AdListener listener) {
        this.unitId = unitId;
        this.listener = listener;
        icon = new Image(new ColorDrawable(0xFF000000 | unitId.hashCode()));
    }

    public String getHeadline() {
        return "Ad " + unitId;
    }

    public String getBody() {
        return "Stand-in ad of unit " + unitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    /** Drops the listener: the ad reports no more events. */
    public void destroy() {
        listener = null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
