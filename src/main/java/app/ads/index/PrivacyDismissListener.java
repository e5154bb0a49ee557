/*
 * Click handler that hides PrivacyActivity's dialog overlay and calls DialogManager.closeAll,
 * provided the activity's binding field has been assigned.
 */
package app.ads.index;

import android.view.View;

import app.ui.dialog.DialogManager;
import app.ui.binding.ConstraintDialogBinding;

import com.ixnenor.free.fast.ui.PrivacyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyDismissListener implements View.OnClickListener {
  public final PrivacyActivity activity;

  @Override
  public final void onClick(View it) {
    ConstraintDialogBinding binding = this.activity.binding;
    // While binding is still null, Kotlin's UninitializedPropertyAccessException naming "binding"
    // is thrown and nothing is hidden or closed.
    if (binding != null) {
      View dialogView = binding.dialogView;
      dialogView.setVisibility(View.GONE);
      DialogManager.closeAll();
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
  }

  public PrivacyDismissListener(PrivacyActivity activity) {
    this.activity = activity;
  }
}
