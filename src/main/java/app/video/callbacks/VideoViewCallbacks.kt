/*
 * Ignores the video view's scale, pause, start and buffering events: each override returns Unit
 * without doing anything.
 */
package app.video.callbacks

import android.media.MediaPlayer

import com.universalvideoview.UniversalVideoView

class VideoViewCallbacks : UniversalVideoView.VideoViewCallback {
    override fun onScaleChange(isFullscreen: Boolean) = Unit

    override fun onPause(mediaPlayer: MediaPlayer) = Unit

    override fun onStart(mediaPlayer: MediaPlayer) = Unit

    override fun onBufferingStart(mediaPlayer: MediaPlayer) = Unit

    override fun onBufferingEnd(mediaPlayer: MediaPlayer) = Unit
}
