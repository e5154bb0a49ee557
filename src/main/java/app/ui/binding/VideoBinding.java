/*
 * Typed references for the activity_video layout, which holds a UniversalVideoView and its
 * UniversalMediaController. inflate builds the layout with no parent and calls bind, which
 * requires seven ids in the order bg3, bottom, iv, surfaceContainer, videoView, dialog,
 * dialogView, binds the popup through PopupBinding, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

public final class VideoBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under R.id.iv and cast to UniversalMediaController, so that id must hold the library's
   * controller view.
   */
  @NonNull
  public final UniversalMediaController mediaController;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final UniversalVideoView videoView;

  @NonNull
  public final PopupBinding dialog;

  /**
   * Looked up last, after the popup, by its own dialogView id.
   */
  @NonNull
  public final ConstraintLayout dialogView;

  /**
   * Parameters are stored under new names: bg3 as frame, bottom as contentLayout, iv as
   * mediaController and surfaceContainer as playerFrame. All eight views are kept.
   */
  public VideoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bg3,
      @NonNull ConstraintLayout bottom, @NonNull UniversalMediaController iv,
      @NonNull FrameLayout surfaceContainer, @NonNull UniversalVideoView videoView,
      @NonNull PopupBinding dialog, @NonNull ConstraintLayout dialogView) {
    this.rootView = rootView;
    this.frame = bg3;
    this.contentLayout = bottom;
    this.mediaController = iv;
    this.playerFrame = surfaceContainer;
    this.videoView = videoView;
    this.dialog = dialog;
    this.dialogView = dialogView;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_video, null, false);
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned just before its lookup; if videoView is absent, for example, the block
    // breaks with id still holding R.id.videoView, so the message names that view.
    missingId: {
      id = R.id.bg3;
      FrameLayout bg3 = (FrameLayout) rootView.findViewById(id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.bottom;
      ConstraintLayout bottom = (ConstraintLayout) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.iv;
      // A view of another class under this id fails with ClassCastException, not the missing-view
      // message.
      UniversalMediaController iv = (UniversalMediaController) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.surfaceContainer;
      FrameLayout surfaceContainer = (FrameLayout) rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.videoView;
      UniversalVideoView videoView = (UniversalVideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.dialog;
      View dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }
      // PopupBinding.bind throws with its own child's id when the popup is incomplete, before
      // dialogView is checked.
      PopupBinding dialogBinding = PopupBinding.bind(dialog);

      id = R.id.dialogView;
      ConstraintLayout dialogView = (ConstraintLayout) rootView.findViewById(id);
      if (dialogView == null) {
        break missingId;
      }

      return new VideoBinding((ConstraintLayout) rootView, bg3, bottom, iv, surfaceContainer,
          videoView, dialogBinding, dialogView);
    }
    // getResourceName converts the int id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
