package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final PopupBinding dialog;

  /**
   * The bg parameter is stored as dialogView, which the dismiss and start listeners hide with
   * View.GONE.
   */
  public ConstraintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull HeaderBinding header, @NonNull PopupBinding dialog) {
    this.rootView = rootView;
    this.dialogView = bg;
    this.header = header;
    this.dialog = dialog;
  }
}
