package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Groups a dialog's views: two step sections, a header, a popup, and the text and layout views
 * around them.
 */
public final class StepsDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout dialogView;

  @NonNull
  public final StepBinding step1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StepBinding step2;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final PopupBinding dialog;

  /**
   * Of the fifteen views passed in, nine are kept; my, tv3, tv4, tv7, tv8 and free are dropped.
   * Callers must still pass every one, since all are marked non-null.
   */
  public StepsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout dialogView, @NonNull TextView my, @NonNull StepBinding step1,
      @NonNull TextView titleText, @NonNull TextView tv3, @NonNull ImageView tv4,
      @NonNull StepBinding step2, @NonNull TextView subtitleText, @NonNull TextView tv7,
      @NonNull TextView tv8, @NonNull ImageView free, @NonNull HeaderBinding header,
      @NonNull PopupBinding dialog) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.dialogView = dialogView;
    this.step1 = step1;
    this.titleText = titleText;
    this.step2 = step2;
    this.subtitleText = subtitleText;
    this.header = header;
    this.dialog = dialog;
  }
}
