/*
 * Click handler for the video screen's popup. It hides the popup and closes all dialogs without
 * leaving the screen.
 */
package app.video.callbacks;

import android.view.View;

import app.ui.dialog.DialogManager;

import com.ixnenor.free.fast.ui.video.VideoActivity;

public final class DialogCloseClickListener implements View.OnClickListener {
  public final VideoActivity activity;

  @Override
  public final void onClick(View it) {
    // Same steps as the other dismiss listeners: hide the popup, then close all dialogs.
    View dialogView = this.activity.getBinding().dialogView;
    dialogView.setVisibility(View.GONE);
    DialogManager.closeAll();
  }

  public DialogCloseClickListener(VideoActivity activity) {
    this.activity = activity;
  }
}
