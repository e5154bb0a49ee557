/*
 * Receives a download's title changes, progress values and discovered media URI.
 */
package app.callback

import android.net.Uri

interface DownloadCallback {
    fun onTitleChanged(newTitle: String?)
    fun onProgress(progress: Int)
    fun onVideoUriFound(mediaUri: Uri)
}
