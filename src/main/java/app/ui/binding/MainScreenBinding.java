/*
 * Typed references for the activity_main layout. inflate builds the layout with no parent and
 * hands its root to bind, which looks up fifteen ids in a fixed order, binds three of them through
 * nested RowBinding, HeaderBinding and PopupBinding, and throws a NullPointerException naming the
 * first id it cannot find. The constructor keeps all but two of the found views, many under new
 * names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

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

  /**
   * Bound from the view under R.id.item; RowBinding keeps its divider, icon and label.
   */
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
   * Renamed on storage: bottom becomes contentLayout, btns headerRow, cancel logo, down1
   * titleText, maskLl footerRow, tvOr icon, clWe label, flTabContent frame and on closeIcon; bg
   * and bottomView are taken only as arguments.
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

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and not attached; the caller must attach rootView itself.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup so that, after any break, it holds the id that failed;
    // with bottom absent, for example, the message names bottom rather than bg.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = (ConstraintLayout) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom;
      ConstraintLayout bottom = (ConstraintLayout) rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btns;
      LinearLayout btns = (LinearLayout) rootView.findViewById(id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = (ImageView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.down1;
      TextView down1 = (TextView) rootView.findViewById(id);
      if (down1 == null) {
        break missingId;
      }

      id = R.id.item;
      View item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }
      // Bound right after its root is found, so an absent child inside the row throws from
      // RowBinding.bind before maskLl and the later ids are checked.
      RowBinding itemBinding = RowBinding.bind(item);

      id = R.id.maskLl;
      LinearLayout maskLl = (LinearLayout) rootView.findViewById(id);
      if (maskLl == null) {
        break missingId;
      }

      id = R.id.tvOr;
      ImageView tvOr = (ImageView) rootView.findViewById(id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.clWe;
      TextView clWe = (TextView) rootView.findViewById(id);
      if (clWe == null) {
        break missingId;
      }

      id = R.id.flTabContent;
      FrameLayout flTabContent = (FrameLayout) rootView.findViewById(id);
      if (flTabContent == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = (ConstraintLayout) rootView.findViewById(id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.on;
      ImageView on = (ImageView) rootView.findViewById(id);
      if (on == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.dialog;
      View dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }
      // PopupBinding keeps only this popup's close icon and ok card.
      PopupBinding dialogBinding = PopupBinding.bind(dialog);

      id = R.id.overlayFrame;
      FrameLayout overlayFrame = (FrameLayout) rootView.findViewById(id);
      if (overlayFrame == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type in activity_main fails with
      // ClassCastException rather than the missing-view error.
      return new MainScreenBinding((ConstraintLayout) rootView, bg, bottom, btns, cancel, down1,
          itemBinding, maskLl, tvOr, clWe, flTabContent, bottomView, on, headerBinding,
          dialogBinding, overlayFrame);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
