/*
 * Typed view references for the activity_index layout. inflate builds that layout with no parent
 * and passes the root to bind, which finds eight required views in a fixed order and binds the
 * nested popup through PopupBinding.bind. The first id not found stops the search and raises a
 * NullPointerException naming it. IndexDismissListener and IndexStartListener read dialogView from
 * here to hide the overlay.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class ItemCardBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout topRow;

  /**
   * Holds the view found under R.id.lay; the index click listeners set it to GONE.
   */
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
   * Parameters are stored under new names: cvSheet as topRow, lay as dialogView, llApk as leftRow,
   * ohBoom as icon and llDown as rightRow; iv is accepted but not kept.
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

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_index, null, false);
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before findViewById, so the code below the block reports the view
    // that was absent; a layout lacking llApk, for example, passes lay and then names llApk.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvSheet;
      LinearLayout cvSheet = (LinearLayout) rootView.findViewById(id);
      if (cvSheet == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = (ImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.lay;
      ConstraintLayout lay = (ConstraintLayout) rootView.findViewById(id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.llApk;
      LinearLayout llApk = (LinearLayout) rootView.findViewById(id);
      if (llApk == null) {
        break missingId;
      }

      id = R.id.ohBoom;
      ImageView ohBoom = (ImageView) rootView.findViewById(id);
      if (ohBoom == null) {
        break missingId;
      }

      id = R.id.llDown;
      LinearLayout llDown = (LinearLayout) rootView.findViewById(id);
      if (llDown == null) {
        break missingId;
      }

      id = R.id.dialog;
      View dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }
      // PopupBinding.bind can itself throw for an absent child inside the popup, naming that
      // child's id instead.
      PopupBinding dialogBinding = PopupBinding.bind(dialog);

      return new ItemCardBinding((ConstraintLayout) rootView, cardView, cvSheet, iv, lay, llApk,
          ohBoom, llDown, dialogBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
