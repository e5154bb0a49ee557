/*
 * Binds a header view: bind looks up a back button image, an icon image and a title text inside
 * the given root, in that order, and returns a HeaderBinding, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class HeaderBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleText;

  /**
   * rootView is cast and passed in but not stored, so the header's root is reached only through
   * the enclosing binding.
   */
  public HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView tikTokIcon, @NonNull TextView titleText) {
    this.backButton = backBtn;
    this.logo = tikTokIcon;
    this.titleText = titleText;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = (ImageView) rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.tiktokIcon;
      ImageView tikTokIcon = (ImageView) rootView.findViewById(id);
      if (tikTokIcon == null) {
        break missingId;
      }

      id = R.id.titleTx;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new HeaderBinding((ConstraintLayout) rootView, backBtn, tikTokIcon, titleText);
    }
    // getResourceName gives the package:type/entry name of the absent id, which the message
    // appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
