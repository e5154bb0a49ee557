/*
 * Plays the video URI passed in the "path" intent extra and manages the ad slots around it.
 * onCreate starts playback and puts a placeholder in the bottom frame. It also preloads the
 * back-press ad and, if at least 10 s have passed since startTimeMillis, waits for a bottom native
 * ad to swap in while resumed. Back press shows the cached back ad, otherwise finishes at once. A
 * DialogManager listener, added in onCreate and removed in onDestroy, toggles the in-layout dialog
 * view.
 */
package com.ixnenor.free.fast.ui.video

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.DialogListener
import app.ui.dialog.DialogManager
import app.ads.appopen.NativeAdController
import app.ad.manager.AdCache
import app.ads.model.AdSpace
import app.ui.binding.VideoBinding
import app.download.store.Analytics
import app.video.callbacks.BottomAdLauncher
import app.video.callbacks.DialogBackClickListener
import app.video.callbacks.DialogCloseClickListener
import app.video.callbacks.VideoViewCallbacks
import com.tikdownload.free.fast.R

class VideoActivity : AppCompatActivity() {

    /**
     * Keeps the native ad placed in the frame so showAdPlaceholder and onDestroy can destroy it.
     */
    var bannerAd: NativeAdController? = null
    val binding by lazy {
        VideoBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Shared by all instances; when it is 0, timeDiff equals the current epoch millis, so the
         * 10 s gate passes.
         */
        var startTimeMillis: Long = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        try {
            // A missing extra falls back to Uri.EMPTY; any setup exception is only printed, so the
            // ad and dialog setup below still run.
            val uri = intent?.getParcelableExtra<Uri>("path") ?: Uri.EMPTY
            binding.videoView.setMediaController(binding.mediaController)
            binding.videoView.setVideoURI(uri)
            binding.videoView.setVideoViewCallback(VideoViewCallbacks())
            binding.videoView.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The frame shows the placeholder image while the bottom ad loads.
        showAdPlaceholder()
        AdCache.prepareAd(AdSpace.AdSpaceBack, this)

        val now = System.currentTimeMillis()
        val timeDiff = now - startTimeMillis
        // The bottom ad is requested only when at least 10 s have passed since startTimeMillis
        if (timeDiff >= 10000) {
            lifecycleScope.launchWhenStarted {
                val prepareAd = AdCache.prepareAd(
                    AdSpace.AdSpaceVideoBottom,
                    this@VideoActivity
                )
                // prepareAd may return null, in which case there is nothing to wait for.
                prepareAd?.join()
                // The activity may have left the foreground during the wait, so the ad is not
                // attached then.
                if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                    showAdPlaceholder()
                    return@launchWhenStarted
                }
                val adSpace = AdSpace.AdSpaceVideoBottom
                val ad = AdCache.getCachedAd(adSpace)
                // A fresh load is requested for a later visit; the else branch below shows the
                // placeholder again, since null is not a NativeAdController.
                if (ad == null) {
                    showAdPlaceholder()
                    AdCache.prepareAd(adSpace, this@VideoActivity)
                }
                if (ad is NativeAdController) {
                    binding.frame.visibility = View.VISIBLE
                    bannerAd = ad
                    // Clears the placeholder so the frame holds only the ad view.
                    binding.frame.removeAllViews()
                    binding.frame.addView(
                        ad.createAdView(
                            1,
                            adSpace,
                            onShown = BottomAdLauncher(this@VideoActivity),
                        )
                    )
                } else {
                    showAdPlaceholder()
                }
            }
        }

        DialogManager.addListener(dialogListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAd?.destroy()
        DialogManager.removeListener(dialogListener)
    }

    fun showAdPlaceholder() {
        binding.frame.removeAllViews()
        bannerAd?.destroy()
        binding.frame.visibility = View.VISIBLE
        binding.frame.removeAllViews()
        binding.frame.addView(ImageView(this).apply {
            setImageResource(R.mipmap.ad_small_place)
            scaleType = ImageView.ScaleType.FIT_XY
        }, FrameLayout.LayoutParams.MATCH_PARENT, DialogManager.dpToPx(60f).toInt())
    }

    override fun onBackPressed() {
        Analytics.logEvent("see_back", null)
        val adSpace = AdSpace.AdSpaceBack
        val ad = AdCache.getCachedAd(adSpace)
        // With no ready ad, a load is requested for next time and the screen closes immediately.
        if (ad == null) {
            AdCache.prepareAd(adSpace, this)
            finish()
            return
        }

        // Both callbacks finish, so the activity closes whichever one the ad invokes.
        ad.show(this, adSpace,
            { finish() },
            { finish() })
    }

    val dialogListener = object : DialogListener {
        override fun close() {
            // launchWhenStarted defers the view change until the activity is at least STARTED, so
            // dialog events arriving in the background apply on return.
            lifecycleScope.launchWhenStarted {
                binding.dialogView.visibility = View.GONE
            }
        }

        override fun show() {
            lifecycleScope.launchWhenStarted {
                binding.dialogView.visibility = View.VISIBLE
                // The click listeners are bound again on each show.
                binding.dialog.okButton.setOnClickListener(DialogBackClickListener(this@VideoActivity))
                binding.dialog.closeIcon.setOnClickListener(DialogCloseClickListener(this@VideoActivity))
            }
        }

    }
}
