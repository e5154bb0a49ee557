/*
 * Static helpers with no state. One picks the first X509 manager from an array, one wraps a sink
 * in an okio buffer, and one compares ints.
 */
package app.magnet;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * Small helpers shared by the network and comparator classes.
 */
public final class ContinuationUtils {
  private ContinuationUtils() {
  }

  /**
   * The first X509 trust manager among the given ones.
   */
  public static X509TrustManager findTrustManager(TrustManager[] managers) {
    // Takes the first match in array order. An empty array, or one without an X509 manager, ends
    // in the exception below.
    for (TrustManager manager : managers) {
      if (manager instanceof X509TrustManager) {
        return (X509TrustManager) manager;
      }
    }
    throw new IllegalStateException("No X509TrustManager");
  }

  /**
   * Buffers writes to the given sink.
   */
  public static BufferedSink track(Sink sink) {
    return Okio.buffer(sink);
  }

  public static int compareInts(int a, int b) {
    // Orders by value without subtracting, so values far apart cannot overflow.
    return Integer.compare(a, b);
  }
}
