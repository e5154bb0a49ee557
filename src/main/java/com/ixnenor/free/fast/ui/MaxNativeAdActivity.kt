/*
 * Shows a native ad full screen. start stores the ad, its space and callbacks in companion fields,
 * then launches this screen, which reads them in onCreate. The fields are static, so a second
 * start before onCreate replaces the first ad. Both the close button and back go through
 * MaxNativeAdCloseListener.
 */
package com.ixnenor.free.fast.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ad.manager.AdCache
import app.ads.BaseAd
import app.ads.appopen.InterstitialAdProvider
import app.ads.appopen.NativeAdController
import app.ads.index.MaxNativeAdCloseListener
import app.ads.model.AdSpace
import com.tikdownload.free.fast.R

/**
 * Shows a native ad full screen, with a close button that reports the dismissal.
 */
class MaxNativeAdActivity : AppCompatActivity() {

    companion object {
        private var ad: BaseAd? = null
        private var adSpace: AdSpace? = null
        private var onShown: (() -> Unit)? = null

        /**
         * Run by the close button before this screen finishes.
         */
        @JvmField
        var onClose: (() -> Unit)? = null

        fun start(
            context: Context,
            ad: BaseAd,
            adSpace: AdSpace?,
            onShown: (() -> Unit)?,
            onDismissed: (() -> Unit)?
        ) {
            // Set before startActivity so they are in place when onCreate reads them.
            this.ad = ad
            this.adSpace = adSpace
            this.onShown = onShown
            onClose = onDismissed
            context.startActivity(Intent(context, MaxNativeAdActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_max_native_ad)
        findViewById<View>(R.id.closeButton).setOnClickListener(MaxNativeAdCloseListener(this))
        val adView = when (val shown = ad) {
            // The controller counts the show itself when it hands out its view.
            is NativeAdController -> shown.createAdView(2, adSpace, onShown = onShown)
            is InterstitialAdProvider -> shown.maxNativeAdView?.also {
                onShown?.invoke()
                // With a null space the show is not recorded.
                adSpace?.let { space -> AdCache.recordShow(space) }
            }
            else -> null
        }
        if (adView != null) {
            (adView.parent as? ViewGroup)?.removeView(adView)
            findViewById<FrameLayout>(R.id.adContainer).addView(adView)
        }
    }

    /**
     * Back closes the ad as its close button does, so the caller hears of it.
     */
    override fun onBackPressed() {
        // super is not called, so the screen finishes only if the listener finishes it.
        MaxNativeAdCloseListener(this).onClick(null)
    }
}
