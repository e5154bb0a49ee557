package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class RowBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Parameter names don't match the fields: cscl becomes divider, cl becomes icon and dialog
   * becomes label.
   */
  public RowBinding(@NonNull ConstraintLayout rootView, @NonNull View cscl, @NonNull ImageView cl,
      @NonNull TextView dialog) {
    this.rootView = rootView;
    this.divider = cscl;
    this.icon = cl;
    this.label = dialog;
  }
}
