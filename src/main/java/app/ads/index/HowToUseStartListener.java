/*
 * Click handler that hides the activity's dialog overlay the same way as HowToUseDismissListener,
 * then starts MainActivity; the HowToUseActivity itself is not finished.
 */
package app.ads.index;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.DialogManager;

import com.ixnenor.free.fast.ui.HowToUseActivity;
import com.ixnenor.free.fast.ui.main.MainActivity;

public final class HowToUseStartListener implements View.OnClickListener {
  public final HowToUseActivity activity;

  @Override
  public final void onClick(View it) {
    View dialogView = activity.getBinding().dialogView;
    dialogView.setVisibility(View.GONE);
    DialogManager.closeAll();
    Intent intent = new Intent(activity, MainActivity.class);
    // The extra is stored as an int, so a reader must fetch it with getIntExtra under the key
    // "position".
    intent.putExtra("position", 0);
    activity.startActivity(intent);
  }

  public HowToUseStartListener(HowToUseActivity activity) {
    this.activity = activity;
  }
}
