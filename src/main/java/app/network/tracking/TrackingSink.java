package app.network.tracking;

import java.io.IOException;
import java.util.Objects;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

/**
 * Sink that forwards writes to its delegate on behalf of a {@link TrackedRequestBody}.
 */
public class TrackingSink extends ForwardingSink {
  public final TrackedRequestBody tracker;

  public TrackingSink(TrackedRequestBody tracker, Sink sink) {
    super(sink);
    this.tracker = tracker;
  }

  public long byteCount = 0L;

  @Override
  public void write(Buffer source, long byteCount) throws IOException {
    // Forwarding happens before the null check, so the delegate has already received the bytes
    // when this method throws.
    delegate().write(source, byteCount);
    // The tracker has nothing to count into, so every write fails after forwarding.
    Objects.requireNonNull(tracker);
    throw null;
  }

}
