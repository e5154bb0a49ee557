/*
 * Runs real activities under Robolectric as a back stack, so tests can walk through the app's
 * screens the way a user would. The stack list holds one controller per live activity, with the
 * last one on top. start() and settle() keep it in step with what the app does. idle() advances
 * the main looper in short steps and, after each step, settle() starts any activities the app
 * asked for and tears down any that finished. A test builds one Screens, which first resets the
 * app's global state, then calls launch or start, and then idle, waitFor or tap.
 */
package com.ixnenor.free.fast

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ad.manager.AdSpaceUtils
import app.ads.lifecycle.ActivityLifecycleHandler
import app.ads.model.AdSpace
import app.download.store.AppData
import app.magnet.MagnetManagerCallbacks
import app.magnet.view.MagnetManager
import app.ui.dialog.DialogManager
import com.ixnenor.free.fast.ui.IndexActivity
import com.ixnenor.free.fast.ui.main.MainActivity
import com.ixnenor.free.fast.ui.video.VideoActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Runs the app's screens as the system would: each started activity is created on top of the
 * previous one (which pauses and stops), and a finished one is destroyed, bringing back the one
 * below. Main-looper time is advanced by [idle].
 */
class Screens(private val print: Boolean = false) {
    /**
     * The sandbox's Application; its shadow records every intent passed to startActivity, and
     * settle() reads those intents back.
     */
    val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The last element is the top screen. Before the first start the list is empty, so top throws
     * NoSuchElementException.
     */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    init {
        // This must come before anything touches the app, because the cleared fields are statics
        // that survive from earlier tests in the same sandbox.
        resetAppState()
        // Animation frames run only as looper time passes, so the splash takes its 10 s.
        ShadowChoreographer.setPaused(true)
    }

    val top: Activity get() = stack.last().get()

    /** Starts the app from the manifest's launcher intent. */
    fun launch(): Activity {
        // The `!!` fails at once if the manifest declares no launcher activity.
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return top
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent) {
        // The intent must name an explicit component, or the `!!` throws. The class is loaded by
        // name and cast unchecked.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val below = stack.lastOrNull()
        // This follows the system's order: the screen below pauses, the new one is set up
        // (created, started and resumed), and only then is the one below stopped.
        below?.pause()
        stack.add(Robolectric.buildActivity(type, intent).setup())
        below?.stop()
        show(top)
    }

    /** Advances the main looper by [millis], starting and finishing screens as they ask. */
    fun idle(millis: Long = 0): Screens {
        // The target is fixed against the clock before any stepping, so time that settle() spends
        // starting screens still counts toward it.
        val end = SystemClock.uptimeMillis() + millis
        do {
            // Steps are at most 100 ms, so settle() runs between them. For example, idle(250)
            // steps 100, 100, 100 and ends 300 ms later. idle(0) runs once with a zero step, which
            // only runs tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(100L, millis)))
            settle()
        } while (SystemClock.uptimeMillis() < end)
        return this
    }

    /**
     * Idles until [done] holds, letting background threads (network, files) work for up to 20 s;
     * the clock moves a frame each turn, so posts queued behind a layout pass run too.
     */
    fun waitFor(done: () -> Boolean): Screens {
        // This is a wall-clock deadline of 20 s, separate from looper time.
        val deadline = System.nanoTime() + 20_000_000_000L
        while (!done()) {
            // Throws IllegalStateException("timed out") once the deadline passes with done() still
            // false.
            check(System.nanoTime() < deadline) { "timed out" }
            // The sleep gives other threads real time to run. idle(16) then moves the looper about
            // one frame and settles screens.
            Thread.sleep(20)
            idle(16)
        }
        return this
    }

    private fun settle() {
        // Keeps going until no started intent and no finishing activity is left. Starts are
        // handled before finishes, so a screen that starts another and then finishes itself is
        // handled in that order.
        while (true) {
            // Reading nextStartedActivity removes the intent from the shadow's list, so each
            // intent is started only once.
            val intent = shadowOf(app).nextStartedActivity
            if (intent != null) {
                start(intent); continue
            }
            // Takes the highest finishing activity in the stack; the loop returns when none is
            // finishing.
            val finishing = stack.lastOrNull { it.get().isFinishing } ?: return
            val wasTop = finishing === stack.last()
            stack.remove(finishing)
            // Only when the finished screen was on top does the one below come back (restart, then
            // resume) before the finished one is stopped. A finished screen lower in the stack is
            // stopped and destroyed without touching the top.
            if (wasTop) {
                finishing.pause()
                stack.lastOrNull()?.restart()?.resume()
            }
            finishing.stop().destroy()
            // Prints the screen now on top, but only when it changed.
            if (wasTop && stack.isNotEmpty()) show(top)
        }
    }

    /** The user leaves the app (home) and comes back to the screen on top. */
    fun leaveAndReturn() {
        // Only the top screen goes through pause, stop, restart and resume; screens below are not
        // touched.
        stack.last().pause().stop()
        stack.last().restart().resume()
    }

    /** Taps the view showing [text] on the top screen, then idles [millis]. */
    fun tap(text: String, millis: Long = 100): Screens {
        // The view's text must equal the given text exactly, or the `!!` throws. The click goes to
        // that text view itself. The idle afterwards lets settle() pick up any screens the click
        // starts or finishes.
        viewWithText(top.window.decorView, text)!!.performClick()
        return idle(millis)
    }

    /**
     * Returns the topmost instance of the type, or null when none is on the stack.
     */
    fun <T : Activity> find(type: Class<T>): T? = stack.map { it.get() }.filterIsInstance(type).lastOrNull()

    private fun show(activity: Activity) {
        // Prints only when print is true. The output is the texts visible on the screen.
        if (print) println("== ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}")
    }

    companion object {
        /**
         * The app keeps its state in objects and companions, which outlive one test in the same
         * sandbox: put it back as a fresh process has it.
         */
        fun resetAppState() {
            // The pools are emptied first, so no ad loaded in an earlier test can be handed out.
            AdSpaceUtils.pendingAds.clear()
            AdSpaceUtils.highPriorityAds.clear()
            AdSpaceUtils.lowPriorityAds.clear()
            // Each space's scope is cancelled before it is dropped, so jobs from an earlier test
            // stop instead of running into this one.
            AdSpace.values().forEach { it.scope?.cancel(); it.scope = null }
            DialogManager.dialogListeners.clear()
            IndexActivity.isOpen = false
            ActivityLifecycleHandler.startedActivityCount = 0
            MagnetManagerCallbacks.isShowing = false
            MagnetManagerCallbacks.excludedActivities.clear()
            MagnetManagerCallbacks.onMagnetClick = null
            MagnetManager.getInstance().magnetView = null
            MagnetManager.getInstance().containerRef = null
            AppData.videoList.clear()
            MainActivity.state = 0
            VideoActivity.startTimeMillis = 0
        }

        /** The first text view under [view] that shows [text]. */
        fun viewWithText(view: View, text: String): View? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
            else -> null
        }

        /** The texts of the shown text views under [view]. */
        fun texts(view: View): List<String> = when {
            // A hidden view drops its whole subtree, and blank texts are left out. Children are
            // walked depth-first in index order. viewWithText, by contrast, ignores visibility.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
