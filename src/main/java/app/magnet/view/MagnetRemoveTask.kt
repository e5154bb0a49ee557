/*
 * Runnable that removes the manager's floating view from its parent, then clears both the view and
 * the container reference, leaving the manager empty.
 */
package app.magnet.view

import android.view.ViewGroup

/**
 * Takes the floating view off whatever container holds it and drops it.
 */
class MagnetRemoveTask(private val manager: MagnetManager) : Runnable {
    override fun run() {
        (manager.magnetView?.parent as? ViewGroup)?.removeView(manager.magnetView)
        manager.magnetView = null
        manager.containerRef = null
    }
}
