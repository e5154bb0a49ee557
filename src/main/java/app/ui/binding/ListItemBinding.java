package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView icon;

  /**
   * The content parameter becomes titleText and title becomes subtitleText; cl, dialog and vToo
   * are taken but not kept.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cl,
      @NonNull TextView content, @NonNull ImageView dialog, @NonNull TextView title,
      @NonNull ImageView ic, @NonNull TextView vToo) {
    this.rootView = rootView;
    this.titleText = content;
    this.subtitleText = title;
    this.icon = ic;
  }
}
