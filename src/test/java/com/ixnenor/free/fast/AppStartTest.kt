/*
 * Launches the app under Robolectric, waits out the splash, and closes a loading ad if one is on
 * top. It then checks that the index screen is open and the splash screen is gone. Screens prints
 * every screen that opens, with its texts.
 */
package com.ixnenor.free.fast

import com.ixnenor.free.fast.ui.IndexActivity
import com.ixnenor.free.fast.ui.boot.BootActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 1, and the README's start command: the app starts from its launcher intent, runs the
 * splash, and opens the index screen (printing each screen that opens with its texts).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun splashOpensIndex() {
        val screens = Screens(print = true)
        val boot = screens.launch()
        assert(boot is BootActivity)
        // Advances the simulated clock far enough for the splash to end.
        screens.idle(11_000)
        // A loading ad shows at the end of the splash when one is cached: close it.
        if (screens.top !is IndexActivity) screens.tap("Close")
        assertNotNull(screens.find(IndexActivity::class.java))
        // The splash must have finished itself, not just been covered.
        assertNull(screens.find(BootActivity::class.java))
    }
}
