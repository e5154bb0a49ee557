/*
 * Click handler that logs the "how_return" analytics event with no parameters, then finishes the
 * HowToUseActivity it was built with.
 */
package app.ads.index;

import android.view.View;

import app.download.store.Analytics;

import com.ixnenor.free.fast.ui.HowToUseActivity;

public final class HowToUseCloseListener implements View.OnClickListener {
  public final HowToUseActivity activity;

  @Override
  public final void onClick(View it) {
    Analytics.INSTANCE.logEvent("how_return", null);
    activity.finish();
  }

  public HowToUseCloseListener(HowToUseActivity activity) {
    this.activity = activity;
  }
}
