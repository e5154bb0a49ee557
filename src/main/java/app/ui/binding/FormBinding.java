package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FormBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StepBinding step1;

  @NonNull
  public final TextView text1;

  @NonNull
  public final StepBinding step2;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final EditText inputField;

  /**
   * Names shift between parameters and fields: step3 is stored as step2, step2Tx2 as text1,
   * step3Tx2 as text2, tv4 as text3, tv5 as text4 and cvSel as inputField. sel, tv, iv, tv2, tv3
   * and arrowIcon are dropped.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull CardView bottomLayout,
      @NonNull TextView clArrow, @NonNull TextView sel, @NonNull StepBinding step1,
      @NonNull TextView step2Tx2, @NonNull TextView tv, @NonNull ImageView iv,
      @NonNull StepBinding step3, @NonNull TextView step3Tx2, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull ImageView arrowIcon, @NonNull EditText cvSel) {
    this.rootView = rootView;
    this.cardView = bottomLayout;
    this.titleText = clArrow;
    this.step1 = step1;
    this.text1 = step2Tx2;
    this.step2 = step3;
    this.text2 = step3Tx2;
    this.text3 = tv4;
    this.text4 = tv5;
    this.inputField = cvSel;
  }
}
