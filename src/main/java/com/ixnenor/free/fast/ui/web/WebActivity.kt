/*
 * Opens a fixed site full-screen in a web view that looks like a desktop browser, and after each
 * page finishes loading it writes the link from the launching intent into the page's element with
 * id url. onCreate builds the view, installs the client, applies the settings and only then starts
 * the first load.
 */
package com.ixnenor.free.fast.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.WebBinding
import com.tikdownload.free.fast.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

class WebActivity : AppCompatActivity() {

    /**
     * Read on first use inside the injection coroutine; a missing extra becomes an empty string,
     * which is injected as an empty quoted value.
     */
    private val url: String by lazy {
        intent.getStringExtra("url") ?: ""
    }

    lateinit var binding: WebBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.activity_web, null, false)
        // If the layout lacks this view, creation stops with an exception naming the id.
        val webView = view.findViewById<WebView>(R.id.webview)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.webview))
        binding = WebBinding(view as RelativeLayout, webView)
        setContentView(binding.rootView)
        // Presents the view as a desktop browser, matching the desktop hints sent with the first
        // request.
        binding.webView.settings.userAgentString ="Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.1 Safari/605.1.15"
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Give the page time to load, then fill its url field with the requested link
                lifecycleScope.launch {
                    // Runs once per finished page, so redirects can queue several injections;
                    // lifecycleScope cancels pending ones when the activity is destroyed.
                    delay(10000)
                    // JSONObject.quote escapes quotes and backslashes, so the link stays one
                    // string literal in the script.
                    view?.evaluateJavascript(
                        "javascript:document.getElementById('url').value=" + JSONObject.quote(this@WebActivity.url),
                        null
                    )
                }
            }


            // Returning true after loadUrl keeps every navigation inside this view; a null url
            // loads an empty string.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url ?: "")
                return true
            }
        }

        binding.webView.clearFormData()
        binding.webView.settings.saveFormData = true
        binding.webView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        binding.webView.settings.setAppCacheMaxSize(5L * 1024 * 1024)
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.setAppCacheEnabled(true)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.defaultTextEncodingName = "UTF-8"
        binding.webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.builtInZoomControls = false
        binding.webView.settings.setSupportZoom(true)
        binding.webView.settings.setUseWideViewPort(true)
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.blockNetworkImage = false
        binding.webView.settings.blockNetworkLoads = false
        binding.webView.settings.loadWithOverviewMode = true
        // These extra headers go only with this first request, not with later loads made by the
        // client.
        binding.webView.loadUrl("https://tikmate.online", mapOf(
            "sec-ch-ua-mobile" to "?0",
            "sec-ch-ua-platform" to "macOS",
            "Upgrade-Insecure-Requests" to "1",
        ))
    }
}
