/*
 * Copies the first clipboard item's text into the home input field, replacing whatever was there.
 */
package app.home

import android.content.ClipboardManager
import android.content.Context
import com.ixnenor.free.fast.ui.home.HomeFragment
import kotlin.jvm.internal.Ref

class HomeClipboardTask(val fragment: HomeFragment, val info: Ref.ObjectRef<String>) : Runnable {
    override fun run() {
        val clipboard =
            fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (clipboard.hasPrimaryClip()) {
            if ((clipboard.primaryClip?.itemCount ?: 0) > 0) {
                // A non-text item gives an empty string; with no clip, info keeps its earlier
                // value, which is still written to the field below.
                info.element = clipboard.primaryClip!!.getItemAt(0).text?.toString() ?: ""
            }
        }
        // Replace the input field's content with the clipboard text
        fragment.binding?.inputField?.text?.clear()
        fragment.binding?.inputField?.text?.append(info.element)
    }
}
