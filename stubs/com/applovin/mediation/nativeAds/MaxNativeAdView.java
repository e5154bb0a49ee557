// Stand-in for AppLovin MAX's MaxNativeAdView: inflates the binder's layout into itself and
// finds the ad's views by the binder's ids (null for an id not set).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    public TextView getTitleTextView() {
        return find(binder.titleId);
    }

    public TextView getBodyTextView() {
        return find(binder.bodyId);
    }

    public ImageView getIconImageView() {
        return find(binder.iconId);
    }

    public ViewGroup getMediaContentViewGroup() {
        return find(binder.mediaId);
    }

    public Button getCallToActionButton() {
        return find(binder.callToActionId);
    }

    private <T extends View> T find(int id) {
        return id == 0 ? null : findViewById(id);
    }
}
