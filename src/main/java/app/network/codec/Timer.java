package app.network.codec;

/**
 * Records the time of its creation.
 */
public class Timer {
  public final long startNanos;

    public Timer() {
    // A nanoTime reading only has meaning as a difference from another reading.
    startNanos = System.nanoTime();

  }
}
