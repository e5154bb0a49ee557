/*
 * Click handler on IndexActivity that hides the dialog overlay, calls DialogManager.closeAll and
 * then starts MainActivity with the int extra "position" set to 0. The binding field is checked
 * first; while it is still null, Kotlin's UninitializedPropertyAccessException is thrown and no
 * activity is started.
 */
package app.ads.index;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.DialogManager;
import app.ui.binding.ItemCardBinding;

import com.ixnenor.free.fast.ui.IndexActivity;
import com.ixnenor.free.fast.ui.main.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IndexStartListener implements View.OnClickListener {
  public final IndexActivity activity;

  @Override
  public final void onClick(View it) {
    ItemCardBinding binding = activity.binding;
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

  public IndexStartListener(IndexActivity activity) {
    this.activity = activity;
  }
}
