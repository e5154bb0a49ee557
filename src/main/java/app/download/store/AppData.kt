/*
 * Keeps an in-memory cache of downloaded videos that is backed by the database, which must be
 * assigned before getDownloadList or insert runs. getDownloadList builds VideoInfo objects from
 * the saved rows on its first non-empty load, then returns the same list on later calls. insert
 * saves a row on a background coroutine and appends to the cached list on the main dispatcher.
 */
package app.download.store

import android.net.Uri
import app.video.download.DownloadProvider
import app.video.model.SavedVideoInfo
import app.video.model.VideoInfo
import com.ixnenor.free.fast.data.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object AppData {
    lateinit var database: AppDatabase
    val videoList = arrayListOf<VideoInfo>()
    /**
     * This scope has its own Job and nothing here cancels it, so work launched on it outlives its
     * callers.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Default)
    var placeholderText = ""
    var placeholderName = ""
    suspend fun getDownloadList(): ArrayList<VideoInfo> {
        // The cache counts as loaded only when it is non-empty, so with no saved videos every call
        // queries the database again.
        if (videoList.isNotEmpty()) {
            return videoList
        }
        val list = database.videoStore().getSavedVideos()
        list.forEach { savedVideo ->
            val title = savedVideo.title ?: ""
            val size = savedVideo.fileSize ?: ""
            val length = savedVideo.fileDuration ?: ""
            val user = savedVideo.userName ?: ""
            val url = Uri.parse(savedVideo.uri)
            val path = savedVideo.filePath ?: ""
            val videoInfo = VideoInfo(
                videoPath = path,
                videoUri = url,
                videoTitle = title,
                userName = user,
                videoLength = length,
                videoSize = size
            )
            DownloadProvider.loadThumbnail(videoInfo)
            videoList.add(videoInfo)
        }
        return videoList
    }

    fun insert(videoInfo: VideoInfo) {
        // The Default child saves the row while the Main coroutine appends to the list at once,
        // without waiting for the save to finish.
        scope.launch(Dispatchers.Main) {
            launch(Dispatchers.Default) {

                database.videoStore().saveVideo(
                    SavedVideoInfo(
                        0,
                        videoInfo.videoUri?.toString(),
                        videoInfo.videoTitle,
                        videoInfo.videoSize,
                        videoInfo.videoLength,
                        videoInfo.userName,
                        videoInfo.videoPath
                    )
                )
            }
            videoList.add(videoInfo)
        }
    }
}
