/*
 * Holds the single floating view and a weak reference to its container frame, shared through one
 * process-wide instance. detach and MagnetRemoveTask both clear this state.
 */
package app.magnet.view

import android.app.Activity
import android.widget.FrameLayout
import java.lang.ref.WeakReference

/**
 * Holds the one floating view and the screen container it sits in.
 */
class MagnetManager private constructor() {
    var magnetView: MagnetView? = null
    /**
     * Held weakly, so the manager does not keep a finished activity's frame alive.
     */
    var containerRef: WeakReference<FrameLayout?>? = null

    /**
     * The activity's content frame, or null when it has no window content yet.
     */
    fun findContainer(activity: Activity): FrameLayout? =
        activity.window?.decorView?.findViewById(android.R.id.content)

    /**
     * Takes the view out of this activity's container.
     */
    fun detach(activity: Activity) {
        val container = findContainer(activity)
        val view = magnetView
        // The view is removed only when it sits in this activity's frame. A screen that does not
        // hold the view leaves it where it is.
        if (container != null && view != null && view.parent === container) {
            container.removeView(view)
        }
        // Cleared only when the reference points at this frame. With no frame here, a reference
        // whose frame was collected also matches.
        if (containerRef?.get() === container) {
            containerRef = null
        }
    }

    companion object {
        private val instance = MagnetManager()

        @JvmStatic
        fun getInstance(): MagnetManager = instance
    }
}
