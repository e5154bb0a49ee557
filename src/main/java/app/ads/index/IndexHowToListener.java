/*
 * Click handler that logs the "newhome_3" analytics event and opens HowToUseActivity from
 * IndexActivity; no extras are passed and IndexActivity is left running.
 */
package app.ads.index;

import android.content.Intent;
import android.view.View;

import app.download.store.Analytics;

import com.ixnenor.free.fast.ui.HowToUseActivity;
import com.ixnenor.free.fast.ui.IndexActivity;

public final class IndexHowToListener implements View.OnClickListener {
  public final IndexActivity activity;

  @Override
  public final void onClick(View it) {
    Analytics.INSTANCE.logEvent("newhome_3", null);
    activity.startActivity(new Intent(activity, HowToUseActivity.class));
  }

  public IndexHowToListener(IndexActivity activity) {
    this.activity = activity;
  }
}
