/*
 * Binds a popup view: bind requires bg, close, ok and text in that order under the given root and
 * throws naming the first one absent. Only the close icon and the ok card are kept; the bg layout,
 * the text view and the root are checked and passed in but dropped, so the popup text cannot be
 * changed through this object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class PopupBinding {
  @NonNull
  public final ImageView closeIcon;

  /**
   * okButton is a CardView, so click handling goes on the card itself.
   */
  @NonNull
  public final CardView okButton;

  public PopupBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull ImageView close, @NonNull CardView ok, @NonNull TextView text) {
    this.closeIcon = close;
    this.okButton = ok;
  }

  @NonNull
  public static PopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = (ConstraintLayout) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ok;
      CardView ok = (CardView) rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new PopupBinding((ConstraintLayout) rootView, bg, close, ok, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
