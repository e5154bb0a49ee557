/*
 * Suspending save and load of SavedVideoInfo rows, for callers inside coroutines.
 */
package app.video.model

interface VideoStore{
    suspend fun saveVideo(videoInfo: SavedVideoInfo)
    suspend fun getSavedVideos(): List<SavedVideoInfo>
}
