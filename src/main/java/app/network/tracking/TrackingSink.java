package app.network.tracking;

import java.io.IOException;
import java.util.Objects;

import m.e;
import m.i_2;
import m.y;

/**
 * Sink that forwards writes to its delegate on behalf of a {@link TrackedRequestBody}.
 */
public class TrackingSink extends i_2 {
  public final TrackedRequestBody tracker;

  public TrackingSink(TrackedRequestBody tracker, y sink) {
    super(sink);
    this.tracker = tracker;
  }

  public long byteCount = 0L;

  @Override
  public void h(e source, long byteCount) throws IOException {
    // Forwarding happens before the null check, so the delegate has already received the bytes
    // when this method throws.
    a_4.h(source, byteCount);
    // The tracker has nothing to count into, so every write fails after forwarding.
    Objects.requireNonNull(tracker);
    throw null;
  }

}
