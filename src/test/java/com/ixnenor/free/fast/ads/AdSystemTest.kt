/*
 * Tests the ad layer: parsing the per-space config, the overall and per-space caps, the daily
 * display and click counts kept in KeyValueStore, and the three pools an ad lands in once loaded.
 * It also covers the loader that tries requests in grade order and the show and view paths of each
 * controller. Most tests use host() to put a plain screen on a Screens stack, install hand-built
 * AdQuotas and prepare spaces. They then read the pools, show ads and tap the ad screens, which
 * show "Ad <id>" and "Close" texts. Callbacks write into events, so their order can be checked.
 */
package com.ixnenor.free.fast.ads

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ad.manager.AdCache
import app.ad.manager.AdCoroutineScope
import app.ad.manager.AdSpaceUtils.highPriorityAds
import app.ad.manager.AdSpaceUtils.lowPriorityAds
import app.ad.manager.AdSpaceUtils.pendingAds
import app.ads.BaseAd
import app.ads.appopen.AppOpenAdObject
import app.ads.appopen.NativeAdController
import app.ads.appopen.RewardedInterstitialController
import app.ads.lifecycle.ActivityLifecycleHandler
import app.ads.model.AdDailyStats
import app.ads.model.AdQuotas
import app.ads.model.AdConfig
import app.ads.model.AdSpace
import app.ads.model.AdSpace.*
import app.download.store.KeyValueStore
import app.ui.dialog.DialogManager.dpToPx
import com.applovin.adview.AppLovinFullscreenActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.nativead.NativeAdView
import com.ixnenor.free.fast.Screens
import com.ixnenor.free.fast.ui.IndexActivity
import com.ixnenor.free.fast.ui.MaxNativeAdActivity
import com.ixnenor.free.fast.ui.PrivacyActivity
import com.tikdownload.free.fast.R
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 13: the ad config, limits, daily counts, pools, the loader and each controller. */
@RunWith(RobolectricTestRunner::class)
class AdSystemTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val events = mutableListOf<String>()
    /**
     * Passed as the dismissed and shown callbacks; the explicit Unit gives them the type () ->
     * Unit.
     */
    private val dismissed = { events += "dismissed"; Unit }
    private val shown = { events += "shown"; Unit }

    /**
     * Arguments are positional in AdConfig's order: id, time, grade, type, platform. The defaults,
     * admob and 10 s, match what configParse expects for missing fields.
     */
    private fun req(id: String, grade: Int, type: String, platform: String = "admob", time: Int = 10) =
        AdConfig(id, time, grade, type, platform)

    /**
     * The display and click limits default to 5. With displays = 0 the space's own display cap is
     * already reached, so the tests treat that space as limited.
     */
    private fun stats(space: AdSpace, vararg r: AdConfig, displays: Int = 5) =
        AdDailyStats(space, displays, 5, arrayListOf(*r))

    /**
     * Reads the live (displays, clicks) pair; the `!!` needs the store to hold stats for the
     * space.
     */
    private fun counts(space: AdSpace) = AdCache.store.statsFor(space)!!.run { displayCount to clickCount }

    private fun Activity.texts() = Screens.texts(window.decorView)

    /** A quiet app screen to load and show ads from, the app being already in the foreground. */
    private fun host(store: AdQuotas, vararg prepare: AdSpace): Pair<Screens, AppCompatActivity> {
        // Screens() resets the global state before this test sets its own.
        val s = Screens()
        ActivityLifecycleHandler.startedActivityCount = 1
        s.start(Intent(s.app, PrivacyActivity::class.java))
        // Set after Screens has brought up the Application, so it replaces the config the
        // Application installed.
        AdCache.store = store
        val act = s.top as AppCompatActivity
        prepare.forEach { AdCache.prepareAd(it, act) }
        // The 100 ms lets the prepared loads finish on the main looper before the test reads the
        // pools.
        s.idle(100)
        return s to act
    }

    /**
     * Loads one ad outside the pools. The result is null when load() returned null or had not
     * finished within the 100 ms of looper time.
     */
    private fun loadDirect(ad: BaseAd, s: Screens): BaseAd? {
        var loaded: BaseAd? = null
        AdCoroutineScope.scope.launch { loaded = ad.load() }
        s.idle(100)
        return loaded
    }

    @Test
    fun appStartShowsThePooledAdAndKeepsItsCount() {
        val s = Screens()
        s.launch()
        // 11 s covers the splash's 10 s.
        s.idle(11_000)
        // The Application's config: every space has requests, highest grade first.
        assertTrue(AdSpace.values().all { AdCache.store.statsFor(it)!!.adRequests!!.isNotEmpty() })
        assertEquals(listOf("admob-loading-int", "max-loading-int"), AdCache.store.loadingStats!!.adRequests!!.map { it.id })
        // The MAX rewarded ad, pooled under AdSpaceLoading, is handed out first at the splash's end.
        assertTrue(s.top is AppLovinFullscreenActivity)
        assertEquals(listOf("Ad max-rewarded", "Close"), s.top.texts())
        s.tap("Close")
        assertTrue(s.top is IndexActivity)
        // Closing counts one display and no click. The count lands on rewardedAdConfig even though
        // the ad was pooled under AdSpaceLoading.
        assertEquals(1 to 0, counts(rewardedAdConfig))
        // The display count is also written to KeyValueStore under "<space>_display".
        assertEquals(1, KeyValueStore.getValue<Int>("rewardedAdConfig_display", 0))
        // The AdMob loading interstitial stays pooled, since the rewarded ad was handed out in its
        // place.
        assertTrue(highPriorityAds.any { it.adConfig.id == "admob-loading-int" })
    }

    @Test
    fun configParse() {
        val cfg = JSONObject(
            """{"displayNum":4,"clickNum":2,"adConfigs":[{"id":"a","type":"Int"},
            {"id":"b","adGrade":3,"requestTime":5,"type":"Nat","platform":"max"},{"id":"c","adGrade":2,"type":"Int"}]}"""
        )
        val st = AdCache.parseSpaceConfig(AdSpaceHome, cfg)
        assertEquals(listOf(4, 2), listOf(st.limitDisplays, st.limitClicks))
        // Requests are sorted by adGrade, highest first: b(3), c(2), then a with the default grade
        // 1.
        assertEquals(listOf("b", "c", "a"), st.adRequests!!.map { it.id })
        assertEquals(listOf(5, "max"), st.adRequests!![0].run { listOf(requestTime, platform) })
        assertEquals(listOf(10, 1, "admob"), st.adRequests!![2].run { listOf(requestTime, adGrade, platform) })
        val none = AdCache.parseSpaceConfig(AdSpaceBack, null)
        // A null config gives zero caps and null requests.
        assertEquals(listOf(0, 0, null), listOf(none.limitDisplays, none.limitClicks, none.adRequests))
    }

    @Test
    fun limits() {
        // Called directly because this test builds no Screens.
        Screens.resetAppState()
        val home = AdDailyStats(AdSpaceHome, 2, 1, null)
        val top = AdDailyStats(IndexTop, 5, 5, null)
        // The first two arguments are the caps summed over all spaces: 3 displays and 2 clicks.
        // Later, home 2 plus top 1 reaches 3, and home 0 plus top 1 plus home's 1 click reaches 2.
        val q = AdQuotas(3, 2, homeStats = home, indexTopStats = top)
        assertFalse(q.isLimitReached(AdSpaceHome))
        assertTrue(q.isLimitReached(AdSpaceBack)) // no stats
        home.setDisplayCount(2) // the space's own display cap
        assertEquals(listOf(true, false), listOf(q.isLimitReached(AdSpaceHome), q.isLimitReached(IndexTop)))
        top.setDisplayCount(1) // 3 shown over all: the overall cap
        assertTrue(q.isLimitReached(IndexTop))
        top.setDisplayCount(0)
        home.setDisplayCount(0)
        home.setClickCount(1) // the space's own click cap
        assertEquals(listOf(true, false), listOf(q.isLimitReached(AdSpaceHome), q.isLimitReached(IndexTop)))
        top.setClickCount(1) // 2 clicks over all
        assertTrue(q.isLimitReached(IndexTop))
    }

    @Test
    fun dailyCountsKeptAndResetOnANewDay() {
        Screens.resetAppState()
        val st = AdDailyStats(AdSpaceHome, 9, 9, null)
        AdCache.store = AdQuotas(9, 9, homeStats = st)
        // Each recordShow raises home's display count by one and stores it, so the count reaches
        // 2.
        AdCache.recordShow(AdSpaceHome)
        AdCache.recordShow(AdSpaceHome)
        st.setClickCount(1)
        // A new AdDailyStats for the same space reads back the stored 2 displays and 1 click.
        val restarted = AdDailyStats(AdSpaceHome, 9, 9, null)
        assertEquals(2 to 1, restarted.displayCount to restarted.clickCount)
        // 86_400_000 ms is 24 h, so the stored time falls on the day before.
        val yesterday = System.currentTimeMillis() - 86_400_000L
        KeyValueStore.putValue("AdSpaceHome_time", yesterday)
        val nextDay = AdDailyStats(AdSpaceHome, 9, 9, null)
        assertEquals(0 to 0, nextDay.displayCount to nextDay.clickCount)
        // Stats still held from yesterday: the next show is the new day's first.
        restarted.lastShownTime = yesterday
        restarted.setDisplayCount(3)
        // Asked to set 3, the stats start the new day instead: 1 display and clicks back to 0.
        assertEquals(1 to 0, restarted.displayCount to restarted.clickCount)
    }

    @Test
    fun poolsAndHandOutOrder() {
        host(
            AdQuotas(
                99, 99,
                loadingStats = stats(AdSpaceLoading, req("max-l", 1, "Int", "max")),
                switchStats = stats(AdSpaceSwitch, req("int-s", 1, "Int")),
                homeStats = stats(AdSpaceHome, req("nat-h", 1, "Nat")),
                indexTopStats = stats(IndexTop, req("max-t", 1, "Nat", "max")),
                rewardedStats = stats(rewardedAdConfig, req("max-r", 2, "rewarded", "max")),
                jumpIntoStats = stats(JumpInto),
                videoBottomStats = stats(AdSpaceVideoBottom, displays = 0)
            ),
            AdSpaceLoading, AdSpaceSwitch, AdSpaceHome, IndexTop, rewardedAdConfig
        )
        fun List<BaseAd>.ids() = map { "${it.adConfig.id}@${it.adConfig.adSpace}" }
        // AdMob interstitials go to the high-priority pool and AdMob natives to the low-priority
        // pool. Every MAX ad, whatever its type, waits in pendingAds in the order it was prepared.
        assertEquals(listOf("int-s@AdSpaceSwitch"), highPriorityAds.ids())
        assertEquals(listOf("nat-h@AdSpaceHome"), lowPriorityAds.ids())
        // max-r was prepared for rewardedAdConfig, yet the test expects its config to report
        // AdSpaceLoading.
        assertEquals(listOf("max-l@AdSpaceLoading", "max-t@IndexTop", "max-r@AdSpaceLoading"), pendingAds.ids())
        // Limited (no stats; own cap 0): nothing handed out.
        assertNull(AdCache.getCachedAd(AdSpaceBack))
        assertNull(AdCache.getCachedAd(AdSpaceVideoBottom))
        val order = listOf(JumpInto, JumpInto, JumpInto, JumpInto, IndexTop, IndexTop, IndexTop)
            .map { AdCache.getCachedAd(it)?.adConfig?.id }
        // JumpInto takes pending ads first, max-r (grade 2) before max-l (grade 1). It then takes
        // int-s and never takes max-t or the native nat-h. IndexTop gets max-t and then nat-h.
        // Each ad is removed when handed out, so a fourth request gets null.
        assertEquals(listOf("max-r", "max-l", "int-s", null, "max-t", "nat-h", null), order)
    }

    @Test
    fun loaderMovesOnAfterFailureAndTimeout() {
        val (s, act) = host(
            AdQuotas(
                99, 99,
                // No time to load (0 s), no unit id, and a platform the controller doesn't handle.
                switchStats = stats(AdSpaceSwitch, req("int-c", 1, "Int"), req("int-t", 4, "Int", time = 0), req("", 3, "Int"),
                    req("int-x", 3, "Int", "other"), req("int-b", 2, "Int")),
                homeStats = stats(AdSpaceHome, req("nat-x", 3, "Nat", "other"), req("nat-h", 1, "Nat")),
                rewardedStats = stats(rewardedAdConfig, req("r-x", 3, "rewarded", "other"), req("max-r", 1, "rewarded", "max")),
                downloadTopStats = stats(AdSpaceDownloadTop, req("nat-d", 1, "Nat"), displays = 0)
            )
        )
        // A limited space gets no load job, only null.
        assertNull(AdCache.prepareAd(AdSpaceDownloadTop, act)) // limited
        val sw = AdCache.prepareAd(AdSpaceSwitch, act)!!
        val home = AdCache.prepareAd(AdSpaceHome, act)!!
        // While a load for the space is running, prepareAd returns that same job rather than
        // starting another.
        assertSame(home, AdCache.prepareAd(AdSpaceHome, act))
        val rewarded = AdCache.prepareAd(rewardedAdConfig, act)!!
        s.idle(1000)
        // Grades run 4, 3, 3, 2, 1. int-t times out at 0 s, the two grade-3 entries fail, and
        // int-b loads. Loading stops there, so int-c is never tried.
        assertEquals(listOf("int-b"), highPriorityAds.map { it.adConfig.id })
        assertEquals(listOf("nat-h"), lowPriorityAds.map { it.adConfig.id })
        assertEquals(listOf("max-r"), pendingAds.map { it.adConfig.id })
        // After 1000 ms all three jobs have ended.
        assertFalse(sw.isActive || home.isActive || rewarded.isActive)
        // With an ad for the space already pooled, no new load starts.
        assertNull(AdCache.prepareAd(AdSpaceSwitch, act)) // already stocked
    }

    @Test
    fun interstitialAdmobAndMaxShowCountAndDismiss() {
        val (s, act) = host(
            AdQuotas(
                99, 99,
                switchStats = stats(AdSpaceSwitch, req("int-s", 1, "Int")),
                resultStats = stats(AdSpaceResult, req("max-i", 1, "Int", "max"))
            ),
            AdSpaceSwitch, AdSpaceResult
        )
        val max = AdCache.getCachedAd(AdSpaceResult)!!
        val admob = AdCache.getCachedAd(AdSpaceSwitch)!!
        admob.show(act, AdSpaceSwitch, dismissed, shown)
        s.idle(100)
        assertEquals(listOf("Ad int-s", "Close"), s.top.texts())
        s.tap("Ad int-s").tap("Close")
        assertSame(act, s.top)
        // distinct() keeps this check true however many times each callback fires.
        assertEquals(listOf("shown", "dismissed"), events.distinct())
        // A shown interstitial counts as used.
        assertFalse(admob.isLoaded())
        // Tapping the ad before closing adds a click to the display.
        assertEquals(1 to 1, counts(AdSpaceSwitch))

        events.clear()
        max.show(act, AdSpaceResult, dismissed, shown)
        s.idle(100)
        assertTrue(s.top is MaxNativeAdActivity)
        assertTrue(s.top.texts().contains("Ad max-i"))
        assertEquals(listOf("shown"), events)
        // On MaxNativeAdActivity, the click fires dismissed before the screen is closed.
        s.tap("Open") // a click counts as closing
        assertEquals(listOf("shown", "dismissed"), events)
        s.top.findViewById<View>(R.id.closeButton).performClick()
        s.idle(100)
        assertSame(act, s.top)
        assertEquals(1 to 1, counts(AdSpaceResult))
        // A fresh AdDailyStats reads back the stored counts, so both were persisted.
        val kept = AdDailyStats(AdSpaceResult, 5, 5, null)
        assertEquals(1 to 1, kept.displayCount to kept.clickCount)
    }

    @Test
    fun appOpenLoadShowDismiss() {
        val (s, act) = host(AdQuotas(99, 99, hotLoadingStats = stats(hotLoadingAdPlaceConfig)))
        // Without a unit id the load gives null.
        assertNull(loadDirect(AppOpenAdObject(hotLoadingAdPlaceConfig, req("", 1, "open"), act), s))
        val ad = AppOpenAdObject(hotLoadingAdPlaceConfig, req("open-1", 1, "open"), act)
        assertSame(ad, loadDirect(ad, s))
        ad.show(act, hotLoadingAdPlaceConfig, dismissed, shown)
        s.idle(100)
        assertTrue(s.top is AdActivity)
        s.tap("Ad open-1").tap("Close")
        assertEquals(listOf("shown", "dismissed"), events)
        assertEquals(1 to 1, counts(hotLoadingAdPlaceConfig))
        // A used-up ad calls dismissed without shown and opens no screen, so the counts stay at 1
        // and 1.
        ad.show(act, hotLoadingAdPlaceConfig, dismissed, shown) // used up: dismissed at once
        s.idle(100)
        assertSame(act, s.top)
        assertEquals(listOf("shown", "dismissed", "dismissed"), events)
    }

    @Test
    fun nativeViewsAdmobAndMaxBySpace() {
        val (s, act) = host(
            AdQuotas(
                99, 99,
                homeStats = stats(AdSpaceHome, req("nat-h", 1, "Nat")),
                videoBottomStats = stats(AdSpaceVideoBottom, req("max-v", 1, "Nat", "max")),
                indexTopStats = stats(IndexTop, req("max-t", 1, "Nat", "max"))
            ),
            AdSpaceHome, AdSpaceVideoBottom, IndexTop
        )
        val nat = AdCache.getCachedAd(AdSpaceHome) as NativeAdController
        // Kind 1 is the small 60 dp view. Its shown callback fires only once the view is attached.
        val small = nat.createAdView(1, AdSpaceHome, onShown = shown)!!
        assertEquals(dpToPx(60f).toInt(), small.layoutParams.height)
        act.addContentView(small, small.layoutParams) // attached: the impression
        Screens.viewWithText(small, "Open")!!.performClick()
        assertEquals(listOf("shown"), events)
        // The display comes from the attach and the click from tapping "Open".
        assertEquals(1 to 1, counts(AdSpaceHome))
        val big = nat.createAdView(2, AdSpaceHome) as NativeAdView
        assertEquals(dpToPx(164f).toInt(), big.layoutParams.height)
        assertNotNull(big.mediaView)
        // Kind 2 is the large 164 dp view with a media view. Any other kind gives null.
        assertNull(nat.createAdView(3, AdSpaceHome))

        val bottom = (AdCache.getCachedAd(AdSpaceVideoBottom) as NativeAdController).createAdView(1, AdSpaceVideoBottom)!!
        assertEquals(dpToPx(60f).toInt(), bottom.layoutParams.height)
        // A MAX native view counts a display as soon as it is created, without being attached.
        assertEquals(1 to 0, counts(AdSpaceVideoBottom))
        val top = AdCache.getCachedAd(IndexTop) as NativeAdController
        assertEquals(dpToPx(164f).toInt(), top.createAdView(2, IndexTop)!!.layoutParams.height)

        // Shown full screen on MaxNativeAdActivity, closed by its button.
        events.clear()
        top.show(act, IndexTop, dismissed, shown)
        s.idle(100)
        assertTrue(s.top is MaxNativeAdActivity && s.top.texts().contains("Ad max-t"))
        s.top.findViewById<View>(R.id.closeButton).performClick()
        s.idle(100)
        assertSame(act, s.top)
        assertEquals(listOf("shown", "dismissed"), events)
        // Two displays: one from createAdView and one from the full-screen show.
        assertEquals(2 to 0, counts(IndexTop))
    }

    @Test
    fun rewardedAdmobAndMaxRewardBeforeDismissal() {
        val (s, act) = host(
            AdQuotas(99, 99, rewardedStats = stats(rewardedAdConfig, req("max-r", 1, "rewarded", "max"))),
            rewardedAdConfig
        )
        val max = AdCache.getCachedAd(rewardedAdConfig)!!
        max.show(act, rewardedAdConfig, dismissed, shown)
        s.idle(100)
        assertTrue(s.top is AppLovinFullscreenActivity)
        s.tap("Ad max-r")
        // With MAX rewarded, tapping the ad fires no callback; shown and dismissed both arrive on
        // Close.
        assertTrue(events.isEmpty())
        s.tap("Close")
        assertEquals(listOf("shown", "dismissed"), events)

        val admob = RewardedInterstitialController(rewardedAdConfig, req("rw-a", 1, "rewarded"), act)
        // Built directly, so it never enters a pool, as the next line checks.
        assertSame(admob, loadDirect(admob, s))
        assertTrue(pendingAds.isEmpty() && highPriorityAds.isEmpty())
        admob.show(act, rewardedAdConfig, dismissed, shown)
        s.idle(100)
        assertTrue(s.top is AdActivity)
        s.tap("Ad rw-a").tap("Close")
        assertSame(act, s.top)
        assertEquals(listOf("shown", "dismissed", "shown", "dismissed"), events)
        // Each of the two ads adds one display and one click from its tap.
        assertEquals(2 to 2, counts(rewardedAdConfig))
    }
}
