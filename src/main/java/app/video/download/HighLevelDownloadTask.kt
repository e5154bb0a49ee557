/*
 * Saves a download through MediaStore: the row is inserted as pending under Movies, bytes are
 * streamed into its output stream, then the pending flag is cleared, the thumbnail is read and the
 * video is recorded in AppData. Failures before the insert only report a title, while failures
 * during the copy or the later steps also delete the row. Once the output stream is opened, the
 * finally block closes both streams.
 */
package app.video.download

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.callback.DownloadCallback
import app.download.store.AppData
import app.video.model.VideoInfo
import com.ixnenor.free.fast.app.TiktokApplication
import java.io.File
import java.text.DecimalFormat

suspend fun highLevelDownloadTask(url: String, callback: DownloadCallback, videoInfo: VideoInfo){
    val (inputStream, videoSize) = DownloadProvider.getInputStreamByUrl(url)
    if (inputStream == null) {
        callback.onTitleChanged("High No InputStream")
        return
    }
    // MediaStore date columns take seconds, hence the division.
    val nowTime = System.currentTimeMillis() / 1000
    val values = ContentValues()
    values.put(
        MediaStore.Video.Media.RELATIVE_PATH,
        Environment.DIRECTORY_MOVIES + File.separator + "/IxneNor/videos/"
    )
    values.put(MediaStore.Video.Media.DISPLAY_NAME, videoInfo.videoTitle + ".mp4")
    values.put(MediaStore.Video.Media.MIME_TYPE, "video/*")
    values.put(MediaStore.Video.Media.DATE_ADDED, nowTime)
    values.put(MediaStore.Video.Media.DATE_MODIFIED, nowTime)
    values.put(
        MediaStore.Images.ImageColumns.BUCKET_ID, "/IxneNor/videos/"
    )
    values.put(
        MediaStore.Images.ImageColumns.DESCRIPTION,
        videoInfo.videoTitle
    )
    // Keeps the entry hidden from other apps until the copy finishes; it is cleared below.
    values.put(MediaStore.Video.Media.IS_PENDING, 1)

    val contentResolver: ContentResolver =
        TiktokApplication.getContext().getContentResolver()
    // Uses the external volume only when storage is mounted, otherwise the internal one.
    val uri: Uri? = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
    } else {
        contentResolver.insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values)
    }

    if (uri == null) {
        callback.onTitleChanged("No uri")
        return
    }
    val ous = contentResolver.openOutputStream(uri)
    try {
        if (ous == null) {
            callback.onTitleChanged("No ous")
            return
        }
        DownloadProvider.copyWithProgress(videoSize, inputStream, ous, callback, videoInfo)
        videoInfo.videoUri = uri
        // Clearing first means the update changes only IS_PENDING, not the name or path set above.
        values.clear()
        values.put(MediaStore.Video.Media.IS_PENDING, 0)
        contentResolver.update(uri, values, null, null)
        DownloadProvider.loadThumbnail(videoInfo)
        // Formats the content length divided by 1024 with two decimals, so 2048000 bytes gives
        // "2000.00M".
        videoInfo.videoSize = DecimalFormat("0.00").format(videoSize / 1024.0) + "M"
        AppData.insert(videoInfo)
        callback.onVideoUriFound(uri)
    } catch (ex: Exception) {
        ex.printStackTrace()
        // delete uri
        contentResolver.delete(uri, null, null)
        callback.onTitleChanged("Download Failed " + ex.message)
    } finally {
        // Close errors are swallowed so they cannot replace the outcome already reported to the
        // callback.
        try {
            inputStream.close()
            ous?.close()
        } catch (e: Exception) {
        }
    }
}
