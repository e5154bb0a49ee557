/*
 * Keeps both tab fragments in one container and flips which one is shown, mirroring the tab in a
 * companion field. Each resume posts a clipboard task; a link it finds goes to processLink, which
 * switches to home, fills the field and downloads. startDownload parses the link in a coroutine,
 * then downloads on the IO dispatcher. A callback reports back, and each report hops to the UI
 * thread.
 */
package com.ixnenor.free.fast.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.callback.DownloadCallback
import app.main.MainClipboardTask
import app.main.mainResultAdCoroutine
import app.parser.DownloadLinkParser
import app.ui.binding.MainScreenBinding
import app.video.download.highLevelDownloadTask
import app.video.download.lowLevelDownloadTask
import com.ixnenor.free.fast.ui.downloadlist.DownloadListFragment
import com.ixnenor.free.fast.ui.home.HomeFragment
import com.kongzue.dialogx.dialogs.WaitDialog
import com.tikdownload.free.fast.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The home tab (download from a link) and the downloads tab, switched by hide/show; the
 * "position" extra picks the tab to open.
 */
class MainActivity : AppCompatActivity() {
    lateinit var binding: MainScreenBinding
    var lastClipboardText = ""
    private val homeFragment = HomeFragment()
    /**
     * The array index is the tab position: 0 home, 1 downloads.
     */
    private val fragments = arrayOf<Fragment>(homeFragment, DownloadListFragment())

    companion object {
        /**
         * The tab on show: 0 home, 1 downloads.
         */
        var state = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        binding.headerRow.setOnClickListener { showTab(0) }
        binding.footerRow.setOnClickListener { showTab(1) }
        // A missing extra opens the home tab.
        showTab(intent.getIntExtra("position", 0))
    }

    override fun onResume() {
        super.onResume()
        // Posted, so it runs after onResume returns. The task gets a new holder that starts empty
        // on each resume.
        window.decorView.post(MainClipboardTask(this, Ref.ObjectRef<String>().apply { element = "" }))
    }

    fun showTab(position: Int) {
        state = position
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (!fragment.isAdded) transaction.add(binding.frame.id, fragment)
            // For example, showTab(1) hides home and shows downloads in one transaction.
            if (index == position) transaction.show(fragment) else transaction.hide(fragment)
        }
        // commitNow applies the change before returning, so isAdded is already true on the next
        // call.
        transaction.commitNow()
        binding.headerRow.isSelected = position == 0
        binding.footerRow.isSelected = position == 1
    }

    /**
     * A copied link: the home tab shows it in its field and downloads it.
     */
    fun processLink(link: String) {
        showTab(0)
        // If the fragment has no view binding, the field is left as is but the download still
        // starts.
        homeFragment.binding?.inputField?.setText(link)
        startDownload(link)
    }

    /**
     * Resolves the link through the parsing service, saves the video with progress shown, then
     * empties the field and shows the result ad.
     */
    fun startDownload(url: String) {
        lifecycleScope.launch {
            WaitDialog.show(this@MainActivity, getString(R.string.parsing_link))
            // A null result means the link could not be resolved. The toast also closes the wait
            // dialog.
            val videoInfo = DownloadLinkParser.instance.send(url)
            if (videoInfo == null) {
                showMessage(getString(R.string.link_failed))
                return@launch
            }
            val callback = object : DownloadCallback {
                override fun onTitleChanged(newTitle: String?) {
                    // Callbacks come from the download running on IO, so each hops to the UI
                    // thread before touching dialogs.
                    runOnUiThread { showMessage(newTitle) }
                }

                override fun onProgress(progress: Int) {
                    // Progress is divided by 100 for the dialog; for example, 50 becomes 0.5.
                    runOnUiThread { WaitDialog.show(this@MainActivity, getString(R.string.downloading), progress / 100f) }
                }

                override fun onVideoUriFound(mediaUri: Uri) {
                    runOnUiThread {
                        showMessage(getString(R.string.download_done))
                        sendBroadcast(Intent("clear_action"))
                        // A new coroutine on the lifecycle scope shows the result ad, so it is
                        // cancelled if the screen is destroyed.
                        lifecycleScope.launch { mainResultAdCoroutine() }
                    }
                }
            }
            withContext(Dispatchers.IO) {
                // API level Q and above take the high-level task, earlier levels the low-level
                // one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    highLevelDownloadTask(videoInfo.videoPath, callback, videoInfo)
                } else {
                    lowLevelDownloadTask(videoInfo.videoPath, callback, videoInfo)
                }
            }
        }
    }

    private fun showMessage(message: String?) {
        // Every message closes the wait dialog first, so failure and title toasts also end the
        // spinner.
        WaitDialog.dismiss(this)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
