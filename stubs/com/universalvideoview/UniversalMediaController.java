// Stand-in for UniversalVideoView's media controller, built on Android's MediaController. It sits
// in the layout, so showing and hiding toggle its visibility instead of a floating window (which
// MediaController only creates when it is not inflated from XML).
package com.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class UniversalMediaController extends MediaController {
  private final Runnable hider = this::hide;

  public UniversalMediaController(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void show(int timeout) {
    removeCallbacks(hider);
    setVisibility(VISIBLE);
    if (timeout > 0) {
      postDelayed(hider, timeout);
    }
  }

  @Override
  public void hide() {
    removeCallbacks(hider);
    setVisibility(GONE);
  }

  @Override
  public boolean isShowing() {
    return getVisibility() == VISIBLE;
  }
}
