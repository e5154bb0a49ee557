/*
 * Row shape that VideoStore saves and returns, with every field mutable.
 */
package app.video.model

data class SavedVideoInfo(
    var uid: Int,
    var uri: String?,
    var title: String?,
    var fileSize: String?,
    var fileDuration: String?,
    var userName: String?,
    var filePath: String?
)
