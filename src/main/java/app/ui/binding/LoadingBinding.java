/*
 * Typed references for the activity_boot layout: inflate builds it without a parent, and bind
 * requires progressBar, cdnLogo, logo and messageText in that order, stopping at the first absent
 * id with a NullPointerException naming it. Only the progress bar and the message text are kept
 * alongside the root; both logo images are looked up just to confirm they exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tikdownload.free.fast.R;

public final class LoadingBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  public LoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ImageView cdnLogo, @NonNull ImageView logo, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent is false and the parent is null, so the root gets no parent layout params
    // until the caller attaches it.
    View root = inflater.inflate(R.layout.activity_boot, null, false);
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.cdnLogo;
      ImageView cdnLogo = (ImageView) rootView.findViewById(id);
      if (cdnLogo == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = (TextView) rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException when the layout's root is
      // another type.
      return new LoadingBinding((ConstraintLayout) rootView, progressBar, cdnLogo, logo,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
