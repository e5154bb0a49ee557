package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * Holds the player views, their containers and a popup.
 */
public final class VideoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final UniversalMediaController mediaController;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final UniversalVideoView videoView;

  @NonNull
  public final PopupBinding dialog;

  /**
   * Parameters are stored under new names: bg3 as frame, bottom as contentLayout, iv as
   * mediaController and surfaceContainer as playerFrame. All seven views are kept.
   */
  public VideoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bg3,
      @NonNull ConstraintLayout bottom, @NonNull UniversalMediaController iv,
      @NonNull FrameLayout surfaceContainer, @NonNull UniversalVideoView videoView,
      @NonNull PopupBinding dialog) {
    this.rootView = rootView;
    this.frame = bg3;
    this.contentLayout = bottom;
    this.mediaController = iv;
    this.playerFrame = surfaceContainer;
    this.videoView = videoView;
    this.dialog = dialog;
  }
}
