/*
 * Drives the main screen from end to end under Robolectric: typing or copying a link, downloading
 * it through a local link service into a fake media provider, listing the saved rows and playing
 * them with their ads. For each test, setUp writes two videos into a temporary folder that
 * LinkService serves, makes a new Screens, and registers MediaProvider under the "media"
 * authority; tearDown stops the service. The helpers start screens through Screens, find fragments
 * by type and read rows from AppData's database. The tests therefore check toasts, the wait
 * dialog, provider rows and stored bytes. The last two tests call the download functions directly.
 */
package com.ixnenor.free.fast.ui.main

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ads.lifecycle.ActivityLifecycleHandler
import app.callback.DownloadCallback
import app.download.store.AppData
import app.video.download.DownloadProvider
import app.video.download.highLevelDownloadTask
import app.video.download.lowLevelDownloadTask
import app.video.model.VideoInfo
import app.ui.binding.FormBinding
import app.ui.dialog.DialogManager
import com.ixnenor.free.fast.Screens
import com.ixnenor.free.fast.data.AppDatabase
import com.ixnenor.free.fast.ui.IndexActivity
import com.ixnenor.free.fast.ui.boot.BootActivity
import com.ixnenor.free.fast.ui.downloadlist.DownloadListFragment
import com.ixnenor.free.fast.ui.home.HomeFragment
import com.ixnenor.free.fast.ui.video.VideoActivity
import com.kongzue.dialogx.dialogs.WaitDialog
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import linkservice.LinkService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CountDownLatch

/**
 * Its last segment names abc.mp4, one of the files setUp writes to the served folder.
 */
const val LINK = "https://example.com/@user/video/abc.mp4"

/**
 * The device's MediaStore provider: rows by id, each with a file. [failWrites] opens files
 * read-only; [hold] keeps an update (the end of a download) waiting.
 */
class MediaProvider : ContentProvider() {
    val rows = mutableMapOf<Long, ContentValues>()
    var failWrites = false
    var hold: CountDownLatch? = null
    /**
     * A row's file sits in filesDir under "media" plus the uri's last segment, so id 1 maps to
     * media1.
     */
    fun file(uri: Uri) = File(context!!.filesDir, "media" + uri.lastPathSegment)
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Ids count 1, 2 and so on from the map's size. The values are copied, so later changes by
        // the caller leave the row as it was.
        val id = rows.size + 1L
        rows[id] = ContentValues(values)
        return ContentUris.withAppendedId(uri, id)
    }
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?): Int =
        hold?.await().let { rows[ContentUris.parseId(uri)]?.let { it.putAll(values); 1 } ?: 0 }
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = file(uri).let {
        // The file is created on first open, so a new row's file exists in any mode.
        it.createNewFile()
        // With failWrites every open is read-only, so a writer gets a descriptor it cannot write
        // through.
        ParcelFileDescriptor.open(it, ParcelFileDescriptor.parseMode(if (failWrites) "r" else mode))
    }
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
}

/** Jobs 6-11: the main screen's tabs, downloads from a link, the list of downloads and playing. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * JUnit makes one instance for each test, so each test gets its own folder and its own running
     * service.
     */
    private val folder = Files.createTempDirectory("videos").toFile()
    /**
     * 5000 bytes counting 0 to 255 over and over, since toByte wraps, so a copy at a wrong offset
     * shows up as different bytes.
     */
    private val video = ByteArray(5000) { it.toByte() }
    private val service = LinkService.start(folder)
    private lateinit var screens: Screens
    private lateinit var media: MediaProvider

    @Before
    fun setUp() {
        // def.mp4 holds only the first 3000 bytes, so the two downloads differ.
        File(folder, "abc.mp4").writeBytes(video)
        File(folder, "def.mp4").writeBytes(video.copyOf(3000))
        // The link parser reads its endpoint from this property; here it points at the local
        // service.
        System.setProperty("linkparser.url", service.baseUrl())
        screens = Screens()
        media = Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    @After
    fun tearDown() = service.stop()

    private fun open(intent: Intent): android.app.Activity {
        ActivityLifecycleHandler.startedActivityCount = 1 // as from the index screen, not back from the background
        screens.start(intent)
        return screens.idle(1000).top
    }

    /**
     * position 0 opens the home tab and 1 opens the downloads list.
     */
    private fun main(position: Int = 0) =
        open(Intent(screens.app, MainActivity::class.java).putExtra("position", position)) as MainActivity

    private fun player(path: Uri) = open(Intent(screens.app, VideoActivity::class.java).putExtra("path", path)) as VideoActivity

    private fun home(main: MainActivity): FormBinding =
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding!!

    private fun list(main: MainActivity) =
        main.supportFragmentManager.fragments.filterIsInstance<DownloadListFragment>().single().binding!!

    /**
     * runBlocking because getSavedVideos suspends; tests call this only after a download's final
     * toast.
     */
    private fun rows() = runBlocking { AppData.database.videoStore().getSavedVideos() }

    /** Types [link] into the home field, taps Download and waits for the toast that ends it. */
    private fun download(main: MainActivity, link: String, saved: () -> Unit = {}): String? {
        val toasts = ShadowToast.shownToastCount()
        home(main).inputField.setText(link)
        home(main).downloadTx.performClick()
        // The wait dialog shows as soon as Download is tapped.
        assertEquals("Reading the link…", WaitDialog.getMessage())
        // saved runs while the download is still going, before its final toast.
        saved()
        // The count taken before the tap tells the new toast from earlier ones; the extra 300 ms
        // lets the screen settle.
        screens.waitFor { ShadowToast.shownToastCount() > toasts }.idle(300)
        return ShadowToast.getTextOfLatestToast()
    }

    private fun copy(text: String) = (screens.app.getSystemService(ClipboardManager::class.java))
        .setPrimaryClip(ClipData.newPlainText("", text))

    /** Leaves the main screen for another one and comes back, so it resumes; waits 0.5 s. */
    private fun leaveAndReturn() {
        // Opening another screen pauses main, and finishing it brings main back to resume.
        screens.start(Intent(screens.app, VideoActivity::class.java))
        screens.top.finish()
        waitRealTime(500)
    }

    /** Lets [millis] of real time pass (for background threads and real-time delays), idling meanwhile. */
    private fun waitRealTime(millis: Long) {
        // Target time in nanoseconds: 500 ms is 500_000_000 ns.
        val end = System.nanoTime() + millis * 1_000_000
        // waitFor keeps idling the looper until the condition holds, so real time passes while
        // main-thread work still runs.
        screens.waitFor { System.nanoTime() > end }
    }

    /** Checks that the ad screen on top shows [ad], then taps its Close button. */
    private fun closeAd(ad: String) {
        // The ad screen's root holds the ad's label first and its Close button second.
        val root = screens.top.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals(ad, (root.getChildAt(0) as TextView).text)
        root.getChildAt(1).performClick()
        screens.idle(100)
    }

    /** A finger's tap on [view] through its screen's window, which a dialog over it would take. */
    private fun touch(activity: Activity, view: View) {
        // The view's top-left in window coordinates; both events land on its centre.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            // Unlike performClick this goes through hit-testing, so whatever covers the view gets
            // the tap instead.
            activity.window.decorView.dispatchTouchEvent(event)
        }
        screens.idle(100)
    }

    @Test
    fun tabsSwitchByHideShow() {
        val main = main(1)
        val (home, list) = main.supportFragmentManager.fragments
        // Opened at position 1, the list shows and the footer row is marked selected.
        assertTrue(home.isHidden && !list.isHidden && main.binding.footerRow.isSelected)
        (home as HomeFragment).binding!!.inputField.setText("kept")
        main.binding.headerRow.performClick()
        assertTrue(!home.isHidden && list.isHidden && home.binding!!.inputField.isShown)
        main.binding.footerRow.performClick()
        assertTrue(home.isHidden && (list as DownloadListFragment).binding!!.recyclerView.isShown)
        main.binding.headerRow.performClick()
        // The text survives the switches because the fragment is only hidden, not destroyed.
        assertEquals("kept", home.binding!!.inputField.text.toString())
    }

    @Test
    fun downloadsALink() {
        val main = main()
        screens.waitFor { Screens.texts(home(main).cardView).isNotEmpty() } // a native ad (the placeholder has no text)
        // The provider's update waits on this latch, so the download cannot end until the lambda
        // counts it down.
        media.hold = CountDownLatch(1)
        val message = download(main, LINK) {
            // The file is written, the row not yet released: the whole file's progress shows.
            screens.waitFor { WaitDialog.getMessage() == "Downloading…" }
            // Progress already reads 1f because the whole file was copied before the final update.
            assertEquals(1f, WaitDialog.getInstance().progress)
            media.hold!!.countDown()
        }
        assertEquals("Download finished.", message)
        assertEquals("", home(main).inputField.text.toString())
        val row = rows().single()
        // fileDuration reads "5000", the byte length of abc.mp4.
        assertEquals("5000", row.fileDuration)
        val uri = Uri.parse(row.uri)
        assertArrayEquals(video, media.file(uri).readBytes())
        // is_pending 0 shows that the final update released the row.
        assertEquals(0, media.rows[ContentUris.parseId(uri)]!!.getAsInteger("is_pending"))
        // The first result ad is only prepared; the next download shows it.
        assertEquals(main, screens.top)
        // The second download shows the result ad the first one prepared, and the ad must be
        // closed before main is on top again.
        download(main, LINK)
        closeAd("Ad admob-result-int")
        assertEquals(main, screens.top)
        // The screen's end lets go of the home tab's receiver that cleared the field.
        main.finish()
        screens.idle()
        assertTrue(shadowOf(screens.app).registeredReceivers.none { it.intentFilter.hasAction("clear_action") })
    }

    @Test
    fun pastePutsTheClipboardIntoTheField() {
        val main = main()
        copy("copied text")
        home(main).pasteTx.performClick()
        screens.idle()
        assertEquals("copied text", home(main).inputField.text.toString())
    }

    @Test
    fun copiedLinkDownloadsOnceOnResume() {
        copy(LINK)
        val main = main(1)
        // On resume, the copied link is picked up and downloaded, ending with a toast.
        screens.waitFor { ShadowToast.shownToastCount() > 0 }.idle(300)
        // The home tab shows and the copied link was downloaded.
        assertTrue(MainActivity.state == 0 && home(main).inputField.isShown)
        assertTrue(rows().single().filePath!!.endsWith("/abc.mp4"))
        // The same link again is not downloaded again; other text is only remembered.
        leaveAndReturn()
        copy("not a link")
        leaveAndReturn()
        // Text that is not a link is only recorded, not downloaded.
        assertEquals("not a link", main.lastClipboardText)
        // After two resumes there is still one toast and one row.
        assertEquals(1 to 1, ShadowToast.shownToastCount() to rows().size)
        // Back from the background with a new link: the splash opens over the download. Once both
        // have ended, no wait dialog is left on the main screen and a tap on its Downloads tab works.
        copy(LINK.replace("abc", "def"))
        IndexActivity.isOpen = true // as opened from the index screen, which is below and stopped
        ActivityLifecycleHandler.startedActivityCount = 1
        // This is Screens' own leaveAndReturn, not the private helper of the same name above.
        screens.leaveAndReturn()
        assertTrue(screens.idle().top is BootActivity)
        screens.waitFor { ShadowToast.shownToastCount() == 2 && screens.top !is BootActivity }.idle(1000)
        // Closes ad screens one at a time until main is on top.
        while (screens.top != main) screens.tap("Close")
        assertEquals(2, rows().size)
        // No text on the main window ends in "…", so no wait dialog message is left.
        assertTrue(Screens.texts(main.window.decorView).none { it.endsWith("…") })
        // touch rather than performClick, so a dialog window left over the tab would catch the tap
        // and state would stay 0.
        touch(main, main.binding.footerRow)
        assertEquals(1, MainActivity.state)
    }

    @Test
    fun listsDownloadsAndOpensThem() {
        val main = main()
        download(main, LINK)
        download(main, LINK.replace("abc", "def"))
        closeAd("Ad admob-result-int")
        main.binding.footerRow.performClick()
        screens.waitFor { Screens.texts(list(main).cardView).isNotEmpty() } // a native ad on top
        // Back on the list within 10 s of that ad, it stays.
        val ad = list(main).cardView.getChildAt(0)
        main.binding.headerRow.performClick()
        main.binding.footerRow.performClick()
        // One second, well inside the 10 s, so no new ad replaces it.
        waitRealTime(1000)
        assertSame(ad, list(main).cardView.getChildAt(0))
        val uris = rows().map { Uri.parse(it.uri) }
        assertEquals(uris[0], openItem(main, 0))
        // A restart: a new process reads the list back from the database.
        screens = Screens()
        AppData.database = AppDatabase(screens.app)
        assertEquals(uris[1], openItem(main(1), 1))
    }

    /** Taps row [index] of the two in the list and gives the path the player was opened with. */
    private fun openItem(main: MainActivity, index: Int): Uri? {
        val items = list(main).recyclerView
        // Exactly two rows; the ad sits in cardView, not among them.
        assertEquals(2, items.childCount)
        items.getChildAt(index).performClick()
        screens.idle()
        return screens.top.intent.getParcelableExtra("path")
    }

    @Test
    fun playsTheVideoWithItsAdsAndPopup() {
        val path = Uri.parse("content://media/internal/video/media/1")
        val player = player(path)
        val view = shadowOf(player.binding.videoView)
        // The player passes path to its VideoView and starts playing.
        assertEquals(path.toString() to ShadowVideoView.START, view.videoURIString to view.currentVideoState)
        screens.waitFor { Screens.texts(player.binding.frame).isNotEmpty() } // a native ad at the bottom
        // The reward popup: close hides it; OK hides it and opens the home tab.
        for (button in listOf(player.binding.dialog.closeIcon, player.binding.dialog.okButton)) {
            // Shows the popup through every registered dialog listener.
            DialogManager.dialogListeners.forEach { it.show() }
            screens.idle()
            assertTrue(player.binding.dialogView.isShown)
            button.performClick()
            assertFalse(player.binding.dialogView.isShown)
        }
        screens.idle()
        // OK opened MainActivity on tab 0.
        assertEquals(0, (screens.top as MainActivity).intent.getIntExtra("position", -1))
        screens.top.finish()
        // Within 10 s of the last bottom ad another player shows the placeholder.
        assertTrue(player(path).binding.frame.getChildAt(0) is ImageView)
        // Back closes the second player after its back ad; once that ad is closed the first player
        // is on top again.
        screens.top.onBackPressed()
        screens.idle()
        closeAd("Ad admob-back-int")
        assertEquals(player, screens.top)
    }

    @Test
    fun parserFailuresShowAMessageAndSaveNothing() {
        var page = ""
        var ajax = ""
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The root path answers with page and any other path with ajax; each case below sets
            // both.
            createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write((if (it.requestURI.path == "/") page else ajax).toByteArray()) } }
            start()
        }
        val main = main()
        val token = "<input name='_token' value='t'>"
        val url = "http://127.0.0.1:${server.address.port}/"
        listOf(
            service.baseUrl() to "" to "", // an empty field, the service answers status false
            url to "<input name='url'>" to "{\"status\":true,\"html\":\"<a class='button-primary' href='x'>\"}", // no token
            url to token + token to "{\"status\":false}", // two forms, each with a token: later links still read
            url to token to "{\"status\":true,\"html\":\"<a class='button-primary'>\"}", // no link
            url to token to "{\"html\":\"\"}", // no status
        ).forEach { (setting, ajaxAnswer) ->
            System.setProperty("linkparser.url", setting.first)
            page = setting.second
            ajax = ajaxAnswer
            // Only the cases that use the local server type LINK; the first case leaves the field
            // empty.
            assertEquals("This link could not be downloaded.", download(main, if (setting.first == url) LINK else ""))
        }
        server.stop(0)
        // With the server stopped, the connection fails and the same message shows.
        System.setProperty("linkparser.url", url) // the service is down
        assertEquals("This link could not be downloaded.", download(main, LINK))
        assertEquals(0, rows().size)
    }

    @Test
    fun downloadTasksReportFailures() = runBlocking {
        val messages = mutableListOf<String?>()
        val callback = object : DownloadCallback {
            override fun onTitleChanged(newTitle: String?) { messages += newTitle }
            override fun onProgress(progress: Int) {}
            override fun onVideoUriFound(mediaUri: Uri) { messages += "found " + mediaUri }
        }
        // No such file is in the served folder, so the service has no stream for it.
        val missing = service.baseUrl() + "files/none.mp4"
        val found = service.baseUrl() + "files/abc.mp4"
        highLevelDownloadTask(missing, callback, VideoInfo(videoTitle = "a"))
        lowLevelDownloadTask(missing, callback, VideoInfo(videoTitle = "b"))
        // From here on the provider's files open read-only, so the next high-level task fails
        // after inserting its row.
        media.failWrites = true
        highLevelDownloadTask(found, callback, VideoInfo(videoTitle = "c"))
        assertEquals(listOf("High No InputStream", "No InputStream"), messages.take(2))
        assertTrue(messages[2]!!.startsWith("Download Failed ") && media.rows.isEmpty()) // its row is deleted
        // Below SDK 29 the file is written first, then registered.
        lowLevelDownloadTask(found, callback, VideoInfo(videoTitle = "d"))
        // The id is 1 again because the failed row was deleted and ids come from the row count.
        assertEquals("found content://media/internal/video/media/1", messages[3])
        // failWrites does not stop this task, because it writes the file itself before registering
        // it; _data holds the file's path.
        assertArrayEquals(video, File(media.rows[1]!!.getAsString("_data")).readBytes())
    }

    @Test
    fun copyWithProgressReportsPercentOfTheLength() {
        val seen = mutableListOf<Int>()
        val callback = object : DownloadCallback {
            override fun onTitleChanged(newTitle: String?) {}
            override fun onProgress(progress: Int) { seen += progress }
            override fun onVideoUriFound(mediaUri: Uri) {}
        }
        val info = VideoInfo()
        val out = ByteArrayOutputStream()
        // Progress is a whole percent of the given length. The values fit 1024-byte reads:
        // 1024·100/2500 gives 40, 2048·100/2500 gives 81 and 2500 gives 100.
        DownloadProvider.copyWithProgress(2500, ByteArrayInputStream(video, 0, 2500), out, callback, info)
        // A length of -1 reports 0 for each of the three reads instead of a percentage.
        DownloadProvider.copyWithProgress(-1, ByteArrayInputStream(video, 0, 2500), out, callback, info)
        assertEquals(listOf(40, 81, 100, 0, 0, 0), seen)
        // videoLength is still "2500" after both calls, so the -1 call did not replace it.
        assertEquals("2500", info.videoLength)
        // Both calls append to the same stream.
        assertArrayEquals(video.copyOf(2500) + video.copyOf(2500), out.toByteArray())
    }
}
