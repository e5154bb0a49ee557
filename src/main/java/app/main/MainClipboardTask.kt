/*
 * Checks the clipboard and, when its text differs from the last text seen, logs a start event and
 * processes the text if it begins with http.
 */
package app.main

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import app.download.store.Analytics
import com.ixnenor.free.fast.ui.main.MainActivity
import kotlin.jvm.internal.Ref

class MainClipboardTask(val activity: MainActivity, val info: Ref.ObjectRef<String>) : Runnable {
    override fun run() {
        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip() && (clipboard.primaryClip?.itemCount ?: 0) > 0) {
            // With no clip, info keeps its prior value, and that value is used for the comparison
            // below.
            info.element = clipboard.primaryClip!!.getItemAt(0).text?.toString() ?: ""
        }

        val newClipData = info.element
        // Tracking lastClipboardText stops the same text from being handled again on each run; an
        // empty change is stored but not logged.
        if (activity.lastClipboardText != newClipData) {
            activity.lastClipboardText = newClipData
            if (newClipData.length > 0) {
                Analytics.logEvent("start", Bundle().apply { putString("tik1", "auto") })
                // The case-insensitive prefix check also accepts https and uppercase forms.
                if (activity.lastClipboardText.startsWith("http", true)) {
                    activity.processLink(activity.lastClipboardText)
                }
            }
        }
    }
}
