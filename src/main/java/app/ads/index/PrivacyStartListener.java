/*
 * Click handler on PrivacyActivity that hides the dialog overlay, calls DialogManager.closeAll and
 * starts MainActivity with the int extra "position" set to 0; PrivacyActivity itself is not
 * finished.
 */
package app.ads.index;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.DialogManager;
import app.ui.binding.ConstraintDialogBinding;

import com.ixnenor.free.fast.ui.PrivacyActivity;
import com.ixnenor.free.fast.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyStartListener implements View.OnClickListener {
  public final PrivacyActivity activity;

  @Override
  public final void onClick(View it) {
    ConstraintDialogBinding binding = activity.binding;
    // A null binding skips all three steps and throws Kotlin's
    // UninitializedPropertyAccessException naming "binding".
    if (binding != null) {
      View dialogView = binding.dialogView;
      dialogView.setVisibility(View.GONE);
      DialogManager.closeAll();
      Intent intent = new Intent(activity, MainActivity.class);
      intent.putExtra("position", 0);
      activity.startActivity(intent);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
  }

  public PrivacyStartListener(PrivacyActivity activity) {
    this.activity = activity;
  }
}
