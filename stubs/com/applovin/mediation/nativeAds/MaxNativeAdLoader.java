// Stand-in for AppLovin MAX's MaxNativeAdLoader: after a main-looper turn fills the given view
// with title, body, call to action and icon made from the unit id (a tap on the call to action
// reports a click), or reports an error for an empty unit id.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String unitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String unitId, Context context) {
        this.unitId = unitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        // The view gets text made from the unit id, with no request sent, and any non-empty id
        // succeeds; MAX fills it from a served ad and can fail with no fill.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onNativeAdLoadFailed(unitId, new MaxError("No ad unit id"));
                return;
            }
            MaxAd ad = new MaxAd();
            setText(view.getTitleTextView(), "Ad " + unitId);
            setText(view.getBodyTextView(), "Stand-in ad of unit " + unitId);
            Button action = view.getCallToActionButton();
            setText(action, "Open");
            if (action != null) {
                action.setOnClickListener(v -> listener.onNativeAdClicked(ad));
            }
            ImageView icon = view.getIconImageView();
            if (icon != null) {
                icon.setImageDrawable(new ColorDrawable(0xFF000000 | unitId.hashCode()));
            }
            listener.onNativeAdLoaded(view, ad);
        });
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
