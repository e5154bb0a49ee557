/*
 * Click handler that runs the static MaxNativeAdActivity.onClose callback when one is set, then
 * finishes the activity.
 */
package app.ads.index;

import android.view.View;

import com.ixnenor.free.fast.ui.MaxNativeAdActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MaxNativeAdCloseListener implements View.OnClickListener {
  public final MaxNativeAdActivity activity;

  @Override
  public final void onClick(View it) {
    // onClose is a static field, so it is read once into a local and the null check and the invoke
    // see the same value.
    Function0<Unit> onClose = MaxNativeAdActivity.onClose;
    if (onClose != null) {
      onClose.invoke();
    }

    activity.finish();
  }

  public MaxNativeAdCloseListener(MaxNativeAdActivity activity) {
    this.activity = activity;
  }
}
