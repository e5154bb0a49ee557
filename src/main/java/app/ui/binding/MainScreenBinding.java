package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class MainScreenBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RowBinding item;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final PopupBinding dialog;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Sixteen views come in and fourteen are kept; bg and bottomView are dropped. Fields are
   * renamed, so match arguments by position: bottom feeds contentLayout, btns headerRow, cancel
   * logo, down1 titleText, maskLl footerRow, tvOr icon, clWe label, flTabContent frame and on
   * closeIcon.
   */
  public MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull ConstraintLayout bottom, @NonNull LinearLayout btns, @NonNull ImageView cancel,
      @NonNull TextView down1, @NonNull RowBinding item, @NonNull LinearLayout maskLl,
      @NonNull ImageView tvOr, @NonNull TextView clWe, @NonNull FrameLayout flTabContent,
      @NonNull ConstraintLayout bottomView, @NonNull ImageView on, @NonNull HeaderBinding header,
      @NonNull PopupBinding dialog, @NonNull FrameLayout overlayFrame) {
    this.rootView = rootView;
    this.contentLayout = bottom;
    this.headerRow = btns;
    this.logo = cancel;
    this.titleText = down1;
    this.item = item;
    this.footerRow = maskLl;
    this.icon = tvOr;
    this.label = clWe;
    this.frame = flTabContent;
    this.closeIcon = on;
    this.header = header;
    this.dialog = dialog;
    this.overlayFrame = overlayFrame;
  }
}
