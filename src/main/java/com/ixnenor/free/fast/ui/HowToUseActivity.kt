/*
 * Shows the how-to steps and keeps its popup listener registered with DialogManager from onCreate
 * to onDestroy. Each resume starts a new coroutine that shows the native ad card.
 */
package com.ixnenor.free.fast.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ads.index.HowToUseCloseListener
import app.ads.index.HowToUseDismissListener
import app.ads.index.HowToUseIndexAd
import app.ads.index.HowToUseStartListener
import app.ui.binding.StepsDialogBinding
import app.ui.dialog.PopupDialogListener
import app.ui.dialog.DialogManager
import kotlinx.coroutines.launch

/**
 * The how-to steps with a native ad card.
 */
class HowToUseActivity : AppCompatActivity() {
    /**
     * Lazy, so onCreate and the popup lambdas share one binding, inflated on first use.
     */
    val binding by lazy { StepsDialogBinding.inflate(layoutInflater) }

    /**
     * Built at construction, but it reads the binding only through its lambdas when a popup is
     * shown or closed.
     */
    private val dialogListener = PopupDialogListener(
        this, { binding.dialogView }, { binding.dialog },
        HowToUseStartListener(this), HowToUseDismissListener(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        binding.header.backButton.setOnClickListener(HowToUseCloseListener(this))
        DialogManager.addListener(dialogListener)
    }

    override fun onResume() {
        super.onResume()
        // Runs on the lifecycle scope, so it is cancelled if the screen is destroyed first.
        lifecycleScope.launch { HowToUseIndexAd(this@HowToUseActivity).show() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, DialogManager no longer calls into the destroyed screen.
        DialogManager.removeListener(dialogListener)
    }
}
