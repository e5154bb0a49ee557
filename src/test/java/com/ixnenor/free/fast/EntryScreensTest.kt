/*
 * Robolectric tests that drive the entry screens through a Screens helper, which advances
 * simulated time with idle and taps views or labels. Each test starts from a new Screens. silent
 * keeps a space's load pending, and noAds empties the ad lists, so a test can force either the ad
 * or the no-ad path. Checks read the top activity, the floating view's parent, popup visibility,
 * the wait dialog, main's position extra and analytics events taken from the log.
 */
package com.ixnenor.free.fast

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ad.manager.AdCache
import app.ad.manager.AdCoroutineScope
import app.ad.manager.AdSpaceUtils
import app.ads.model.AdSpace
import app.magnet.view.MagnetManager
import app.magnet.view.MagnetView
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.ads.AdActivity
import com.ixnenor.free.fast.ui.HowToUseActivity
import com.ixnenor.free.fast.ui.IndexActivity
import com.ixnenor.free.fast.ui.PrivacyActivity
import com.ixnenor.free.fast.ui.boot.BootActivity
import com.ixnenor.free.fast.ui.main.MainActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tikdownload.free.fast.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** Jobs 1-5: the splash, the index screen, the floating-button reward, how-to and privacy. */
@RunWith(RobolectricTestRunner::class)
class EntryScreensTest {
    private lateinit var s: Screens

    @Before
    fun setUp() {
        s = Screens()
    }

    /**
     * Depth-first list of a view and all its descendants, each group before its children.
     */
    private fun all(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)

    private fun texts() = Screens.texts(s.top.window.decorView)
    /**
     * Each tap lets 500 ms of simulated time pass so the click's follow-up work runs.
     */
    private fun tap(v: View) = v.performClick().also { s.idle(500) }
    private fun closeAd() = s.tap("Close", 500)
    /**
     * An AdMob or AppLovin full-screen activity on top counts as an ad.
     */
    private fun isAd() = s.top is AdActivity || s.top is AppLovinFullscreenActivity
    /**
     * Read on each use, since taps can replace or clear the manager's view.
     */
    private val magnet get() = MagnetManager.getInstance().magnetView
    private fun content(a: Activity) = a.findViewById<ViewGroup>(android.R.id.content)
    /**
     * A null dialog instance counts as not waiting.
     */
    private fun waiting() = WaitDialog.getInstance()?.isShow == true
    /**
     * Keeps the text after the first ": " of each analytics log line, which the checks treat as
     * the event name.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.substringAfter(": ") }
    /**
     * Throws when no main screen is open; -1 means main was opened without the extra.
     */
    private fun position() = s.find(MainActivity::class.java)!!.intent.getIntExtra("position", -1)
    /**
     * Clears both AdSpaceUtils lists; also runs the second clear after the first.
     */
    private fun noAds() = AdSpaceUtils.highPriorityAds.clear().also { AdSpaceUtils.pendingAds.clear() }

    /** A load of the space under way whose network never answers (it ends only after 20 s). */
    private fun silent(space: AdSpace) = AdCoroutineScope.scope.launch { delay(20_000) }.also { space.scope = it }

    /** Launches the app and runs the splash (closing its ad) up to the index screen. */
    private fun toIndex(): IndexActivity {
        s.launch()
        // Two and a half seconds here reach either the splash's ad or the index.
        s.idle(2500)
        if (isAd()) closeAd()
        return s.top as IndexActivity
    }

    @Test
    fun splashWithoutAdRunsBothPhasesIgnoringBackThenOpensIndex() {
        // Both loads stay pending, so no ad arrives and the splash runs its full length.
        silent(AdSpace.AdSpaceLoading)
        silent(AdSpace.rewardedAdConfig)
        val boot = s.launch() as BootActivity
        val bar = boot.binding.progressBar
        s.idle(1000)
        assertTrue(AdSpace.AdSpaceLoading.scope!!.isActive && AdSpace.rewardedAdConfig.scope!!.isActive)
        // A tolerance of 400 absorbs the animation's step size.
        assertEquals(2250.0, bar.progress.toDouble(), 400.0)
        s.idle(5000) // second phase: 4500 + 5500 * 4 / 8
        assertEquals(7250.0, bar.progress.toDouble(), 400.0)
        // The message shows progress / 100 as a whole percent; for example, 7250 shows "72%".
        assertEquals("${bar.progress / 100}%", boot.binding.messageText.text)
        // Back during the splash must not close it: it is still on top 3.5 s later.
        boot.onBackPressed()
        s.idle(3500)
        assertSame(boot, s.top)
        s.idle(1000)
        // The index takes over within the next second.
        assertTrue(s.top is IndexActivity)
        assertNull(s.find(BootActivity::class.java))
    }

    @Test
    fun splashSkipsAheadToItsCachedAdAndReturnFromBackgroundReopensIt() {
        s.launch()
        s.idle(2500)
        // With a cached loading ad, the splash shows it early instead of running its full length.
        assertTrue(isAd())
        assertNotNull(s.find(BootActivity::class.java))
        assertNull(s.find(IndexActivity::class.java))
        closeAd()
        val index = s.top as IndexActivity
        assertNull(s.find(BootActivity::class.java))
        // After going to the background and coming back, the splash is on top again.
        s.leaveAndReturn()
        s.idle()
        assertTrue(s.top is BootActivity)
        // The floating view is off every frame while the splash is on top, since the splash is
        // excluded.
        assertNull(magnet!!.parent)
        // Exactly these two "tik" events were logged, in this order.
        assertEquals(listOf("tik_c", "tik_h"), events().filter { it.startsWith("tik") })
        s.idle(2500)
        if (isAd()) closeAd()
        // The same index instance is on top afterwards, not a new one.
        assertSame(index, s.top)
        assertNull(s.find(BootActivity::class.java))
    }

    @Test
    fun indexRowsOpenMainAfterTheJumpIntoAdAndHowTo() {
        val index = toIndex()
        tap(index.binding.leftRow)
        // The left row waits for the JumpInto ad; main opens only once the ad closes, on the home
        // tab.
        assertTrue(isAd())
        assertNull(s.find(MainActivity::class.java))
        closeAd()
        assertEquals(0, position())
        // Finishing main returns to the index for the how-to row.
        s.top.finish()
        s.idle()
        tap(index.binding.topRow)
        assertTrue(s.top is HowToUseActivity)
    }

    @Test
    fun indexRowWithoutJumpIntoAdOpensMainAtOnceOnceAndPreparesOne() {
        val index = toIndex()
        noAds()
        // The row is clicked twice. Finishing the one top screen returns to the index, which shows
        // only one main screen opened.
        index.binding.rightRow.performClick()
        tap(index.binding.rightRow)
        assertEquals(1, position())
        s.top.finish()
        s.idle()
        assertSame(index, s.top)
        // With no ad, a JumpInto load is queued; its config id identifies it.
        assertTrue(AdSpaceUtils.highPriorityAds.any { it.adConfig.id == "admob-jump-into-int" })
    }

    @Test
    fun topCardFillsOnResumeButNotWithin10sOfItsLastAd() {
        val index = toIndex()
        val card = index.binding.cardView
        // The card's first child is the ad view; the placeholder icon is hidden once it is in.
        val ad = card.getChildAt(0)
        assertEquals(View.GONE, index.binding.icon.visibility)
        assertTrue("Ad max-index-top-nat" in Screens.texts(ad))
        tap(index.binding.topRow)
        tap((s.top as HowToUseActivity).binding.header.backButton)
        // A resume within 10 s of the last ad keeps the same view.
        assertSame(ad, card.getChildAt(0))
        index.lastAdTime -= 10_000
        tap(index.binding.topRow)
        tap((s.top as HowToUseActivity).binding.header.backButton)
        // After lastAdTime moves back 10 s, the next resume replaces it.
        assertNotSame(ad, card.getChildAt(0))
    }

    @Test
    fun rewardButtonShowsAnAdThenThePopupWhoseOkOpensMain() {
        val index = toIndex()
        // The floating view sits in the index content frame.
        assertSame(content(index), magnet!!.parent)
        tap(magnet!!)
        assertTrue(isAd())
        // It is detached while the reward ad shows and gone from the manager once the ad closes.
        assertNull(magnet!!.parent)
        closeAd()
        assertNull(magnet)
        assertEquals(View.VISIBLE, index.binding.dialogView.visibility)
        // The popup's ok opens main on the home tab and hides the popup.
        tap(index.binding.dialog.okButton)
        assertEquals(0, position())
        assertNull(magnet)
        assertEquals(View.GONE, index.binding.dialogView.visibility)
    }

    @Test
    fun rewardWaitsForItsAdThenEveryScreenShowsThePopupAndCloseHidesIt() {
        val index = toIndex()
        tap(index.binding.topRow)
        val howTo = s.top as HowToUseActivity
        assertSame(content(howTo), magnet!!.parent)
        noAds()
        // With the ad lists empty, the tap shows the wait dialog until a reward ad loads; the
        // dialog is gone within 500 ms and the ad is on top.
        magnet!!.performClick()
        assertTrue(waiting())
        s.idle(500)
        assertFalse(waiting())
        closeAd()
        assertEquals(View.VISIBLE, howTo.binding.dialogView.visibility)
        tap(howTo.binding.header.backButton)
        // Back on the index, its popup is showing too.
        assertEquals(View.VISIBLE, index.binding.dialogView.visibility)
        tap(index.binding.dialog.closeIcon)
        assertEquals(View.GONE, index.binding.dialogView.visibility)
        assertSame(index, s.top)
    }

    @Test
    fun rewardWithoutAnAdClosesTheWaitDialogAfter15sAndShowsNothing() {
        val index = toIndex()
        noAds()
        silent(AdSpace.rewardedAdConfig)
        tap(magnet!!)
        // The wait dialog is still up at 14 s and gone at 15 s, with no ad and no popup; the
        // floating view stays on the index.
        s.idle(14_000)
        assertTrue(waiting())
        s.idle(1_000)
        assertFalse(waiting())
        assertSame(index, s.top)
        assertEquals(View.GONE, index.binding.dialogView.visibility)
        assertSame(content(index), magnet!!.parent)
    }

    @Test
    fun rewardedSpacePastItsLimitRemovesTheButtonAtTheNextScreenStart() {
        val index = toIndex()
        // This count is taken as past the rewarded space's daily limit, so the button is dropped
        // at the next screen start.
        AdCache.store.rewardedStats!!.setDisplayCount(30)
        tap(index.binding.topRow)
        assertNull(magnet)
        // No MagnetView is left in the screen's tree, not just unlinked from the manager.
        assertTrue(all(content(s.top)).none { it is MagnetView })
        tap((s.top as HowToUseActivity).binding.header.backButton)
        assertTrue(all(content(index)).none { it is MagnetView })
    }

    @Test
    fun howToShowsStepsAndAdItsPopupOkOpensMainAndBackReturns() {
        val index = toIndex()
        tap(index.binding.topRow)
        val howTo = s.top as HowToUseActivity
        assertTrue("Ad admob-how-to-use-nat" in texts())
        // The card's show counts toward its own space's daily limit.
        assertEquals(1, AdCache.store.howToUseStats!!.displayCount)
        tap(magnet!!)
        closeAd()
        // ok opens main on the home tab and hides the how-to popup.
        tap(howTo.binding.dialog.okButton)
        assertEquals(0, position())
        assertEquals(View.GONE, howTo.binding.dialogView.visibility)
        s.top.finish()
        s.idle()
        tap(howTo.binding.header.backButton)
        assertSame(index, s.top)
        // Back from how-to logs the how_return event.
        assertTrue("how_return" in events())
    }

    @Test
    fun privacyOpensFromTheHomeTabItsPopupClosesAndBackReturns() {
        val index = toIndex()
        tap(index.binding.leftRow)
        // The JumpInto ad may or may not be cached here, so it is closed only when shown.
        if (isAd()) closeAd()
        val main = s.top as MainActivity
        assertSame(content(main), magnet!!.parent)
        // The home tab's privacy button opens the privacy screen.
        tap(main.findViewById(R.id.privacyButton))
        val privacy = s.top as PrivacyActivity
        // The floating view follows each started screen's content frame.
        assertSame(content(privacy), magnet!!.parent)
        tap(magnet!!)
        closeAd()
        assertEquals(View.VISIBLE, privacy.binding.dialogView.visibility)
        tap(privacy.binding.dialog.closeIcon)
        assertEquals(View.GONE, privacy.binding.dialogView.visibility)
        tap(privacy.binding.header.backButton)
        // Back from privacy returns to the same main screen.
        assertSame(main, s.top)
    }
}
