/*
 * Click handler that passes the click to PrivacyActivity.onBackPressed, so the button takes the
 * same path as the system back key.
 */
package app.ads.index;

import android.view.View;

import com.ixnenor.free.fast.ui.PrivacyActivity;

public final class PrivacyBackListener implements View.OnClickListener {
  public final PrivacyActivity activity;

  @Override
  public final void onClick(View it) {
    activity.onBackPressed();
  }

  public PrivacyBackListener(PrivacyActivity activity) {
    this.activity = activity;
  }
}
