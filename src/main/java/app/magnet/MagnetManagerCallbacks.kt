/*
 * Activity lifecycle callbacks that keep one floating MagnetView, held by the MagnetManager
 * singleton, in the container of whichever activity has started, and detach it when that activity
 * stops. addMagnetView creates the view on first use, applies shared bottom-right layout params,
 * moves it between containers and routes clicks to onMagnetClick. removeMagnetView ends the
 * feature by detaching it, posting a remove task and unregistering these callbacks. Activities
 * whose class is listed in excludedActivities are skipped.
 */
package app.magnet

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import app.magnet.view.MagnetRemoveTask
import app.magnet.view.MagnetManager
import app.magnet.view.MagnetView
import app.magnet.view.MagnetViewImpl
import app.magnet.view.MagnetViewListener

import java.lang.ref.WeakReference

object MagnetManagerCallbacks: Application.ActivityLifecycleCallbacks {
    /**
     * Read only when the view is first created, so later changes have no effect while the view
     * exists.
     */
    var magnetLayoutId: Int = 0
    var onMagnetClick: ((MagnetView) -> Unit)? = null

    lateinit var layoutParams: FrameLayout.LayoutParams
    var isShowing = false
    val excludedActivities = mutableListOf<Class<*>>()
    var enabled: Boolean = true

    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            // Keeps the current top and right margins, sets left to 0 and bottom to 500 pixels.
            setMargins(0, topMargin, rightMargin, 500)
        }
    }

    fun removeMagnetView(activity: Activity) {
        isShowing = false
        // Posted to the main looper so the remove task runs after this detach and unregistration
        // have finished.
        Handler(Looper.getMainLooper()).post(MagnetRemoveTask(MagnetManager.getInstance()))
        MagnetManager.getInstance().detach(activity)
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    fun addMagnetView(activity: Activity) {
        val magnetManager = MagnetManager.getInstance()

        if(magnetManager.magnetView == null) {
            magnetManager.magnetView = MagnetViewImpl(activity, magnetLayoutId)
        }
        magnetManager.magnetView?.layoutParams = layoutParams

        val container = magnetManager.findContainer(activity)
        val magnetView = magnetManager.magnetView

        when {
            // With no container or view, containerRef is still updated, possibly to a reference to
            // null.
            container == null || magnetView == null -> magnetManager.containerRef = WeakReference(container)
            // Identity check: a view already in this activity's container is left in place.
            magnetView.parent !== container -> {
                // A view can have only one parent, so it must leave the previous activity's
                // container before being added here.
                if(magnetView.parent != null)
                    (magnetView.parent as ViewGroup).removeView(magnetView)
                magnetManager.containerRef = WeakReference(container)
                container.addView(magnetView)
            }
        }

        // Applied on every start, so a change to enabled shows up the next time an activity
        // starts.
        magnetView?.isEnabled = enabled
        magnetView?.setMagnetViewListener(MagnetClickAdapter())
    }

    fun isExcluded(activity: Activity): Boolean {
        // Matches the exact runtime class, so subclasses of an excluded activity are not excluded.
        return excludedActivities.contains(activity::class.java)
    }

    override fun onActivityStarted(activity: Activity) {
        if(isExcluded(activity)) return
        addMagnetView(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if(isExcluded(activity)) return
        MagnetManager.getInstance().detach(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityResumed(activity: Activity) {
        if(isExcluded(activity)) return
    }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityDestroyed(activity: Activity) { }

    class MagnetClickAdapter : MagnetViewListener {
        override fun onClick(magnetView: MagnetView) {
            onMagnetClick?.invoke(magnetView)
        }
    }
}
