/*
 * Saves a download as a plain file in the public Movies folder, then registers it with MediaStore
 * by its absolute path and broadcasts a scan request for the new entry. After that it reads the
 * thumbnail, records the video in AppData and reports the URI. Any exception in these save steps
 * is reported through onTitleChanged with its message, and the input stream is closed in finally.
 */
package app.video.download

import android.content.ContentValues
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import app.callback.DownloadCallback
import app.download.store.AppData
import app.video.model.VideoInfo
import com.ixnenor.free.fast.app.TiktokApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

suspend fun lowLevelDownloadTask(url: String, callback: DownloadCallback, videoInfo: VideoInfo){
    val (inputStream, videoSize) = DownloadProvider.getInputStreamByUrl(url)
    if (inputStream == null) {
        callback.onTitleChanged("No InputStream")
        return
    }
    val downloadPath =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path + File.separator + "/IxneNor/videos/"
    val filePath = File(downloadPath)
    if (!filePath.exists()) {
        filePath.mkdirs()
    }
    try {
        //setup a file
        val fileName = videoInfo.videoTitle + ".mp4"
        val nVideoFile = File(filePath, fileName)
        // Rejects titles that resolve outside the download folder, such as one containing "../";
        // the trailing separator keeps a sibling folder that shares the prefix from passing.
        if (!nVideoFile.canonicalPath.startsWith(filePath.canonicalPath + File.separator)) {
            throw IOException("Invalid file name")
        }
        if (!nVideoFile.exists()) {
            nVideoFile.createNewFile()
        }
        // use closes the file stream before the MediaStore row is written, so the indexed file is
        // complete.
        FileOutputStream(nVideoFile).use { ous ->
            DownloadProvider.copyWithProgress(videoSize, inputStream, ous, callback, videoInfo)
        }
        // In seconds, as the MediaStore date columns expect.
        val nowTime = System.currentTimeMillis() / 1000
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoInfo.videoTitle + ".mp4")
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*")
        values.put(MediaStore.Video.Media.DATE_ADDED, nowTime)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, nowTime)
        // DATA points the row at the file already written, rather than at a stream opened through
        // the resolver.
        values.put(MediaStore.Video.Media.DATA, nVideoFile.absolutePath)
        values.put(
            MediaStore.Images.ImageColumns.BUCKET_ID, "/IxneNor/videos/"
        )
        values.put(
            MediaStore.Images.ImageColumns.DESCRIPTION,
            videoInfo.videoTitle
        )
        // A null insert result becomes an IOException so the catch reports it like any other
        // failure.
        val uri = TiktokApplication.getContext().getContentResolver()
            .insert(
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                else
                    MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                values
            ) ?: throw IOException("No uri")

        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
        TiktokApplication.getContext().sendBroadcast(intent)
        videoInfo.videoUri = uri

        DownloadProvider.loadThumbnail(videoInfo)
        AppData.insert(videoInfo)

        callback.onVideoUriFound(uri)
    } catch (ex: Exception) {
        ex.printStackTrace()
        callback.onTitleChanged("Download Failed " + ex.message)
    } finally {
        // Only the input stream needs closing here, since use has already closed the output.
        inputStream.close()
    }
}
