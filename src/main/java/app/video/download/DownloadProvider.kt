/*
 * Shared download helpers used by the two download tasks in order: getInputStreamByUrl opens an
 * HTTP connection on the IO scope and returns the response stream with the server's content
 * length, copyWithProgress drains that stream into the caller's output while reporting
 * percentages, and loadThumbnail reads a frame from the saved video. The last two both write into
 * the same VideoInfo.
 */
package app.video.download

import android.media.MediaMetadataRetriever
import android.os.Bundle
import app.callback.DownloadCallback
import app.download.store.Analytics
import app.video.model.VideoInfo
import com.ixnenor.free.fast.app.TiktokApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.resume

object DownloadProvider {
    /**
     * Runs the connection work on the IO dispatcher so the blocking open and read happen off the
     * caller's thread.
     */
    val scope = CoroutineScope(Job() + Dispatchers.IO)


    /**
     * Copies in 1 KB chunks and reports progress after each write; with videoSize 1000 and 512
     * bytes written it reports 51, while a non-positive size (unknown length) reports 0 every
     * time. Neither stream is closed here, so the caller owns both.
     */
    fun copyWithProgress(
        videoSize: Int,
        ins: InputStream,
        ous: OutputStream,
        callback: DownloadCallback,
        videoInfo: VideoInfo
    ) {
        val data = ByteArray(1024)
        var count = ins.read(data)
        var total = 0L
        while (count != -1) {
            ous.write(data, 0, count)
            total += count
            if (videoSize <= 0) {
                // contentLength is -1
                callback.onProgress(0)
            } else {
                callback.onProgress((total * 100.0 / videoSize).toInt())
            }
            count = ins.read(data)
            // Stores the running byte count as text, so after the loop it holds the total number
            // of bytes copied.
            videoInfo.videoLength = total.toString()
        }
    }

    /**
     * Suspends until the launched job resumes it: on success with the stream and contentLength (-1
     * when unknown), on any exception with (null, 0) after logging the message and URL. A
     * malformed URL throws from URL() before anything is launched.
     */
    suspend fun getInputStreamByUrl(url:String): Pair<InputStream?, Int> = suspendCancellableCoroutine { cont ->
        val uUrl = URL(url)

        scope.launch {
            val openConnection = uUrl.openConnection() as HttpURLConnection

            try {
                // Timeouts are set before getInputStream, which is the call that actually
                // connects.
                openConnection.connectTimeout = 8000
                openConnection.readTimeout = 60000
                if (openConnection.getInputStream() == null) {
                    val bundle = Bundle()
                    bundle.putString("tik1", "" + openConnection.responseCode + "")
                    bundle.putString("tik2", uUrl.toString() + "")
                    Analytics.logEvent("download_false", bundle)
                }
                val inputStream = openConnection.getInputStream()
                val videoSize = openConnection.contentLength
                cont.resume(Pair(inputStream, videoSize))
            }catch (e: Exception){
                openConnection.disconnect()

                val bundle = Bundle()
                bundle.putString("tik1", "" + e.message + "")
                bundle.putString("tik2", uUrl.toString() + "")
                Analytics.logEvent("download_false", bundle)

                cont.resume(Pair(null, 0))
            }
        }
    }

    /**
     * Leaves the thumbnail as it is when videoUri is null or reading throws; release runs on both
     * paths.
     */
    fun loadThumbnail(videoInfo: VideoInfo) {
        val videoUri = videoInfo.videoUri ?: return

        val metaRetriever = MediaMetadataRetriever()
        try {
            metaRetriever.setDataSource(TiktokApplication.getContext(), videoUri)
            videoInfo.thumbnail = metaRetriever.frameAtTime
        } catch (e: Exception) {
        } finally {
            metaRetriever.release()
        }
    }

}
