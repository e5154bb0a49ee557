/*
 * Opens WebActivity through Screens with a url extra. It checks the WebView's settings, the first
 * page and its headers, that followed links load in the same view, and the script that runs after
 * a finished page. Time is advanced by idling the main looper, so the 10 s delay is checked from
 * both sides, at 9.9 s and at 10.1 s. A second screen finished before the delay shows that its
 * pending script never runs.
 */
package com.ixnenor.free.fast.ui.web

import android.content.Intent
import android.webkit.WebSettings
import com.ixnenor.free.fast.Screens
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 12: the page helper loads its page and, 10 s after a finished page, fills its url field. */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Test
    fun loadsPageThenFillsUrlField() {
        val screens = Screens()
        // The extra contains a quote, so the test can see how it is escaped in the script.
        fun open() = screens.run {
            start(Intent(app, WebActivity::class.java).putExtra("url", "https://v.example/a\"b"))
            (top as WebActivity).binding.webView
        }
        val web = open()
        val shadow = shadowOf(web)
        with(web.settings) {
            assertTrue(javaScriptEnabled && domStorageEnabled && databaseEnabled && saveFormData)
            assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, cacheMode)
            assertTrue(userAgentString.contains("Safari"))
        }
        // The first page is fixed, not the extra; the extra only fills a field later.
        assertEquals("https://tikmate.online", shadow.lastLoadedUrl)
        assertEquals(mapOf("sec-ch-ua-mobile" to "?0", "sec-ch-ua-platform" to "macOS", "Upgrade-Insecure-Requests" to "1"),
            shadow.lastAdditionalHttpHeaders)
        // A followed link loads in the same view.
        assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(web, "https://tikmate.online/next"))
        assertEquals("https://tikmate.online/next", shadow.lastLoadedUrl)
        shadow.webViewClient.onPageFinished(web, shadow.lastLoadedUrl)
        // 9.9 s after the finished page nothing has run; 0.2 s more passes the 10 s mark.
        screens.idle(9_900)
        assertNull(shadow.lastEvaluatedJavascript)
        screens.idle(200)
        // The link as an escaped string literal (JSONObject.quote also escapes '/').
        assertEquals("javascript:document.getElementById('url').value=\"https:\\/\\/v.example\\/a\\\"b\"",
            shadow.lastEvaluatedJavascript)

        // A screen closed within the 10 s never runs the script.
        val closedWeb = open()
        val closed = shadowOf(closedWeb)
        closed.webViewClient.onPageFinished(closedWeb, "https://tikmate.online")
        screens.top.finish()
        // 10.1 s would have passed the delay if the screen had stayed open.
        screens.idle(10_100)
        assertNull(closed.lastEvaluatedJavascript)
    }
}
