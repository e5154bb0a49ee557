/*
 * Shows and hides a screen's popup through launchWhenStarted, so a request made while the screen
 * is stopped waits until it starts again. The view and binding come through lambdas and are read
 * only when each block runs, after the screen has inflated them.
 */
package app.ui.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PopupBinding

/**
 * A screen's reward popup, as VideoActivity's listener: shown and hidden once the screen is
 * started; ok and close run the screen's start and dismiss listeners.
 */
class PopupDialogListener(
    private val owner: LifecycleOwner,
    private val dialogView: () -> View,
    private val popup: () -> PopupBinding,
    private val onOk: View.OnClickListener,
    private val onClose: View.OnClickListener
) : DialogListener {
    override fun close() {
        owner.lifecycleScope.launchWhenStarted {
            dialogView().visibility = View.GONE
        }
    }

    override fun show() {
        owner.lifecycleScope.launchWhenStarted {
            dialogView().visibility = View.VISIBLE
            // Listeners are set again on every show. Setting replaces the previous listener, so
            // repeated shows do not stack handlers.
            popup().okButton.setOnClickListener(onOk)
            popup().closeIcon.setOnClickListener(onClose)
        }
    }
}
