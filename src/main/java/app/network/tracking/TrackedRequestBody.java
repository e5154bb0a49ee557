package app.network.tracking;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

import app.magnet.ContinuationUtils;

/**
 * Request body whose methods all fail; writing first wraps the sink in a {@link TrackingSink}
 * unless it is a buffer or the Android profiler's stream tracker.
 */
public class TrackedRequestBody extends RequestBody {

  @Override
  public void writeTo(BufferedSink sink) throws IOException {
    // The profiler's tracker is matched only by its toString text, so a class with a different
    // name falls into the wrapping branch.
    if (sink instanceof Buffer || sink.toString().contains("com.android.tools.profiler.support.network.HttpTracker$OutputStreamTracker")) {
      throw null;
    } else {
      ContinuationUtils.track(new TrackingSink(this, sink));
      throw null;
    }
  }

  @Override
  public MediaType contentType() {
    throw null;
  }

  @Override
  public long contentLength() throws IOException {
    throw null;
  }
}
