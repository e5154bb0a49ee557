/*
 * Click handler that hides IndexActivity's dialog overlay and calls DialogManager.closeAll, after
 * checking that the activity's binding field has been assigned.
 */
package app.ads.index;

import android.view.View;

import app.ui.dialog.DialogManager;
import app.ui.binding.ItemCardBinding;

import com.ixnenor.free.fast.ui.IndexActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndexDismissListener implements View.OnClickListener {
  public final IndexActivity activity;

  @Override
  public final void onClick(View it) {
    ItemCardBinding binding = this.activity.binding;
    // binding is read straight from the field, so a click that arrives before it is set goes to
    // the else branch instead of failing with a plain NullPointerException.
    if (binding != null) {
      View dialogView = binding.dialogView;
      dialogView.setVisibility(View.GONE);
      DialogManager.closeAll();
    } else {
      // Throws Kotlin's UninitializedPropertyAccessException naming "binding"; nothing is hidden
      // or closed in that case.
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
  }

  public IndexDismissListener(IndexActivity activity) {
    this.activity = activity;
  }
}
