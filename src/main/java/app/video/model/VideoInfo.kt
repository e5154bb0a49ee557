/*
 * Mutable record of one video that the download tasks fill in as they go: the title names the
 * file, videoLength and videoUri are set after copying, thumbnail after saving, and videoSize only
 * by the MediaStore task.
 */
package app.video.model

import android.graphics.Bitmap
import android.net.Uri

class VideoInfo {
    var userName: String
    var videoPath: String
    var thumbnail: Bitmap? = null
    var videoUri: Uri?

    var videoTitle: String
    var videoLength: String
    var videoSize: String

    constructor(
        thumbnail: Bitmap? = null, videoPath: String = "", videoUri: Uri? = null,
        isMovie: Boolean = false, videoTitle: String = "", userIcon: String = "",
        userName: String = "", videoLength: String = "", videoSize: String = "", uniqueId: String = ""
    ) {
        this.videoPath = videoPath
        this.videoUri = videoUri
        this.videoTitle = videoTitle
        this.userName = userName
        this.videoLength = videoLength
        this.videoSize = videoSize
    }
}
