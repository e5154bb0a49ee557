package app.video.callbacks

import android.media.MediaPlayer

import com.universalvideoview.UniversalVideoView

/**
 * Every callback is a no-op, so attaching this leaves all video view events unhandled.
 */
class VideoViewCallbacks : UniversalVideoView.VideoViewCallback {
    override fun onScaleChange(isFullscreen: Boolean) = Unit

    override fun b(mediaPlayer: MediaPlayer) = Unit

    override fun c(mediaPlayer: MediaPlayer) = Unit

    override fun d(mediaPlayer: MediaPlayer) = Unit

    override fun e(mediaPlayer: MediaPlayer) = Unit
}
