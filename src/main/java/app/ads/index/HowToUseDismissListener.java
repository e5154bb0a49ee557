/*
 * Click handler that hides the activity's dialog overlay by setting the binding's dialogView to
 * GONE, then calls DialogManager.closeAll; the activity stays open.
 */
package app.ads.index;

import android.view.View;

import app.ui.dialog.DialogManager;

import com.ixnenor.free.fast.ui.HowToUseActivity;

public final class HowToUseDismissListener implements View.OnClickListener {
  public final HowToUseActivity activity;

  @Override
  public final void onClick(View it) {
    View dialogView = activity.getBinding().dialogView;
    // GONE rather than INVISIBLE, so the overlay also stops taking space in the layout.
    dialogView.setVisibility(View.GONE);
    DialogManager.closeAll();
  }

  public HowToUseDismissListener(HowToUseActivity activity) {
    this.activity = activity;
  }
}
