package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final ConstraintLayout dialogView;

  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final PopupBinding dialog;

  /**
   * Parameters map onto renamed fields: cvSheet becomes topRow, lay becomes dialogView, llApk
   * leftRow, ohBoom icon and llDown rightRow. The iv image view is taken but not stored.
   */
  public ItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull LinearLayout cvSheet, @NonNull ImageView iv, @NonNull ConstraintLayout lay,
      @NonNull LinearLayout llApk, @NonNull ImageView ohBoom, @NonNull LinearLayout llDown,
      @NonNull PopupBinding dialog) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.topRow = cvSheet;
    this.dialogView = lay;
    this.leftRow = llApk;
    this.icon = ohBoom;
    this.rightRow = llDown;
    this.dialog = dialog;
  }
}
