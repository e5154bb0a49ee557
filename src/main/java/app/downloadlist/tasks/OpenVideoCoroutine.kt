/*
 * Opens VideoActivity for the download at the given index, passing its video content Uri, which
 * may be null, as the "path" extra.
 */
package app.downloadlist.tasks

import android.content.Intent
import android.net.Uri

import app.download.store.AppData

import com.ixnenor.free.fast.ui.downloadlist.DownloadListFragment
import com.ixnenor.free.fast.ui.video.VideoActivity

suspend fun DownloadListFragment.openVideo(index: Int) {
    val downloadSet = AppData.getDownloadList()
    val videoContentUri: Uri? = downloadSet[index].videoUri
    val intent = Intent(requireContext(), VideoActivity::class.java)
    intent.putExtra("path", videoContentUri)
    startActivity(intent)
}
