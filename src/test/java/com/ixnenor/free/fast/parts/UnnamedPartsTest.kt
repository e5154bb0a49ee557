/*
 * Checks small classes from the unnamed package and SafeClickListener: an ad comparator, a result
 * handler for a dialog fragment, an action on the video screen, and a click throttle. Each helper
 * takes an integer kind that picks its behaviour. The tests run every accepted kind and expect
 * NullPointerException for the next one. The video test drives the real screen through Screens and
 * reads ad state through AdSpaceUtils, so it resets app state before checking.
 */
package com.ixnenor.free.fast.parts

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ad.manager.AdSpaceUtils
import app.ads.BaseAd
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.ui.dialog.SafeClickListener
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.NativeProtocol
import com.ixnenor.free.fast.Screens
import com.ixnenor.free.fast.ui.video.VideoActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID
import unnamed.*

/** Job 14, unnamed and SafeClickListener. */
@RunWith(RobolectricTestRunner::class)
class UnnamedPartsTest {
    // The grade goes in as AdConfig's third argument, which adConfig.adGrade reads back. The ad
    // always reports loaded, and load returns null.
    private fun ad(grade: Int) = object : BaseAd(AdSpace.JumpInto, AdConfig("a$grade", 1, grade, "Int", "admob")) {
        override fun isLoaded() = true
        override fun destroy() {}
        override suspend fun load() = null
    }

    @Test
    fun countComparatorPutsHighestGradeFirst() {
        val ads = listOf(ad(2), ad(5), ad(1))
        // Modes 0, 1 and 2 all sort by grade, highest first: 2, 5, 1 becomes 5, 2, 1.
        for (mode in 0..2) assertEquals(listOf(5, 2, 1), ads.sortedWith(CountComparator(mode)).map { it.adConfig.adGrade })
        // Mode 3 is outside the accepted modes, so compare throws.
        assertThrows(NullPointerException::class.java) { CountComparator<BaseAd>(3).compare(ads[0], ads[1]) }
    }

    @Test
    fun loginResultHandlerSetsTheResultAndFinishes() {
        // Runs the handler on a dialog fragment whose activity holds a protocol request (with its
        // call id); gives that activity's finished flag, result code and result intent.
        fun complete(kind: Int, values: Bundle?, error: FacebookException?): Triple<Boolean, Int, Intent?> {
            val intent = Intent().putExtra(NativeProtocol.EXTRA_PROTOCOL_VERSION, 20170411)
                .putExtra(NativeProtocol.EXTRA_PROTOCOL_BRIDGE_ARGS, Bundle().apply { putString("action_id", UUID.randomUUID().toString()) })
            val activity = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get()
            val fragment = FacebookDialogFragment().also { it.innerDialog = Dialog(activity) }
            // commitNow attaches the fragment at once, so it has its activity before the handler
            // runs.
            activity.supportFragmentManager.beginTransaction().add(fragment, "d").commitNow()
            LoginResultHandler(kind, fragment).onComplete(values, error)
            return Triple(activity.isFinishing, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
        val values = Bundle().apply { putString("post_id", "7") }
        val (done, code, intent) = complete(0, values, null)
        // Kind 0 with values: the activity finishes with RESULT_OK, and
        // getSuccessResultsFromIntent can read the values from the protocol result.
        assertEquals(listOf(true, Activity.RESULT_OK, "7"), listOf(done, code, NativeProtocol.getSuccessResultsFromIntent(intent!!)!!.getString("post_id")))
        // Kind 0 with an error: RESULT_CANCELED, with the exception's message as error_description
        // in the protocol error data.
        val failed = complete(0, null, FacebookException("denied"))
        assertEquals(listOf(true, Activity.RESULT_CANCELED, "denied"),
            failed.toList().take(2) + NativeProtocol.getErrorDataFromResultIntent(failed.third!!)!!.getString("error_description"))
        // Kind 1: RESULT_OK with the values whatever the error; a null bundle gives no extras.
        val plain = complete(1, values, FacebookException("ignored"))
        assertEquals(listOf(true, Activity.RESULT_OK, "7"), plain.toList().take(2) + plain.third!!.getStringExtra("post_id"))
        assertTrue(complete(1, null, null).third!!.extras!!.isEmpty)
        // With no activity nothing happens; an unknown kind fails.
        for (kind in 0..1) LoginResultHandler(kind, FacebookDialogFragment()).onComplete(values, null)
        // Kind 2 throws even with no activity, unlike kinds 0 and 1.
        assertThrows(NullPointerException::class.java) { LoginResultHandler(2, FacebookDialogFragment()).onComplete(values, null) }
    }

    @Test
    fun videoActivityActionPreparesTheBackAdOrFinishes() {
        val screens = Screens()
        screens.start(Intent(screens.app, VideoActivity::class.java))
        val video = screens.top as VideoActivity
        // A second of idling lets the screen's start-up work finish before app state is reset.
        screens.idle(1_000)
        Screens.resetAppState()
        assertFalse(AdSpaceUtils.hasAvailableAd(AdSpace.AdSpaceBack))
        // Kind 1 prepares the back ad; after another second of idling it is available.
        VideoActivityAction(1, video).invoke()
        screens.idle(1_000)
        assertTrue(AdSpaceUtils.hasAvailableAd(AdSpace.AdSpaceBack))
        // Kind 0 finishes the screen.
        VideoActivityAction(0, video).invoke()
        assertTrue(video.isFinishing)
        assertThrows(NullPointerException::class.java) { VideoActivityAction(2, video).invoke() }
    }

    @Test
    fun safeClickListenerDropsTapsWithinASecond() {
        var taps = 0
        val listener = object : SafeClickListener() { override fun onSafeClick(view: View?) { taps++ } }
        val view = View(Screens().app).apply { setOnClickListener(listener) }
        view.performClick()
        view.performClick()
        assertEquals(1, taps)
        // 0.6 s later: dropped, and the dropped tap doesn't restart the second.
        listener.lastClickTime -= 600
        view.performClick()
        // Another 0.5 s makes 1.1 s since the accepted tap, so this tap counts. Had the dropped
        // tap reset the time, only 0.5 s would have passed and this tap would be dropped too.
        listener.lastClickTime -= 500
        view.performClick()
        assertEquals(2, taps)
    }
}
