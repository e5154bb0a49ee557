// Stand-in for UniversalVideoView's video view, built on Android's VideoView: start/pause and
// buffering are reported to a VideoViewCallback with the MediaPlayer once it is prepared.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class UniversalVideoView extends VideoView {
  private MediaPlayer mediaPlayer;
  private VideoViewCallback callback;

  public UniversalVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnPreparedListener(mp -> mediaPlayer = mp);
    setOnInfoListener((mp, what, extra) -> {
      if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
        callback.onBufferingStart(mp);
      } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
        callback.onBufferingEnd(mp);
      }
      return false;
    });
  }

  public void setVideoViewCallback(VideoViewCallback callback) {
    this.callback = callback;
  }

  /** Starts playback (or, before the player is prepared, makes it start once prepared). */
  @Override
  public void start() {
    super.start();
    if (callback != null && mediaPlayer != null) {
      callback.onStart(mediaPlayer);
    }
  }

  @Override
  public void pause() {
    super.pause();
    if (callback != null && mediaPlayer != null) {
      callback.onPause(mediaPlayer);
    }
  }

  public interface VideoViewCallback {
    void onScaleChange(boolean isFullscreen);

    void onPause(MediaPlayer mediaPlayer);

    void onStart(MediaPlayer mediaPlayer);

    void onBufferingStart(MediaPlayer mediaPlayer);

    void onBufferingEnd(MediaPlayer mediaPlayer);
  }
}
