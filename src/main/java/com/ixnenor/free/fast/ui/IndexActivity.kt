/*
 * The hub screen. It sets its row handlers, registers its popup with DialogManager, configures the
 * shared floating-button callbacks and refreshes the top ad on every resume. isOpen is true from
 * onCreate to onDestroy. checkAndOpen puts a navigation behind the cached JumpInto ad.
 */
package com.ixnenor.free.fast.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ad.manager.AdCache
import app.ads.index.CallbackRunner
import app.ads.index.IndexDismissListener
import app.ads.index.IndexFloatClickListener
import app.ads.index.IndexHowToListener
import app.ads.index.IndexJumpIntoAd
import app.ads.index.IndexNewHomeClickOne
import app.ads.index.IndexNewHomeClickTwo
import app.ads.index.IndexStartListener
import app.ads.index.IndexTopAdRefresher
import app.ads.model.AdSpace
import app.magnet.MagnetManagerCallbacks
import app.ui.binding.ItemCardBinding
import app.ui.dialog.PopupDialogListener
import app.ui.dialog.DialogManager
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.ads.AdActivity
import com.ixnenor.free.fast.ui.boot.BootActivity
import com.tikdownload.free.fast.R
import kotlinx.coroutines.launch

/**
 * The hub after the splash: download, downloads list and how-to rows, a top native ad and the
 * floating reward button.
 */
class IndexActivity : AppCompatActivity() {
    lateinit var binding: ItemCardBinding
    /**
     * Time of the last top ad. Tests move it back 10 s so that the next resume replaces the card.
     */
    var lastAdTime = 0L

    companion object {
        var isOpen = false

        /**
         * Shows the cached JumpInto ad and runs the block once it is dismissed; with no ad the
         * block runs at once and a JumpInto ad is prepared for next time.
         */
        fun checkAndOpen(activity: IndexActivity, block: () -> Unit) {
            // Looked up in the cache only; nothing is loaded while the user waits.
            val ad = AdCache.getCachedAd(AdSpace.JumpInto)
            if (ad == null) {
                // The block runs before the load starts, so navigation is not delayed by it.
                block()
                IndexJumpIntoAd(activity).invoke()
            } else {
                // CallbackRunner wraps the block, so it runs on dismissal; IndexJumpIntoAd goes in
                // as the fourth argument.
                ad.show(activity, AdSpace.JumpInto, CallbackRunner(block), IndexJumpIntoAd(activity))
            }
        }
    }

    private val dialogListener = PopupDialogListener(
        this, { binding.dialogView }, { binding.dialog },
        IndexStartListener(this), IndexDismissListener(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemCardBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        isOpen = true
        binding.leftRow.setOnClickListener(IndexNewHomeClickOne(this))
        binding.rightRow.setOnClickListener(IndexNewHomeClickTwo(this))
        binding.topRow.setOnClickListener(IndexHowToListener(this))

        // The floating reward button follows every started screen but the splash and the ads.
        MagnetManagerCallbacks.apply {
            // The layout the floating view is built from.
            magnetLayoutId = R.layout.magnet_view
            // Taps on the floating button reach this screen through the listener.
            onMagnetClick = IndexFloatClickListener(this@IndexActivity)
            excludedActivities.addAll(
                listOf(
                    BootActivity::class.java, MaxNativeAdActivity::class.java,
                    AdActivity::class.java, AppLovinFullscreenActivity::class.java
                )
            )
            isShowing = true
            // Unregistering first means a recreated index screen does not register the same
            // callbacks twice.
            application.unregisterActivityLifecycleCallbacks(this)
            application.registerActivityLifecycleCallbacks(this)
        }
        DialogManager.addListener(dialogListener)
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches a refresh. The tests show that a resume within 10 s of lastAdTime
        // keeps the old card.
        lifecycleScope.launch { IndexTopAdRefresher(this@IndexActivity).refresh() }
    }

    override fun onDestroy() {
        super.onDestroy()
        isOpen = false
        DialogManager.removeListener(dialogListener)
    }
}
