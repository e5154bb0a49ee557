/*
 * Holder for one FrameLayout reference, set once by the constructor and exposed as frame.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameBinding {
  @NonNull
  public final FrameLayout frame;

  public FrameBinding(@NonNull FrameLayout frame) {
    this.frame = frame;
  }
}
