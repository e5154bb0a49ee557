/*
 * Binds a list item view: bind requires six child ids in the order cl, content, dialog, title, ic,
 * vToo and throws naming the first one absent. The caller supplies an already inflated root, which
 * is cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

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
   * Only three children are kept: content becomes titleText, title becomes subtitleText and ic
   * becomes icon; cl, dialog and vToo are checked for presence but dropped.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cl,
      @NonNull TextView content, @NonNull ImageView dialog, @NonNull TextView title,
      @NonNull ImageView ic, @NonNull TextView vToo) {
    this.rootView = rootView;
    this.titleText = content;
    this.subtitleText = title;
    this.icon = ic;
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl;
      TextView cl = (TextView) rootView.findViewById(id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Here R.id.dialog is cast to ImageView, while the other bindings treat the same id as a
      // popup root, so the item layout must hold an ImageView under that id.
      id = R.id.dialog;
      ImageView dialog = (ImageView) rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ic;
      ImageView ic = (ImageView) rootView.findViewById(id);
      if (ic == null) {
        break missingId;
      }

      id = R.id.vToo;
      TextView vToo = (TextView) rootView.findViewById(id);
      if (vToo == null) {
        break missingId;
      }

      return new ListItemBinding((ConstraintLayout) rootView, cl, content, dialog, title, ic, vToo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
