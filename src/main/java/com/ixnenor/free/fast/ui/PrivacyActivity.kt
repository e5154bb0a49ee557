/*
 * The privacy screen. Its back button uses PrivacyBackListener, and its popup listener stays
 * registered with DialogManager from onCreate to onDestroy.
 */
package com.ixnenor.free.fast.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.index.PrivacyBackListener
import app.ads.index.PrivacyDismissListener
import app.ads.index.PrivacyStartListener
import app.ui.binding.ConstraintDialogBinding
import app.ui.dialog.PopupDialogListener
import app.ui.dialog.DialogManager

/**
 * The privacy page, opened from the home tab.
 */
class PrivacyActivity : AppCompatActivity() {
    /**
     * Set in onCreate. The popup lambdas read it only later, when a popup is shown or closed.
     */
    lateinit var binding: ConstraintDialogBinding

    /**
     * Same pattern as the other screens: these start and dismiss listeners handle the popup's ok
     * and close.
     */
    private val dialogListener = PopupDialogListener(
        this, { binding.dialogView }, { binding.dialog },
        PrivacyStartListener(this), PrivacyDismissListener(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintDialogBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.header.backButton.setOnClickListener(PrivacyBackListener(this))
        DialogManager.addListener(dialogListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogManager.removeListener(dialogListener)
    }
}
