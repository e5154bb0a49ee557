/*
 * Base for the floating view: each tap goes to the one listener set, if any. Taps while the view
 * is disabled are dropped.
 */
package app.magnet.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The floating view; a tap is reported to its listener.
 */
abstract class MagnetView(context: Context) : FrameLayout(context) {
    private var listener: MagnetViewListener? = null

    init {
        // isEnabled is checked at tap time, so disabling the view later still blocks taps.
        setOnClickListener { if (isEnabled) listener?.onClick(this) }
    }

    fun setMagnetViewListener(listener: MagnetViewListener?) {
        this.listener = listener
    }
}
