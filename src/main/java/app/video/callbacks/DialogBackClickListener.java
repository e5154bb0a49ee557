/*
 * Click handler for the video screen's popup. It hides the popup, closes every dialog, then opens
 * the main screen on its home tab.
 */
package app.video.callbacks;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.DialogManager;

import com.ixnenor.free.fast.ui.main.MainActivity;
import com.ixnenor.free.fast.ui.video.VideoActivity;

public final class DialogBackClickListener implements View.OnClickListener {
  /**
   * The screen whose binding and context are used on each click.
   */
  public final VideoActivity activity;

  @Override
  public final void onClick(View it) {
    // Same steps as the other start listeners: hide the popup, close all dialogs, then open
    // MainActivity with position 0.
    View dialogView = activity.getBinding().dialogView;
    dialogView.setVisibility(View.GONE);
    DialogManager.closeAll();
    Intent intent = new Intent(activity, MainActivity.class);
    // MainActivity passes this extra to showTab, so 0 opens the home tab.
    intent.putExtra("position", 0);
    activity.startActivity(intent);
  }

  public DialogBackClickListener(VideoActivity activity) {
    this.activity = activity;
  }
}
