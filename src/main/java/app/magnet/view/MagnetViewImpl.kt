/*
 * Fills the floating view with the given layout, inflated straight into it as its child because
 * the attach flag is true.
 */
package app.magnet.view

import android.content.Context
import android.view.LayoutInflater

/**
 * A floating view whose content is the given layout.
 */
class MagnetViewImpl(context: Context, layoutId: Int) : MagnetView(context) {
    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }
}
