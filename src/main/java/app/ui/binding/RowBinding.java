/*
 * Binds a row view: bind requires cscl, cl and label under the given root, in that order, and
 * keeps all three as divider, icon and label alongside the root, which it casts to
 * ConstraintLayout. The first id not found stops the search and raises a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class RowBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * divider is typed as plain View, so any view class under cscl fits without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * The dialog parameter carries the label text view, not a popup.
   */
  public RowBinding(@NonNull ConstraintLayout rootView, @NonNull View cscl, @NonNull ImageView cl,
      @NonNull TextView dialog) {
    this.rootView = rootView;
    this.divider = cscl;
    this.icon = cl;
    this.label = dialog;
  }

  @NonNull
  public static RowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cscl;
      View cscl = rootView.findViewById(id);
      if (cscl == null) {
        break missingId;
      }

      id = R.id.cl;
      ImageView cl = (ImageView) rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      // The row's text is R.id.label, since R.id.dialog names the popup beside it on the main
      // screen.
      id = R.id.label;
      TextView dialog = (TextView) rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      return new RowBinding((ConstraintLayout) rootView, cscl, cl, dialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
