/*
 * Callback through which a floating view reports a tap, passing itself.
 */
package app.magnet.view

interface MagnetViewListener {
    fun onClick(magnetView: MagnetView)
}
