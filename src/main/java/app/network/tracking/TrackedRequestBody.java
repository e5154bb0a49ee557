package app.network.tracking;

import java.io.IOException;

import l.b0;
import l.g0;

import m.e;
import m.f;

import app.magnet.ContinuationUtils;

/**
 * Request body whose methods all fail; writing first wraps the sink in a {@link TrackingSink}
 * unless it is a buffer or the Android profiler's stream tracker.
 */
public class TrackedRequestBody extends g0 {

  @Override
  public void c(f sink) throws IOException {
    // The profiler's tracker is matched only by its toString text, so a class with a different
    // name falls into the wrapping branch.
    if (sink instanceof e || sink.toString().contains("com.android.tools.profiler.support.network.HttpTracker$OutputStreamTracker")) {
      throw null;
    } else {
      ContinuationUtils.track(new TrackingSink(this, sink));
      throw null;
    }
  }

  @Override
  public b0 b() {
    throw null;
  }

  @Override
  public long a() throws IOException {
    throw null;
  }
}
