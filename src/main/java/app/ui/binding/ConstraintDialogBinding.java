/*
 * Holds typed references to the views of the activity_privacy layout: its root, the bg layout, and
 * nested header and popup bindings. inflate builds the view tree with no parent and hands it to
 * bind, which looks up each required id in a fixed order and stops at the first one that is
 * absent.
 */
package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import android.view.LayoutInflater;
import android.view.View;

import com.tikdownload.free.fast.R;

public final class ConstraintDialogBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final PopupBinding dialog;

  public ConstraintDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bg, @NonNull HeaderBinding header, @NonNull PopupBinding dialog) {
    this.rootView = rootView;
    // The bg view is exposed as dialogView, which PrivacyDismissListener and PrivacyStartListener
    // set to GONE.
    this.dialogView = bg;
    this.header = header;
    this.dialog = dialog;
  }

  @NonNull
  public static ConstraintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent and attachToParent false, so no parent layout params are applied
    // and the caller attaches rootView itself.
    View root = inflater.inflate(R.layout.activity_privacy, null, false);
    return bind(root);
  }

  @NonNull
  public static ConstraintDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves the id of the first absent
    // view for the error message.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = (ConstraintLayout) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Nested bindings are bound as soon as their root is found; an absent child inside the
      // header throws from HeaderBinding.bind, naming that child.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = R.id.dialog;
      View dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }
      PopupBinding dialogBinding = PopupBinding.bind(dialog);

      // The root is cast to ConstraintLayout, so a layout with another root type fails with
      // ClassCastException rather than the missing-view error.
      return new ConstraintDialogBinding((ConstraintLayout) rootView, bg, headerBinding,
          dialogBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
